/*
 * A layout that plays one video in a VideoView, with a play button, a seekable progress bar, an
 * info line and a back button. playVideo starts a session: it marks the player started, sizes the
 * video area after the next layout pass and registers the prepare and completion listeners.
 * handlePrepared then starts playback and a Timer whose task posts progress updates to the UI
 * thread. Taps pause playback, dragging the progress bar seeks and pauses, and stop (also reached
 * from back) cancels the timer, halts playback, hides the view and records when it stopped.
 * bindVideoInfo sets the aspect ratio that the layout pass uses; until it runs, that ratio is 0.
 */
package app.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import crash.CrashReporter;
import logging.Logger;
import app.util.HelperUtils;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import model.VideoModel;
import app.caldaza.LayoutIds;
import app.caldaza.ResId;

import com.xcsz.core.video.view.progress.ProgressView;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerContainer extends LinearLayout {

    /**
     * Duration in milliseconds, read from the VideoView when the video is prepared; it is 0 until
     * then.
     */
    private int duration;
    private ViewGroup container;
    private VideoView videoView;
    private ProgressView progressView;
    private ImageView playButton;
    private TextView infoText;
    /**
     * Blocks a second playVideo call while a session is active. Clearing it also makes a prepare
     * callback that arrives after stop do nothing.
     */
    private boolean started;
    private Timer timer;
    /**
     * Time of the last stop, used to ignore play requests that come within 500 ms of it.
     */
    private long lastStopTime;
    /**
     * Width divided by height from bindVideoInfo, passed to HelperUtils.adjustResolution when the
     * view is laid out.
     */
    private Float aspectRatio = 0F;
    public static final Companion companion = new Companion(null);

    /**
     * Each optional child view gets its listener only if the layout provides it. The back button
     * is required, and a missing one throws a NullPointerException in checkNotNullExpressionValue.
     */
    public VideoPlayerContainer(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(LayoutIds.video_player_container, this, true);
        this.container = (ViewGroup) this.findViewById(ResId.video_container);
        this.videoView = (VideoView) this.findViewById(ResId.video_view);
        this.progressView = (ProgressView) this.findViewById(ResId.progress_view);
        this.infoText = (TextView) this.findViewById(ResId.video_info);
        this.playButton = (ImageView) this.findViewById(ResId.play_button);
        if (this.playButton != null) {
            this.playButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    VideoPlayerContainer.onPlayClick(VideoPlayerContainer.this, it);
                }
            });
        }

        if (this.progressView != null) {
            this.progressView.setListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer it) {
                    VideoPlayerContainer.onProgressChanged(VideoPlayerContainer.this, it);
                    return Unit.INSTANCE;
                }
            });
        }

        if (videoView != null) {
            // Every touch event is turned into callOnClick and consumed. A tap therefore reaches
            // onVideoClick on both down and up: the first call pauses, and the second finds the
            // video not playing and does nothing. A tap can pause but never resumes; only the play
            // button resumes.
            videoView.setOnTouchListener((View.OnTouchListener) (new View.OnTouchListener() {
                public final boolean onTouch(View v, MotionEvent event) {
                    return onVideoTouch(VideoPlayerContainer.this, v, event);
                }
            }));
        }

        if (videoView != null) {
            videoView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    VideoPlayerContainer.onVideoClick(VideoPlayerContainer.this, it);
                }
            });
        }

        View backBtn = this.findViewById(ResId.back_btn);
        Intrinsics.checkNotNullExpressionValue(backBtn, "findViewById(R.id.back_btn)");
        backBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                VideoPlayerContainer.onBackClick(VideoPlayerContainer.this, it);
            }
        });
    }

    /**
     * Starts playback only when the video is not already playing, and hides the play button.
     */
    private static final void onPlayClick(VideoPlayerContainer videoContainer, View it) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        if (videoContainer.videoView != null && !videoContainer.videoView.isPlaying()) {
            if (videoContainer.videoView != null) {
                videoContainer.videoView.start();
            }
            if (videoContainer.playButton != null) {
                videoContainer.playButton.setVisibility(View.GONE);
            }
        }
    }

    private static final boolean onVideoTouch(VideoPlayerContainer videoContainer, View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        if (videoContainer.videoView != null) {
            videoContainer.videoView.callOnClick();
        }
        return true;
    }

    /**
     * Pauses only while the video is playing, and shows the play button again so the user can
     * resume.
     */
    private static final void onVideoClick(VideoPlayerContainer videoContainer, View it) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        if (videoContainer.videoView != null && videoContainer.videoView.isPlaying()) {
            if (videoContainer.videoView != null) {
                videoContainer.videoView.pause();
            }
            if (videoContainer.playButton != null) {
                videoContainer.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private static final void onBackClick(VideoPlayerContainer videoContainer, View it) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        videoContainer.stop();
    }

    /**
     * These static accessors let the timer task and the layout listener reach the player's fields.
     */
    public static final int getDuration(VideoPlayerContainer player) {
        return player.duration;
    }

    public static final ProgressView getProgressView(VideoPlayerContainer player) {
        return player.progressView;
    }

    public static final ViewGroup getContainer(VideoPlayerContainer player) {
        return player.container;
    }

    public static final VideoView getVideoView(VideoPlayerContainer player) {
        return player.videoView;
    }

    public static final Float getAspectRatio(VideoPlayerContainer player) {
        return player.aspectRatio;
    }

    /**
     * Called by the progress view with the percentage the user selected.
     */
    public static final void onProgressChanged(VideoPlayerContainer videoContainer, int it) {
        videoContainer.seekToPercent(it);
    }

    private static final void onPlaybackCompleted(VideoPlayerContainer videoContainer, MediaPlayer it) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        if (videoContainer.playButton != null) {
            videoContainer.playButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * If stop ran before preparation finished, started is false and nothing starts.
     */
    private static final void handlePrepared(final VideoPlayerContainer videoContainer, MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
        Intrinsics.checkNotNullParameter(mp, "mp");
        if (!videoContainer.started)
            return;

        Logger.log("VideoPlayerContainer","onPrepared()");
        if (videoContainer.videoView != null) {
            videoContainer.videoView.start();
        }

        if (videoContainer.playButton != null) {
            videoContainer.playButton.setVisibility(View.GONE);
        }

        videoContainer.duration = videoContainer.videoView == null ? 0 : videoContainer.videoView.getDuration();
        // Refresh the progress bar every 1% of the duration
        int amountToUpdate = videoContainer.duration / 100;
        Logger.log("VideoPlayerContainer","amountToUpdate:" +amountToUpdate+ "mp width:"+mp.getVideoWidth());
        // For example, a 90 000 ms video gives a 900 ms period. Anything shorter than 100 ms gives
        // 0 and no timer, so the progress bar stays at 0.
        if (amountToUpdate > 0) {
            // Any earlier timer is cancelled first so repeated prepares do not leave two tasks
            // updating the bar.
            if (videoContainer.timer != null) {
                videoContainer.timer.cancel();
            }
            videoContainer.timer = new Timer();
            final Timer progressTimer = videoContainer.timer;
            TimerTask task = new TimerTask() {
                private void updateProgress(VideoPlayerContainer videoContainer, VideoView view) {
                    Intrinsics.checkNotNullParameter(videoContainer, "videoContainer");
                    Intrinsics.checkNotNullParameter(view, "view");
                    ProgressView progress = VideoPlayerContainer.getProgressView(videoContainer);
                    if (progress != null) {
                        // The position is converted to a percentage of the duration, so 45 000 ms
                        // of 90 000 ms sets 50.
                        progress.setProgress((int)((float) view.getCurrentPosition() * 100.0F / (float) VideoPlayerContainer.getDuration(videoContainer)));
                    }

                }

                public void run() {
                    VideoView view = VideoPlayerContainer.getVideoView(videoContainer);
                    if (view != null) {
                        // Timer tasks run on a background thread, so the update is posted to the
                        // view's UI thread.
                        view.post(() -> updateProgress(videoContainer, view));
                    }

                }
            };
            long period = (long)amountToUpdate;
            progressTimer.schedule(task, period, period);
        }else{
            CrashReporter.log("VideoPlayerContainer amountToUpdate <= 0");
        }
    }

    /**
     * Maps a percentage onto the duration: 25% of 90 000 ms seeks to 22 500 ms. Before preparation
     * the duration is 0, so every seek goes to 0. Seeking always leaves playback paused with the
     * play button shown.
     */
    private final void seekToPercent(int percent) {
        if (this.videoView != null) {
            this.videoView.seekTo((int)((float)percent * 1.0F / 100 * (float)this.duration));
        }

        if (this.videoView != null) {
            this.videoView.pause();
        }

        if (this.playButton != null) {
            this.playButton.setVisibility(View.VISIBLE);
        }

    }

    public final boolean isStarted() {
        return this.started;
    }

    /**
     * Does nothing if a session is already started, if the call comes within 500 ms of the last
     * stop, or if the URI is null.
     */
    public final void playVideo(Uri videoSrc) {
        Logger.log("VideoPlayerContainer","playVideo()");
        if (this.started) {
            return;
        }else{
            // Ignore play requests that come right after a stop
            if(System.currentTimeMillis() - lastStopTime <=500) {
                return;
            }
            if (videoSrc == null){
                return;
            }
        }
        this.setVisibility(View.VISIBLE);
        this.started = true;
        if (this.progressView != null) {
            this.progressView.setProgress(0);
        }

        // The listener removes itself, so the video area is sized once, on the first layout pass
        // after this call. Only 70% of the container's height is offered as the height bound.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                VideoPlayerContainer.this.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
                Logger.log("VideoPlayerContainer","onGlobalLayout() width:" +VideoPlayerContainer.this.getWidth()+ " height:"+ VideoPlayerContainer.this.getHeight());
                HelperUtils.adjustResolution(VideoPlayerContainer.this, (float)VideoPlayerContainer.this.getWidth(), (float)VideoPlayerContainer.this.getHeight() *0.7f, VideoPlayerContainer.getAspectRatio(VideoPlayerContainer.this), VideoPlayerContainer.getContainer(VideoPlayerContainer.this));
            }
        });
        if (this.videoView != null) {
            this.videoView.setVideoURI(videoSrc);
        }

        if (videoView != null) {
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public final void onCompletion(MediaPlayer it) {
                    VideoPlayerContainer.onPlaybackCompleted(VideoPlayerContainer.this, it);
                }
            });
        }

        if (videoView != null) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public final void onPrepared(MediaPlayer mp) {
                    VideoPlayerContainer.handlePrepared(VideoPlayerContainer.this, mp);
                }
            });
        }

    }

    /**
     * Cancels the progress timer before stopping playback so no update arrives after the bar is
     * reset to 0.
     */
    public final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = null;
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }

        this.setVisibility(View.GONE);
        if (this.progressView != null) {
            this.progressView.setProgress(0);
        }

        lastStopTime = System.currentTimeMillis();
        // Clearing started lets the next playVideo proceed once 500 ms have passed, and turns a
        // late prepare callback into a no-op.
        this.started = false;
    }

    /**
     * A height of 0 makes the aspect ratio infinite, or NaN when the width is also 0. Width and
     * height are printed as floats, for example "1920.0x1080.0".
     */
    public final void bindVideoInfo(VideoModel videoModel, Uri videoUri) {
        Intrinsics.checkNotNullParameter(videoModel, "videoModel");
        this.aspectRatio = (float)videoModel.width / (float)videoModel.height;
        if (this.infoText != null) {
            this.infoText.setText((CharSequence)(FormatUtils.formatDurationDetailedDefault(videoModel.durationMs, false, false, 6, (Object)null) + "  " + (float)videoModel.width + "x" + (float)videoModel.height + "   " + FileUtils.getFileSizeText(videoUri)));
        }

    }

     /**
      * Has no members; the public constructor that takes a marker argument only delegates to the
      * private one.
      */
     public static final class Companion {
         private Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
        }


    }
}
