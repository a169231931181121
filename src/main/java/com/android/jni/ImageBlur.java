/*
 * Declares a native method taking a bitmap and an integer radius, implemented in the image_blur
 * library, which is loaded when the class initializes.
 */
package com.android.jni;

import android.graphics.Bitmap;

public final class ImageBlur {
    public static final ImageBlur instance = new ImageBlur();

    static {
        System.loadLibrary("image_blur");
    }

    private ImageBlur() {
    }

    public static final native void blurBitMap(
            Bitmap bitmap , int radius
    );
}
