package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

public final class ImageViewTouch extends com.android.view.ImageViewTouch {
    /**
     * Instantiates a new image view touch.
     *
     * @param context the context
     * @param attrset the attrset
     */
    public ImageViewTouch(final Context context , final AttributeSet attrset) {
        super(context , attrset);
    }
}
