/*
 * Stand-in for ExoPlayer's player and its builder (ExoPlayer is not served here), under the names the video editor
 * calls. It plays a list of clips in turn through android.media.MediaPlayer on the given surface: seek to a clip and a
 * position in it, play and pause, volume, and the player's states (2 buffering, 3 ready, 4 ended) to its listeners.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.d_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class k_2 {
    private final Context context;
    private final List<b1_2.e_2> listeners = new ArrayList<>();
    private List<ClippingMediaSource> clips = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int windowIndex;
    private int state = 1;
    private boolean playWhenReady;
    private float volume = 1f;

    private k_2(Context context) {
        this.context = context;
    }

    /** setVideoSurface */
    public void g(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    /** addListener */
    public void t(b1_2.e_2 listener) {
        listeners.add(listener);
    }

    /** setMediaSource */
    public void e(d_2 source) {
        clips = source.getSources();
    }

    /** prepare: opens the first clip; the timeline is the list of clips. */
    public void b() {
        open(0, 0);
        for (b1_2.e_2 listener : new ArrayList<>(listeners)) listener.t(new l1_2(), 1);
    }

    /** seekTo(windowIndex, positionMs) */
    public void j(int index, long positionMs) {
        if (index != windowIndex || mediaPlayer == null) {
            open(index, positionMs);
        } else if (state == 3) {
            mediaPlayer.seekTo((int) (clips.get(index).getStartMs() + positionMs));
        }
    }

    /** setPlayWhenReady */
    public void r(boolean play) {
        playWhenReady = play;
        if (state != 3) return;
        if (play) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    /** isPlaying */
    public boolean k() {
        return playWhenReady && state == 3;
    }

    /** getCurrentPosition, in the clip, ms */
    public long E() {
        return state == 3 || state == 4 ? mediaPlayer.getCurrentPosition() - clips.get(windowIndex).getStartMs() : 0;
    }

    /** getCurrentWindowIndex */
    public int l() {
        return windowIndex;
    }

    /** setVolume */
    public void d(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    /** release */
    public void a() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        listeners.clear();
        state = 1;
    }

    private void open(int index, long positionMs) {
        if (mediaPlayer != null) mediaPlayer.release();
        windowIndex = index;
        setState(2);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            mp.seekTo((int) (clips.get(index).getStartMs() + positionMs));
            setState(3);
            if (playWhenReady) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (index + 1 < clips.size()) open(index + 1, 0);
            else setState(4);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new PlaybackException("MediaPlayer error " + what + "/" + extra, null, what));
            return true;
        });
        try {
            player.setDataSource(context, clips.get(index).getUri());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new PlaybackException(e.getMessage(), e, 0));
        }
    }

    private void fail(PlaybackException error) {
        setState(1);
        for (b1_2.e_2 listener : new ArrayList<>(listeners)) listener.q(error);
    }

    private void setState(int newState) {
        state = newState;
        for (b1_2.e_2 listener : new ArrayList<>(listeners)) listener.v(newState);
    }

    /** ExoPlayer.Builder */
    public static class c_2 {
        private final Context context;

        public c_2(Context context) {
            this.context = context;
        }

        /** setTrackSelector: the MediaPlayer picks its own tracks. */
        public c_2 r(d8.f_2 trackSelector) {
            return this;
        }

        /** build */
        public k_2 h() {
            return new k_2(context);
        }
    }
}
