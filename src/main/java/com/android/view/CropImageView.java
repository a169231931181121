/*
 * A zoomable image view from the imagezoom library that keeps only the context-and-attributes
 * constructor used when inflating layouts.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public
class CropImageView extends ImageViewTouchBase {
    public CropImageView(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
