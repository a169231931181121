/*
 * Briefly shows a splash layout, then starts another activity and finishes. The default target is
 * HomeActivity in the app package. A Class extra named SplashScreen can name another target, but
 * it is kept only when the caller is this same package or the class is an exported activity. A
 * supplied target first requires storage and camera permissions, and every launch is posted 100 ms
 * later on a Handler.
 */
package app.collage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;
import app.util2.PermissionUtils;

public class SplashActivity extends AppCompatActivity {

    private Class<?> targetClass;

    /**
     * A launcher (ACTION_MAIN) intent is replaced with a fresh one. Any other incoming intent is
     * reused with its extras and redirected to the target, and setFlags replaces its flags with
     * FLAG_ACTIVITY_FORWARD_RESULT so the target's result goes to this splash's caller.
     */
    private void launchTarget() {

        Intent launchIntent = getIntent();

        if (launchIntent != null) {

            if (Intent.ACTION_MAIN.equals(launchIntent.getAction())) {

                launchIntent = new Intent(this, targetClass);

            } else {

                launchIntent.setClass(this, targetClass);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }

        } else {

            launchIntent = new Intent(this, targetClass);
        }

        startActivity(launchIntent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = getPackageName() + ".HomeActivity";

        try {
            Logger.log("SplashScreen", className);

            targetClass = (Class<?>) getIntent().getSerializableExtra("SplashScreen");

            ComponentName caller = getCallingActivity();
            // getCallingActivity is only known when this was started for a result; otherwise the
            // caller is null and the class must be exported.
            if(targetClass != null && (caller == null || !getPackageName().equals(caller.getPackageName())) && !isExportedActivity(targetClass)) {
                targetClass = null;
            }

            if(targetClass == null) {

                targetClass = Class.forName(className);

                setContentView(Layouts.activitySplash);

                scheduleLaunch();

            }else {

                setContentView(Layouts.activitySplashPermissions);

                checkPermissionsAndContinue();
            }

        } catch (ClassNotFoundException e) {
            // A missing HomeActivity class leaves this activity open with no layout set and no
            // launch scheduled.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Continues only when both permissions are now granted; otherwise the splash stays
        // waiting.
        if(PermissionUtils.isStorageGranted(this) && PermissionUtils.isCameraGranted(this)) {

            checkPermissionsAndContinue();

        }
    }

    protected void checkPermissionsAndContinue(){

        if(PermissionUtils.isStorageGranted(this) && PermissionUtils.isCameraGranted(this)) {

            scheduleLaunch();

        } else {

            PermissionUtils.requestStorageAndCamera(this, true);
        }

    }

    /**
     * Classes that are not activities, and classes the package manager cannot find, count as not
     * exported.
     */
    private boolean isExportedActivity(Class<?> cls) {
        if (!Activity.class.isAssignableFrom(cls)) {
            return false;
        }
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(new ComponentName(this, cls), 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void scheduleLaunch(){

        final SplashActivity splashActivity = this;

        new Handler().postDelayed(() -> splashActivity.launchTarget(), 100);
    }
}
