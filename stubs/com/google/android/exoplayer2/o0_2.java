/* Stand-in for ExoPlayer's MediaItem and its builder (not served here): a media uri. */
package com.google.android.exoplayer2;

import android.net.Uri;

public final class o0_2 {
    public final Uri uri;

    private o0_2(Uri uri) {
        this.uri = uri;
    }

    /** MediaItem.Builder */
    public static final class c_2 {
        private Uri uri;

        /** setUri */
        public c_2 g(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** build */
        public o0_2 a() {
            return new o0_2(uri);
        }
    }
}
