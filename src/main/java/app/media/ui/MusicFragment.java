/*
 * Controls for background music on a video. Once an audio duration above zero is set, it shows a
 * position bar, a remove button and volume bars; otherwise it shows only the primary button.
 * onCreateView inflates the layout (subclasses can replace it through createContentView),
 * bindViews wires the views and reads the video length from the arguments, and refreshUi switches
 * visibility from audioDurationMs. User actions go to a MusicListener: seeks in milliseconds,
 * volume changes as progress divided by 100, and music removal. The host activity must be a
 * BaseVideoUIActivity for its casts to succeed.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.caldaza.LayoutIds;
import app.caldaza.ResId;
import logging.Logger;
import video.BaseVideoUIActivity;

public class MusicFragment extends Fragment {

    /**
     * Both durations are in milliseconds; an audio duration of zero means no music is chosen and
     * puts refreshUi into its no-music state.
     */
    protected float audioDurationMs;
    private float videoDurationMs;
    protected SeekBar positionBar;
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView removeMusicButton;
    private TextView statusText;
    private LinearLayout seekBarContainer;
    private MusicListener listener;

    /**
     * One listener serves all three buttons and tells them apart by view id.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResId.PRIMARY_BUTTON) {
                ((BaseVideoUIActivity) getActivity()).finishEditing();
            } else if (id == ResId.SECONDARY_BUTTON) {
                ((BaseVideoUIActivity) getActivity()).finishEditing();
            } else if (id == ResId.REMOVE_MUSIC_BUTTON) {
                // Clearing the duration before refreshUi switches the screen back to its no-music
                // state. The listener must be set by this point, because it is called without a
                // null check.
                audioDurationMs = 0;
                refreshUi();
                listener.onMusicRemoved();
            }
        }
    };
    /**
     * One listener is shared by the position bar and both volume bars, which are told apart by id.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            if (seekBar.getId() == ResId.POSITION_SEEK_BAR) {
                // Only user drags seek; setProgress calls from refreshUi or from the clamp in
                // seekTo pass isFromUser as false, so they do not loop back into seekTo.
                if (isFromUser) {
                    seekTo(progress);
                }
            } else if (seekBar.getId() == ResId.MUSIC_VOLUME_SEEK_BAR) {
                if (listener != null) {
                    // Progress 50 gives 0.5f.
                    listener.onMusicVolumeChanged(progress * 1f / 100);
                }
            } else if (seekBar.getId() == ResId.VIDEO_VOLUME_SEEK_BAR) {
                if (listener != null) {
                    listener.onVideoVolumeChanged(progress * 1f / 100);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        bindViews(view);
        refreshUi();
        return view;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.MUSIC, container, false);
    }

    protected void bindViews(View view) {

        // The arguments must contain this int before the view is created.
        videoDurationMs = getArguments().getInt("BUNDLE_VIDEO_LENGTH");

        statusText = (TextView) view.findViewById(ResId.STATUS_TEXT);
        primaryButton = (TextView) view.findViewById(ResId.PRIMARY_BUTTON);
        primaryButton.setOnClickListener(buttonClickListener);

        // The secondary button and the volume bar container are optional in the layout; refreshUi
        // null-checks both of them.
        if (view.findViewById(ResId.SECONDARY_BUTTON) != null) {
            secondaryButton = (TextView) view.findViewById(ResId.SECONDARY_BUTTON);
            secondaryButton.setOnClickListener(buttonClickListener);
        }

        removeMusicButton = (TextView) view.findViewById(ResId.REMOVE_MUSIC_BUTTON);
        removeMusicButton.setOnClickListener(buttonClickListener);

        positionBar = (SeekBar) view.findViewById(ResId.POSITION_SEEK_BAR);
        positionBar.setOnSeekBarChangeListener(seekBarListener);
        View v = view.findViewById(ResId.SEEK_BAR_CONTAINER);
        if (v != null) {
            seekBarContainer = (LinearLayout) v;
            SeekBar seekVideo = (SeekBar) view.findViewById(ResId.VIDEO_VOLUME_SEEK_BAR);
            SeekBar seekMusic = (SeekBar) view.findViewById(ResId.MUSIC_VOLUME_SEEK_BAR);
            seekVideo.setOnSeekBarChangeListener(seekBarListener);
            seekMusic.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    protected void seekTo(int progress) {
        Logger.log("FragmentMusic", "seekTo() max:" + progress + " videoDuration:" + videoDurationMs + " audioDuration:" + audioDurationMs);
        // The bar counts whole seconds, so progress 12 becomes 12000 ms.
        int w = progress * 1000;
        // Example: audio 60000 ms and video 20000 ms. Progress 45 gives 45000 + 20000 >= 60000, so
        // the bar snaps back to 40 and no seek is sent. Progress 30 sends onSeekTo(30000).
        if (w + videoDurationMs >= audioDurationMs) {
            // clamp so the remaining audio still covers the whole video
            int max = (int)((audioDurationMs - videoDurationMs) / 1000f);
            // If the audio is shorter than the video the difference is negative, so the bar goes
            // to 0.
            if (max < 0) max = 0;
            positionBar.setProgress(max);
        } else {
            listener.onSeekTo(w);
        }
    }

    /**
     * Can be called before the view exists; refreshUi then returns early, and onCreateView applies
     * the value later.
     */
    public void setAudioDuration(int audioDuration1) {
        this.audioDurationMs = audioDuration1;
        refreshUi();
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    protected void refreshUi() {

        // Returns early before bindViews has run or while the fragment has no activity; statusText
        // is expected to be bound whenever the other views are.
        if (removeMusicButton == null || positionBar == null || primaryButton == null || getActivity() == null) {
            return;
        }

        String text = ((BaseVideoUIActivity) getActivity()).getStatusText();
        if (text != null) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(text);
        } else {
            statusText.setVisibility(View.GONE);
        }

        if (audioDurationMs > 0) {
            removeMusicButton.setVisibility(View.VISIBLE);
            positionBar.setVisibility(View.VISIBLE);
            if (seekBarContainer != null) {
                seekBarContainer.setVisibility(View.VISIBLE);
            }
            if (secondaryButton != null) {
                secondaryButton.setVisibility(View.VISIBLE);
            }
            primaryButton.setVisibility(View.GONE);
            // The progress resets to the start. The max is the audio length in whole seconds, so
            // 95500 ms gives 95.
            positionBar.setProgress(0);
            positionBar.setMax((int) (audioDurationMs / 1000));

        } else {
            removeMusicButton.setVisibility(View.GONE);
            // The status text is hidden in this state even if it was shown just above.
            statusText.setVisibility(View.GONE);
            positionBar.setVisibility(View.GONE);
            if (seekBarContainer != null) {
                seekBarContainer.setVisibility(View.GONE);
            }
            if (secondaryButton != null) {
                secondaryButton.setVisibility(View.GONE);
            }
            primaryButton.setVisibility(View.VISIBLE);
        }
    }

    public interface MusicListener {
        void onMusicRemoved();

        void onMusicVolumeChanged(float value);

        void onVideoVolumeChanged(float value);

        void onSeekTo(int timeInMs);
    }

}
