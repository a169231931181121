package app.caldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.picker.MediaRows;
import app.slideshow2.SlideshowService;

/** The progress screen and the export service, joined by Messenger as the screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

    /** With no readable params the service ends in its unknown-error status (-1), and the screen shows its error. */
    @Test
    public void unreadableInputEndsInFailureStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaldaZaActivity.class)
                .putExtra("INTENT_SERVICE_CLASS", SlideshowService.class);
        CaldaZaActivity activity = Robolectric.buildActivity(CaldaZaActivity.class, intent).setup().get();
        Service service = null;
        for (String action : new String[] {"ACTION_CONNECT", "ACTION_START"}) {
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(action, sent.getAction());
            if (service == null) service = Robolectric.buildService(SlideshowService.class, sent).create().get();
            service.onStartCommand(sent, 0, 1);
            for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(AppStrings.error_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Error to Process, please contact developer.",
                shadowOf(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(123)).getContentText());
    }

    /** A finished export (status 5, here from the notification's intent): the file's info, the player, the info dialog, share. */
    @Test
    public void finishedFileShowsResult() throws Exception {
        Uri video = MediaRows.make("Movies/out.mp4").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaldaZaActivity.class)
                .putExtra("INTENT_FROM_NOTI", true).putExtra("INTENT_SERVICE_STATUS", 5).putExtra("INTENT_OUT_PATH", video.toString());
        CaldaZaActivity activity = Robolectric.buildActivity(CaldaZaActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(ResId.btn_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResId.progress_wheel).getVisibility());
        assertTrue(((TextView) activity.findViewById(ResId.video_info)).getText().toString().startsWith("01:05"));
        activity.findViewById(ResId.btn_play).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ResId.video_container).getVisibility());
        shadowOf(activity).clickMenuItem(ResId.action_info);
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(info, info.contains("x") && info.contains("01:05"));
        shadowOf(activity).clickMenuItem(ResId.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(video, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
