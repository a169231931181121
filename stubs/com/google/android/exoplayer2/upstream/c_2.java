/* Stand-in for ExoPlayer's DefaultDataSourceFactory (not served here): the MediaPlayer reads the uris itself. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class c_2 {
    public c_2(Context context, String userAgent) {
    }
}
