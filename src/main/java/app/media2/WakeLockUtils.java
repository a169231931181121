/*
 * Keeps the CPU awake during long work with a partial wake lock. acquireWakeLock returns null when
 * no power service exists, and releaseWakeLock releases the lock only if it is still held.
 */
package app.media2;

import android.content.Context;
import android.os.PowerManager;

import logging.Logger;

public class WakeLockUtils {

  public static PowerManager.WakeLock acquireWakeLock(Context context) {
    // 从系统服务中获取电源管理器
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    // 判断电源管理器是否可用，不为null表示可用
    PowerManager.WakeLock wakeLock = null;
    if (pm != null) {
      // 设置唤醒锁类型，PowerManager.PARTIAL_WAKE_LOCK表示部分唤醒锁，即只保持CPU运行，但允许屏幕和键盘灯关闭
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
      // A fresh lock isn't held yet. The timeout frees it even if release is never called.
      if (!wakeLock.isHeld()) {
        wakeLock.acquire(30 * 60 * 1000L/*30 minutes*/);
      }
    }
    return wakeLock;
  }

  public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
    // A timed-out lock is no longer held, and releasing it would throw.
    if (wakeLock != null && wakeLock.isHeld()) {
      Logger.log("WakeLockUtils", "lock's release()");
      wakeLock.release();
    } else {
      Logger.log("WakeLockUtils", "wakeLock not held");
    }
  }

}
