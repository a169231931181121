package com.giphy.sdk.ui.views;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.giphy.sdk.core.models.Media;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the GIPHY UI SDK's GifView (the SDK is not served here): an ImageView that shows a media's GIF, a
 * local file, decoded and played by Android's own ImageDecoder.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMedia(Media media) {
        String path = Uri.parse(media.getImages().getFixedHeight().getGifUrl()).getPath();
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
            setImageDrawable(gif);
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (IOException e) {
            // A GIF that can't be read leaves the view empty, as one that fails to load.
            setImageDrawable(null);
        }
    }
}
