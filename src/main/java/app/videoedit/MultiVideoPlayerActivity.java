/*
 * Previews a list of video clips back to back in one player from the ExoPlayer library, drawn onto
 * the editor's GL surface. It lets the user trim the clip on screen and maps a 0–100 seek bar onto
 * the joined timeline. The player is built when the surface is ready and released when the surface
 * is destroyed, both on the UI thread. Each clip is loaded whole, and onFrameAvailable enforces
 * the trim by jumping to the next clip's startMs or back to the current clip's start. Seeks go
 * through updateVideoTime, which sends one at a time and keeps only the newest request while one
 * is in flight; that request goes out on the next frame, or the flag clears after two seconds.
 */
package app.videoedit;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import app.media.ui.TrimFragment;
import app.media2.VideoUtils;
import app.preview.PreviewGLSurfaceView;
import app.util2.PathUtils;
import app.caldaza.EditorLayouts;
import app.caldaza.ResId;

import model.VideoModel;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.o0_2;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.x_2;

import models.ImageModel;

import h8.i0_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import overlays.ScalableOverlay;
import overlays.StaticOverlay;

import playback.PlaybackCallbacks;

import project.VideoConfig;

import video.BaseVideoUIActivity;

public class MultiVideoPlayerActivity extends BaseVideoUIActivity implements PlaybackCallbacks {
    /**
     * Null until initPlayer runs and again after releasePlayer.
     */
    private k_2 player;
    /**
     * Clips in playback order; an entry stays null when an image model loaded from the intent is
     * not of type 1.
     */
    private VideoModel[] videoClips;
    /**
     * Passed to VideoUtils.computeSegmentOffsets in getVideoLength. seekToProgress and
     * updateSeekBarProgress read entry i as the point on the joined timeline where clip i begins.
     */
    private int[] clipDurations;
    /**
     * Joined length in ms, refreshed by updateTimeTextView; the seek bar math divides by it.
     */
    private int totalTimeMs;
    private SeekBar seekBar;
    private TrimFragment timelineFragment;
    /**
     * True while a seek sent through player.j is unanswered; new requests are then parked in
     * seekTargetIndex/seekTargetMs instead of being sent.
     */
    private boolean isSeeking = false;
    private long currentTimeMs;
    private boolean videoInitialized;
    protected PreviewGLSurfaceView editorView;
    /**
     * Set after the end trim moves, so the frame that lands exactly on the new endMs does not
     * trigger the jump to the next clip; cleared by onSeekDone.
     */
    private boolean seekPending;
    /**
     * Index of the clip on screen, which the trim panel edits; kept in step with player.l() by the
     * timeline callback and onFrameAvailable.
     */
    private int currentVideoIndex;
    private ProgressHandler progressHandler;
    /**
     * -1 means no parked seek; otherwise the latest requested time within clip seekTargetIndex.
     */
    private long seekTargetMs = -1;
    private int seekTargetIndex = -1;
    /**
     * Wraps the renderer's SurfaceTexture and is released together with the player.
     */
    private Surface surface;


    /**
     * Calls editorView.requestRender only when a player exists and player.k() is false.
     */
    private void requestRenderIfPaused() {
        if (player != null && !player.k()) {
            editorView.requestRender();
        }
    }


    /**
     * Runs after each frame. A parked target is sent now and restarts the two-second seeking
     * timer, so the most recent request wins and earlier ones are dropped. With nothing parked it
     * only clears seekPending.
     */
    private void onSeekDone() {

        Logger.log("BaseMediaActivity", "onSeekDone() seekTargetMs:" + seekTargetMs + " isSeeking:" + isSeeking);
        if (seekTargetMs != -1) {
            player.j(seekTargetIndex, seekTargetMs);
            seekTargetMs = -1;
            updateSeeking(false);
        } else if (seekPending) {
            seekPending = false;
        }
    }

