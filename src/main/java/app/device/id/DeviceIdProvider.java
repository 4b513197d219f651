/*
 * Supplies device identifiers by trying the modem IMEIs first, then the hardware serial, then the
 * Android ID. getIds runs that chain, and isValidId drops empty, short or all-zero modem values.
 * The IMEI and serial lookups return nothing above Android 9, which is also the limit isSupported
 * reports. Reading IMEIs needs the phone state permission, which is checked and requested through
 * the PermissionChecker the caller passes in.
 */
package app.device.id;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.sdk.common.android.base.PermissionChecker;
import app.sdk.common.android.base.ProviderBase;
import app.sdk.common.shared.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdProvider extends ProviderBase {
    public DeviceIdProvider(Context context) {
        super(context);
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Example: "  000000000000000  " trims to fifteen zeros, passes the length check, then fails
     * the all-zeros pattern; "12345678901234" fails because it has only fourteen characters.
     */
    private boolean isValidId(String id) {
        boolean valid = StringUtils.isNotEmpty(id);
        if (valid) {
            // Trimming changes only this local copy, so callers trim again when they store the
            // value.
            id = id.trim();
            // Ignore very short ids
            valid = id.length() >= 15;
            // Ignore strings of all zeros as id
            if (valid) {
                valid = !id.matches("^[0]+$");
            }
        }
        return valid;
    }

    @Override
    public boolean hasPermission(PermissionChecker checker) {
        String permission = Manifest.permission.READ_PHONE_STATE;
        return checker.isGranted(permission);
    }

    @Override
    public List<String> getIds() {
        // When no IMEI qualifies, the serial is tried; result is set to null so that the Android
        // ID step below runs when the serial is also empty.
        List<String> result = getImeis();
        if (result.isEmpty()) {
            String serial = getSerial();
            result = null;
            if (StringUtils.isNotEmpty(serial)) {
                result = new ArrayList<>();
                result.add(serial);
            }
        }
        if (result == null) {
            // Final resort with any android device
            String androidId = getAndroidId();
            // The Android ID is added as returned, without isValidId, so every path out of getIds
            // yields a non-empty list.
            result = new ArrayList<>();
            result.add(androidId);
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        // Runs the whole lookup chain each time it is called, including the system calls behind
        // it.
        List<String> ids = getIds();
        return ids != null && !ids.isEmpty();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    @Override
    public void requestPermission(PermissionChecker checker) {
        String permission = Manifest.permission.READ_PHONE_STATE;
        // 200 is the request code sent with the permission request.
        checker.request(permission, 200);
    }


    // Only available on Android 9 or earlier, and only with the phone state permission.
    @SuppressLint({"NewApi", "MissingPermission", "HardwareIds"})
    public List<String> getImeis() {
        List<String> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                // Android 8 and later read getImei for each slot, Android 6 and 7 read getDeviceId
                // for each slot, and older releases read one getDeviceId value; every value is
                // validated and trimmed before it is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int count = telephony.getPhoneCount();
                    for (int i = 0; i < count; i++) {
                        String imei = telephony.getImei(i);
                        if (isValidId(imei)) {
                            result.add(imei.trim());
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int count = telephony.getPhoneCount();
                    for (int i = 0; i < count; i++) {
                        String imei = telephony.getDeviceId(i);
                        if (isValidId(imei)) {
                            result.add(imei.trim());
                        }
                    }
                } else {
                    String deviceId = telephony.getDeviceId();
                    if (isValidId(deviceId)) {
                        result.add(deviceId.trim());
                    }
                }
            }
        }
        return result;
    }

    // Only available on Android 9 or earlier.

    @SuppressLint({"NewApi", "MissingPermission", "HardwareIds"})
    public String getSerial() {
        String serial = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        }
        // An empty serial or the "unknown" placeholder, compared without case, becomes the empty
        // string, which getIds treats as having no serial.
        if(StringUtils.isEmpty(serial) || serial.equalsIgnoreCase("unknown")) {
            serial = "";
        }
        return serial;
    }
}
