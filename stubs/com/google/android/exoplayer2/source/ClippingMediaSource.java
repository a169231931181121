/*
 * Stand-in for ExoPlayer's ClippingMediaSource (not served here): a media source played from startUs. The editor
 * clips at the media's length and keeps playback before its own end points, so the end is not kept here.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public final class ClippingMediaSource {
    private final x_2 source;
    private final long startUs;

    public ClippingMediaSource(x_2 source, long startUs, long endUs) {
        this.source = source;
        this.startUs = startUs;
    }

    public Uri getUri() {
        return source.mediaItem.uri;
    }

    public long getStartMs() {
        return startUs / 1000;
    }
}
