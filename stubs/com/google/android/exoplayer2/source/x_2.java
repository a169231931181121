/* Stand-in for ExoPlayer's ProgressiveMediaSource and its factory (not served here): one media item to play. */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.o0_2;
import com.google.android.exoplayer2.upstream.c_2;

public final class x_2 {
    final o0_2 mediaItem;

    private x_2(o0_2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** ProgressiveMediaSource.Factory */
    public static final class b_2 {
        public b_2(c_2 dataSourceFactory) {
        }

        /** createMediaSource */
        public x_2 d(o0_2 mediaItem) {
            return new x_2(mediaItem);
        }
    }
}
