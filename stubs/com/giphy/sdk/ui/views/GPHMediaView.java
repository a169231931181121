package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the GIPHY UI SDK's GPHMediaView (the SDK is not served here): a GifView.
 */
public class GPHMediaView extends GifView {

    public GPHMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
