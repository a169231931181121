/*
 * Subclasses the library RangeSeekBar of the same name without changes, keeping only the XML
 * inflation constructor.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

public
class RangeSeekBar extends com.jaygoo.widget.RangeSeekBar {
    public RangeSeekBar(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
