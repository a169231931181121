/*
 * Receives the reply from the audio rationale dialog built in PermissionUtils, using the activity
 * and the finish flag fixed at construction. An arg1 of -2, the value of
 * DialogInterface.BUTTON_NEGATIVE, finishes the activity only when the flag is set. An arg1 of -1,
 * BUTTON_POSITIVE, asks the system for RECORD_AUDIO, and any other value is ignored.
 */
package app.util2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPermissionHandler extends Handler {
    final boolean finishOnCancel;
    final Activity activity;

    AudioPermissionHandler(boolean finishOnCancel, Activity activity) {
        super();
        this.finishOnCancel = finishOnCancel;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int button = response.arg1;
        if (button == -2) {
            if (finishOnCancel) {
                this.activity.finish();
            }

        } else if (button == -1) {
            // Request code 103 reaches the activity's permission-result callback and differs from
            // 100, 101 and 102, which this package uses for the combined, storage and camera
            // requests.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{"android.permission.RECORD_AUDIO"},
                    103
            );
        }
    }
}