    /**
     * Detaches the surface from the player before releasing the player, then frees the Surface.
     * Clearing videoInitialized makes the next player repeat its first-ready seek.
     */
    private void releasePlayer() {
        Logger.log("BaseMediaActivity", "releaseVideoMediaPlayer()");
        if (player != null) {
            player.g(null);
            player.a();
            player = null;
            videoInitialized = false;
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }

    @Override
    public void onVideoVolumeChanged(float volume) {
        super.onVideoVolumeChanged(volume);
        if(player!=null){
            player.d(volume);
        }
    }

    /**
     * Moves the bar only while player.k() is true. The joined position is the clip's offset plus
     * the time past its startMs. For example, offset 4000, startMs 500, curTimeMs 2500 and total
     * 10000 give 6000 ms, so progress is 60.
     */
    private void updateSeekBarProgress(int videoIndex, long curTimeMs) {
        Logger.log("BaseMediaActivity", "seekBar() videoIndex:" + videoIndex + " curTimeMs:" + curTimeMs + " totalTimeMs:" + totalTimeMs + " duration:" + clipDurations[videoIndex] + " startMs:" + videoClips[videoIndex].startMs);
        if (player.k()) {
            int addedPlayedTime = (int) (curTimeMs + clipDurations[videoIndex] - videoClips[videoIndex].startMs);
            int newProgress = (int) (addedPlayedTime * 1f / totalTimeMs * 100);
            seekBar.setProgress(newProgress);
        }
    }

    /**
     * Maps a fraction 0..1 back to a clip and a time inside it. Offsets are scanned from the last
     * clip down, and the first one the target lies strictly after is picked, defaulting to clip 0;
     * a time exactly on a boundary therefore goes to the earlier clip. For example, with offsets
     * [0, 4000], total 10000 and progress 0.6, 6000 > 4000 picks clip 1, and 6000 - 4000 + startMs
     * 500 gives 2500.
     */
    private void seekToProgress(float progress) {
        int progressTime = (int) (progress * totalTimeMs);
        int videoIndex = 0;
        for (int i = clipDurations.length - 1; i >= 0; i--) {
            if(progressTime > clipDurations[i]){
                videoIndex = i;
                break;
            }
        }
        int curTimeMs = progressTime - clipDurations[videoIndex] + videoClips[videoIndex].startMs;
        Logger.log("BaseMediaActivity", "seekVideo() progress:" + progress + " progressMs:" + progressTime + " videoIndex:" + videoIndex + " curTimeMs:" + curTimeMs);
        updateVideoTime(videoIndex, curTimeMs);
    }

    /**
     * true ends the seeking state and drops any parked target; false begins it.
     */
    private void updateSeeking(boolean val) {
        Logger.log("BaseMediaActivity", "updateSeeking() reset:" + val);
        if (val) {
            isSeeking = false;
            seekTargetMs = -1;
        } else {
            isSeeking = true;
            // the seeking state is cleared after 2 s if no frame arrives
            progressHandler.removeMessages(123);
            progressHandler.sendEmptyMessageDelayed(123, 2000);
        }
    }

    /**
     * Hands the clip's width and height to editorView.onScaleChanged. When the trim panel is
     * showing and attached, it also resets the panel's range to the current clip's start, end and
     * duration.
     */
    private void applyVideoVolume(float scaleX, float scaleY) {
        editorView.onScaleChanged(scaleX, scaleY);
        if(currentFragment==timelineFragment && timelineFragment.isAdded()){
            VideoModel videoModel = videoClips[currentVideoIndex];
            timelineFragment.setRange(videoModel.startMs,videoModel.endMs,videoModel.durationMs);
        }
    }

    /**
     * Recomputes the joined length through getVideoLength, then shows whole seconds plus one tenth
     * digit: 12345 ms shows as "12.3 s".
     */
    private void updateTimeTextView() {
        totalTimeMs = getVideoLength();
        Logger.log("BaseMediaActivity", "updateTimeTV() totalTimeMs:" + totalTimeMs);
        int second = totalTimeMs / 1000;
        int milliSecond = (totalTimeMs % 1000) / 100;
        titleText.setText(second + "." + milliSecond + " " + "s");
    }


    /**
     * Called from the trim panel; after storing the new end it seeks to that end so the cut frame
     * shows. seekPending keeps onFrameAvailable from treating that frame, which sits at endMs, as
     * the end of the clip.
     */
    private synchronized void setClipEndTime(int videoIndex, int curTimeMs) {
        videoClips[videoIndex].endMs = curTimeMs;
        seekPending = true;
        updateTimeTextView();
        updateVideoTime(videoIndex, curTimeMs);
    }

    /**
     * Stores the new start and seeks there. seekPending is not needed, because a frame at startMs
     * passes both trim checks in onFrameAvailable as long as startMs is below endMs.
     */
    private synchronized void setClipStartTime(int videoIndex, int curTimeMs) {
        videoClips[videoIndex].startMs = curTimeMs;
        updateTimeTextView();
        updateVideoTime(videoIndex, curTimeMs);
    }

    /**
     * All in-class seek requests except parked ones, the first-ready seek and the jumps in
     * onFrameAvailable and resetPlaybackState come through here. showPausedState runs first. With
     * no seek in flight the time goes to player.j at once and the seeking state starts; otherwise
     * only the newest index and time are parked for onSeekDone. Without a player the request is
     * dropped.
     */
    private synchronized void updateVideoTime(int videoIndex, int videoTime) {
        Logger.log("BaseMediaActivity", "updateVideoTime() videoIndex:" + videoIndex + " videoTime:" + videoTime + " isSeeking:" + isSeeking);
        showPausedState();
        if (player != null) {
            if (!isSeeking) {
                player.j(videoIndex, videoTime);
                updateSeeking(false);
            } else {
                //seeking now, save it
                seekTargetIndex = videoIndex;
                seekTargetMs = videoTime;
            }
        }
    }

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture) {

        Logger.log("BaseMediaActivity", "onSurfaceReady()");
        runOnUiThread(() -> initPlayerOnUi(surfaceTexture));
    }

