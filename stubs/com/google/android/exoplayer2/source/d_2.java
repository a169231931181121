/* Stand-in for ExoPlayer's ConcatenatingMediaSource (not served here): clips played one after another. */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    private final List<ClippingMediaSource> sources = new ArrayList<>();

    /** addMediaSource */
    public void M(ClippingMediaSource source) {
        sources.add(source);
    }

    public List<ClippingMediaSource> getSources() {
        return sources;
    }
}
