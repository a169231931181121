/*
 * Checks that SplashActivity, given a target class in its "SplashScreen" extra, asks for storage
 * and camera in one request. It must stay put while any of the two is denied, and forward to the
 * target only after both are granted and main-looper time has passed.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void gateForwardsOnlyOnceStorageAndCameraAreGranted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("SplashScreen", HomeActivity.class);
        SplashActivity gate = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(gate);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.CAMERA, asked[1]);
        assertEquals(HomeActivityTest.PERMISSION_DIALOG, shadow.getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so camera is still
        // refused and nothing may start even after idling.
        gate.onRequestPermissionsResult(100, asked, new int[]{0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        gate.onRequestPermissionsResult(100, asked, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent forwarded = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), forwarded.getComponent().getClassName());
        // Comparing the whole flags value means FLAG_ACTIVITY_FORWARD_RESULT must be the only flag
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, forwarded.getFlags());
    }
}
