package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

public final class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {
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
