package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GIPHY UI SDK's GifView (the SDK is not served here): an ImageView that shows a local GIF,
 * decoded and played by Android's own ImageDecoder.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
