package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

import indicator.PageIndicatorBase;

public
class LinePageIndicator extends PageIndicatorBase {
    public LinePageIndicator(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
