/*
 * Checks and requests runtime permissions for a provider; an activity implements it.
 */
package app.sdk.common.android.base;

public interface PermissionChecker {
    boolean isGranted(String permission);
    void request(String permission, int requestCode);
}