    /**
     * Runs on the UI thread. The player draws into a Surface built over the renderer's texture,
     * which this activity owns and frees in releasePlayer.
     */
    private void initPlayer(SurfaceTexture surfaceTexture) {
        player = new k_2.c_2(this)
                .r(new d8.f_2(this))
                .h();

        surface = new Surface(surfaceTexture);
        player.g(surface);

        com.google.android.exoplayer2.upstream.c_2 dataSourceFactory = new com.google.android.exoplayer2.upstream.c_2(this, i0_2.g0(this, ""));
        com.google.android.exoplayer2.source.d_2 concatenatingMediaSource = new com.google.android.exoplayer2.source.d_2();
        // Sources are added in videoClips order, and the code indexes videoClips directly with
        // player.l(), relying on that order. Each source is clipped to 0..durationMs
        // (ClippingMediaSource takes microseconds, hence the * 1000L), so the whole file is loaded
        // and startMs/endMs trimming happens in onFrameAvailable.
        for (VideoModel videoClip : videoClips) {
            Uri videoUri = PathUtils.toFileUri(videoClip.uri);
            o0_2 mediaItem = new o0_2.c_2()
                    .g(videoUri)
                    .a();
            x_2 videoSource = new x_2.b_2(dataSourceFactory).d(mediaItem);
            concatenatingMediaSource.M(new ClippingMediaSource(videoSource, 0, videoClip.durationMs * 1000L));
        }
        player.t(new b1_2.e_2() {
            @Override
            public void q(PlaybackException error) {
                Logger.log("BaseMediaActivity", "onPlayerError()");
            }

            @Override
            public void t(l1_2 timeline, int reason) {

                currentVideoIndex = player.l();
                Logger.log("BaseMediaActivity", "onTimelineChanged() curVideoIndex:"+currentVideoIndex);
                applyVideoVolume(videoClips[currentVideoIndex].width, videoClips[currentVideoIndex].height);
            }

            @Override
            public void v(int state) {
                Logger.log("BaseMediaActivity", "onPlayerStateChanged() state:" + state + " isVideoInit:" + videoInitialized);

                // Only states 3 and 4 are handled. The first 3 after a player is built seeks to
                // clip 0's startMs and computes the total time; videoInitialized stops later 3s
                // from repeating it.
                switch (state) {
                    // ready
                    case 3:
                        if (!videoInitialized) {
                            videoInitialized = true;
                            player.j(0, videoClips[0].startMs);
                            updateTimeTextView();
                        }
                        break;
                    // ended
                    case 4:
                        resetPlaybackState();
                        break;
                }
            }
        });
        player.e(concatenatingMediaSource);
        player.b();
    }

