/*
 * Runs DeviceIdProvider and MainActivity under Robolectric with a fixed Android id, and fakes the
 * Android release by setting Build.VERSION.SDK_INT. restoreSdk resets that field after each test.
 * The tests check the ids the main screen shows and the order in which the provider on Android 9
 * falls back from the phone IMEIs to the serial and then to the Android id. They also check that
 * MainActivity asks for the phone state permission on that release.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.id.DeviceIdProvider;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setAndroidId() {
        // Each test starts with this Android id, which is the last fallback in
        // androidNineAndBelowPreferImeisThenSerial.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    @After
    public void restoreSdk() {
        // JUnit makes a new instance for each test, so sdk holds the runner's value, read before
        // the test changed it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void mainScreenShowsTheAndroidId() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The screen's single TextView holds exactly this id, so at the runner's release the
        // provider gives no other id.
        assertEquals("a1b2c3d4e5f6", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void androidNineAndBelowPreferImeisThenSerial() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Both slots' values are padded; only the second slot's value, trimmed, is expected back.
        telephony.setPhoneCount(2);
        telephony.setImei(0, "  000000000000000  ");
        telephony.setImei(1, "  356938035643809 ");
        DeviceIdProvider provider = new DeviceIdProvider(app);
        assertEquals(Collections.singletonList("356938035643809"), provider.getIds());

        // With slot 1 now holding a 14-digit value, no IMEI is accepted and the serial is used.
        telephony.setImei(1, "12345678901234");
        ShadowBuild.setSerial("R58M123ABC");
        assertEquals(Collections.singletonList("R58M123ABC"), provider.getIds());

        // A serial of "unknown" is not accepted either, which leaves the Android id.
        ShadowBuild.setSerial("unknown");
        assertEquals(Collections.singletonList("a1b2c3d4e5f6"), provider.getIds());
    }

    @Test
    public void androidNineAsksForThePhoneStatePermission() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // Nothing grants READ_PHONE_STATE here, so the check in onCreate fails and the request
        // goes through requestPermissions, which the shadow records.
        ShadowActivity main = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(200, main.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, main.getLastRequestedPermission().requestedPermissions[0]);
    }
}
