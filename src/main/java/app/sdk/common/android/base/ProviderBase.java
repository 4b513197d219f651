/*
 * Base of the providers that read identifiers from the device. A provider tells whether it works
 * on this Android release and whether it has the permission it needs, which it asks for through a
 * PermissionChecker.
 */
package app.sdk.common.android.base;

import android.content.Context;

import java.util.List;

public abstract class ProviderBase {
    // Member Variables
    private final Context context;

    public ProviderBase(Context context) {
        this.context = context;
    }
    protected Context getContext() {
        return context;
    }
    public abstract boolean hasPermission(PermissionChecker checker);
    public abstract List<String> getIds();
    public abstract boolean isAvailable();
    public abstract boolean isSupported();
    public abstract void requestPermission(PermissionChecker checker);
}