    private void updateCurrentTime() {
        currentTimeMs = player != null ? player.E() : 0;
    }

    @Override
    public long getCurrentPositionMs() {
        runOnUiThread(this::updateCurrentTime);
        return currentTimeMs;
    }

    @Override
    protected boolean isInputValid() {
        for (VideoModel videoClip : videoClips) {
            if ((videoClip == null || !videoClip.isImage) && !VideoUtils.isValidVideo(videoClip)) return false;
        }
        return true;
    }

    @Override
    protected void setupFragments() {
        super.setupFragments();

        timelineFragment = new TrimFragment();
        timelineFragment.setListener(new TrimFragment.TrimListener() {
            @Override
            public void onStartChanged(int newMilli) {
                setClipStartTime(currentVideoIndex, newMilli);
            }

            @Override
            public void onEndChanged(int milli) {
                setClipEndTime(currentVideoIndex, milli);
            }
        });

        progressHandler = new ProgressHandler(this);
    }

    @Override
    public double getVideoFramerate() {
        return videoClips != null && videoClips.length > 0 ? videoClips[0].frameRate : 0;
    }

    @Override
    protected void loadDraftList(Intent intent) {
        super.loadDraftList(intent);
        draft = new VideoConfig();
        if (initialDraft instanceof VideoConfig) {
            videoClips = ((VideoConfig) initialDraft).videos.toArray(new VideoModel[0]);
            clipDurations = new int[videoClips.length];

        } else {
            ArrayList<ImageModel> imageModels = intent.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");
            videoClips = new VideoModel[imageModels.size()];
            clipDurations = new int[videoClips.length];
            for (int i = 0; i < videoClips.length; i++) {
                // type 1 marks a video
                if (imageModels.get(i).type == 1) {
                    videoClips[i] = VideoUtils.parseVideo(this, imageModels.get(i).uri, logBuilder);
                }
            }
        }
    }


    @Override
    public void onFilesSelected(String[] layerEffects) {
        editorView.addStickerFiles(layerEffects);
    }

    @Override
    public void onFileSelected(String layerEffect) {
        editorView.loadSource(layerEffect);
    }

    @Override
    public List<ScalableOverlay> getOverlayItems() {
        return editorView.getStickerOverlays();
    }

    @Override
    public List<StaticOverlay> getEffectItems() {
        return editorView.getTextOverlays();
    }

    @Override
    public int getVideoLength() {
        return VideoUtils.computeSegmentOffsets(videoClips, clipDurations);
    }

