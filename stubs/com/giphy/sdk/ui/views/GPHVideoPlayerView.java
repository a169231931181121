package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the GIPHY UI SDK's GPHVideoPlayerView (the SDK is not served here): it shows a media's GIF
 * rendition, as a GifView, in place of its video.
 */
public class GPHVideoPlayerView extends GifView {

    public GPHVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
