/*
 * Checks and requests the storage, camera and audio permissions for an activity. Each request
 * method first checks which permissions are granted. It then tests, in the order storage, camera,
 * audio, whether the system suggests a rationale, and if so shows a MessageDialog whose reply goes
 * to the matching handler class; otherwise it requests the permissions directly. Request code 100
 * marks combined requests, 101 storage, 102 camera and 103 audio. The storage permission name
 * depends on the Android version.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.R_string;
import logging.Logger;
import lf.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {}

    private final void showAudioRationaleDialog(Activity activity, boolean finishActivity) {
        Handler msg = new AudioPermissionHandler(finishActivity, activity);
        // The Message targets the handler, so when the dialog sends it,
        // AudioPermissionHandler.handleMessage receives it with the chosen button in arg1.
        Message msgObj = Message.obtain(msg);
        (new MessageDialog(
                activity, R_string.audio_permission_title, R_string.audio_permission_message,
                android.R.string.cancel, android.R.string.ok, msgObj)).show();
    }

    /**
     * Returns whether the system suggests showing a rationale for RECORD_AUDIO, which follows an
     * earlier denial, and not whether the permission is granted; the camera and storage
     * counterparts below work the same way.
     */
    private final boolean hasAudioPermission(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO");
    }

    private final void showCameraRationaleDialog(Activity activity, boolean finishActivity) {
        Handler msg = new CameraPermissionHandler(finishActivity, activity);
        Message msgObj = Message.obtain(msg);
        (new MessageDialog(
                activity, R_string.camera_permission_title, R_string.camera_permission_message,
                android.R.string.cancel, android.R.string.ok, msgObj))
                .show();
    }


    private final boolean hasCameraPermission(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA");
    }

    private final void showStorageRationaleDialog(Activity activity, boolean finishActivity) {

        Handler msg = new StoragePermissionHandler(finishActivity, activity);
        AppInfoHelper appInfoHelper = AppInfoHelper.INSTANCE;
        // The title and message follow the same Android Q split as getStoragePermission, so the
        // text matches the permission the handler will request.
        int permTitle = appInfoHelper.isAndroidQOrLater() ? R_string.storage_permission_title : R_string.storage_permission_title_legacy;
        int permMsg = appInfoHelper.isAndroidQOrLater() ? R_string.storage_permission_message : R_string.storage_permission_message_legacy;
        Message msgObj = Message.obtain(msg);

        (new MessageDialog(
                activity, permTitle, permMsg,
                android.R.string.cancel, android.R.string.ok, msgObj))
                .show();
    }

    private final boolean hasStoragePermission(Activity activity) {
        String permission = this.getStoragePermission();
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Android Q and later use READ_EXTERNAL_STORAGE, and older versions use
     * WRITE_EXTERNAL_STORAGE. The dialog text, the grant check and every storage request rely on
     * this single choice.
     */
    private final String getStoragePermission() {
        String permission;
        if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }

        return permission;
    }

    public static final boolean isAudioGranted(Context context) {
        Intrinsics.checkNotNull(context);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    public static final boolean isCameraGranted(Context context) {
        Intrinsics.checkNotNull(context);
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
    }

    /**
     * Only the version-dependent permission decides the result. The READ_EXTERNAL_STORAGE check is
     * logged and otherwise ignored, so on older versions read access without write access still
     * returns false.
     */
    public static final boolean isStorageGranted(Context context) {
        String permission = INSTANCE.getStoragePermission();
        Intrinsics.checkNotNull(context);
        boolean write = ContextCompat.checkSelfPermission(context, permission) == 0;
        boolean read = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        Logger.debug("FileUtils", permission + " " + write);
        Logger.debug("FileUtils", Intrinsics.stringPlus("read: ", read));
        return write;
    }

    /**
     * Does nothing when both permissions are granted. Each call shows at most one rationale
     * dialog, with storage taking precedence over camera. That dialog's handler requests only its
     * own permission, so the other permission is not requested in that round.
     */
    public static final void requestStorageAndCamera(Activity activity, boolean finishActivity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isStorageGranted(activity) || !isCameraGranted(activity)) {
            if (INSTANCE.hasStoragePermission(activity)) {
                INSTANCE.showStorageRationaleDialog(activity, finishActivity);

            } else if (INSTANCE.hasCameraPermission(activity)) {
                INSTANCE.showCameraRationaleDialog(activity, finishActivity);

            } else {
                String permission = INSTANCE.getStoragePermission();
                // Both names are requested even if one is already granted, under the combined code
                // 100.
                ActivityCompat.requestPermissions(activity, new String[]{permission, "android.permission.CAMERA"}, 100);
            }
        }
    }

    /**
     * Works like requestStorageAndCamera with audio added, checking rationales in the order
     * storage, camera, audio and showing at most one dialog per call.
     */
    public static final void requestAllPermissions(Activity activity, boolean finishActivity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isStorageGranted(activity) || !isCameraGranted(activity) || !isAudioGranted(activity)) {
            if (INSTANCE.hasStoragePermission(activity)) {
                INSTANCE.showStorageRationaleDialog(activity, finishActivity);

            } else if (INSTANCE.hasCameraPermission(activity)) {
                INSTANCE.showCameraRationaleDialog(activity, finishActivity);

            } else if (INSTANCE.hasAudioPermission(activity)) {
                INSTANCE.showAudioRationaleDialog(activity, finishActivity);

            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{INSTANCE.getStoragePermission(), "android.permission.RECORD_AUDIO", "android.permission.CAMERA"},
                        100
                );

            }
        }
    }

    /**
     * Requests only storage under code 101, the same code StoragePermissionHandler uses after its
     * dialog, so the activity sees one code for storage requests from either path.
     */
    public static final void requestStorage(Activity activity, boolean finishActivity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isStorageGranted(activity)) {
            if (INSTANCE.hasStoragePermission(activity)) {
                INSTANCE.showStorageRationaleDialog(activity, finishActivity);
            } else {
                String permission = INSTANCE.getStoragePermission();
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 101);
            }
        }
    }

    /**
     * Gives StoragePermissionHandler access to the private getStoragePermission, so both paths
     * request the same permission name.
     */
    public static final String storagePermissionOf(PermissionUtils utils) {
        return utils.getStoragePermission();
    }
}
