package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

import segmented.RadioGroupBase;

public
class SegmentedGroup extends RadioGroupBase {
    public SegmentedGroup(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
