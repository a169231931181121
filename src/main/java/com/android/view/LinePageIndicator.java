/*
 * A PageIndicator subclass with no added behavior, keeping only the constructor used for XML
 * layout inflation.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

import widget.PageIndicator;

public
class LinePageIndicator extends PageIndicator {
    public LinePageIndicator(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
