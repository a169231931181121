/*
 * Creates the channel for the video-generation notification and returns its id, or an empty string
 * below Android O, where channels don't exist. The channel plays no sound and stays private on the
 * lock screen.
 */
package app.media2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class NotificationUtils {

  public static String createServiceChannel(NotificationManager notificationManager) {

    String channelId = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      channelId = "service";
      String channelName = "Generating Video";

      int importance = NotificationManager.IMPORTANCE_DEFAULT;

      NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
          importance);
      notificationChannel.setSound(null, null);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

      notificationManager.createNotificationChannel(notificationChannel);
    }
    return channelId;
  }
}
