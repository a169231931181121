/*
 * Blurs a bitmap in place through a native call. It can work on a mutable copy so the caller's
 * bitmap is left unchanged.
 */
package app.util2;

import android.graphics.Bitmap;

import com.android.jni.ImageBlur;

import crash.CrashReporter;

import kotlin.jvm.internal.Intrinsics;

public final class BlurUtils {
    public static final BlurUtils INSTANCE = new BlurUtils();

    private BlurUtils() {
    }

    public static final Bitmap blurBitmap(Bitmap sentBitmap, int radius, boolean canReuseInlineBitmap) {
        Bitmap bitmap = sentBitmap;
        Intrinsics.checkNotNullParameter(bitmap, "sentBitmap");
        if (!canReuseInlineBitmap) {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(),  true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "{\n            sentBitmap\u2026p.config, true)\n        }");
        }
        // A radius below 1 yields null instead of a bitmap.
        if (radius < 1) {
            return null;
        }
        try {
            ImageBlur.blurBitMap(bitmap, radius);
        } catch (Error e) {
            e.printStackTrace();
            CrashReporter.logException(e);
        }
        return bitmap;
    }
}