    @Override
    public void onBtnClick(View view) {

        if (view.getId() == ResId.trim) {
            if (currentFragment != timelineFragment && currentVideoIndex < videoClips.length) {

                Bundle extras = timelineFragment.getArguments();
                if (extras == null) {
                    extras = new Bundle();
                    try {
                        timelineFragment.setArguments(extras);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                extras.putInt("BUNDLE_VIDEO_LENGTH", videoClips[currentVideoIndex].durationMs);
                extras.putInt("BUNDLE_VIDEO_START_TIME", videoClips[currentVideoIndex].startMs);
                extras.putInt("BUNDLE_VIDEO_END_TIME", videoClips[currentVideoIndex].endMs);

                showFragment(timelineFragment, false);
            }
        }
        super.onBtnClick(view);
    }

    @Override
    protected void addGlViewToContainer() {
        videoView = editorView;
        editorView.setOnClickListener(this::onOverlayClick);
        super.addGlViewToContainer();
    }

    /**
     * Rewrites the tapped view's id to ResId.preview, and the id stays changed, so the shared
     * click handler treats a tap on the picture like the preview button.
     */
    private void onOverlayClick(View view) {
        view.setId(ResId.preview);
        onBtnClick(view);
    }

    public boolean isImageMode() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(EditorLayouts.videoEditor);
        super.initViews();

        seekBar = findViewById(ResId.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekToProgress(progress * 1.0f / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void requestRender() {
        runOnUiThread(this::requestRenderIfPaused);
    }

    @Override
    public void onLayoutUpdated() {
        requestRender();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (player == null) {
            return;
        }
        int videoIndex = player.l();
        if (videoIndex != currentVideoIndex && videoIndex < videoClips.length) {
            // the clip shown now is the one that trim changes, at its own size
            currentVideoIndex = videoIndex;
            applyVideoVolume(videoClips[videoIndex].width, videoClips[videoIndex].height);
        }
        long curTimeMs = player.E();
        Logger.log("BaseMediaActivity", "onFrame() videoIndex:" + videoIndex + " curTimeMs:" + curTimeMs);
        if (videoIndex < videoClips.length && curTimeMs >= videoClips[videoIndex].endMs && !seekPending) {
            if(videoIndex==videoClips.length-1) {
                Logger.log("BaseMediaActivity", "reset() curTimeMs:" + curTimeMs);
                resetPlaybackState();
            }else{
                player.j(videoIndex+1, videoClips[videoIndex+1].startMs);
            }

        } else if (videoIndex < videoClips.length && curTimeMs < videoClips[videoIndex].startMs && !seekPending) {
            player.j(videoIndex, videoClips[videoIndex].startMs);
            return;
        }
        // Progress and any parked seek are handled only after the trim checks, so a parked seek is
        // sent after any jump made above.
        updateSeekBarProgress(videoIndex, curTimeMs);
        onSeekDone();
    }


    @Override
    public void onSurfaceDestroyed() {
        Logger.log("BaseMediaActivity", "onSurfaceDestroyed()");
        // Release is posted to the UI thread, where the player was built.
        runOnUiThread(this::releasePlayer);
    }

    @Override
    public void showPausedState() {
        super.showPausedState();
        if (player != null && player.k()) {
            player.r(false);
        }
    }

    @Override
    public void showPlayingState() {
        super.showPlayingState();
        // The seeking state is cleared first. If the player sits on the last clip within 100 ms of
        // its endMs, the sequence resets to the start before player.r(true). For example, endMs
        // 5000 and position 4950 restart from clip 0.
        updateSeeking(true);
        if (player != null) {
            Logger.log("BaseMediaActivity", "play() videoMediaPlayer  position:" + player.E() + " videoIndex:" + player.l());
            int currentIndex = player.l();
            if (currentIndex == videoClips.length-1 && (videoClips[currentIndex].endMs - player.E() <= 100)) {
                resetPlaybackState();
            }
            player.r(true);
        }
    }
    @Override
    protected void buildDraftParams() {
        // Stores a new list over the same clip objects, trims included, and puts the joined length
        // in draft.index.
        super.buildDraftParams();
        ((VideoConfig) draft).videos = new ArrayList<>(Arrays.asList(videoClips));
        draft.index = getVideoLength();
    }

    @Override
    public void resetPlaybackState() {
        super.resetPlaybackState();
        int startMs = videoClips[0].startMs;
        Logger.log("BaseMediaActivity", "reset() videoStartMs:" + startMs);
        if (player != null) {
            if (player.k()) {
                player.r(false);
            }
            player.j(0,startMs);
            seekBar.setProgress(0);
        }
    }

    private void initPlayerOnUi(SurfaceTexture surfaceTexture) {
        initPlayer(surfaceTexture);
    }

    /**
     * Handles only message 123, the seeking timeout. The activity is held weakly, so a pending
     * delayed message does not keep a closed activity reachable; if it has been collected the
     * message does nothing.
     */
    static class ProgressHandler extends Handler {
        private final WeakReference<MultiVideoPlayerActivity> activityRef;

        ProgressHandler(MultiVideoPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 123) {
                if(activityRef.get()!=null) {
                    activityRef.get().updateSeeking(true);
                }
            }
        }
    }

}
