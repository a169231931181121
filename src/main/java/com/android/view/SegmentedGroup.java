/*
 * Subclasses the segmented-control library's SegmentedGroup without changes, keeping only the
 * constructor used for layout inflation.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;

public
class SegmentedGroup extends info.hoang8f.android.segmented.SegmentedGroup {
    public SegmentedGroup(Context context , AttributeSet attrs) {
        super(context , attrs);
    }
}
