package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

import crop.ImageZoomBase;

public
class CropImageView extends ImageZoomBase {
    public CropImageView(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
