/* Stand-in for ExoPlayer's Player (not served here): only its listener, under the names the video editor calls. */
package com.google.android.exoplayer2;

public interface b1_2 {

    /** Player.Listener: onPlayerError, onTimelineChanged, onPlaybackStateChanged. */
    interface e_2 {
        default void q(PlaybackException error) {
        }

        default void t(l1_2 timeline, int reason) {
        }

        default void v(int state) {
        }
    }
}
