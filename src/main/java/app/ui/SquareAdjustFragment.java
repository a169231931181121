/*
 * Shows a row of radio buttons, one for all videos plus one per video, and mirror, rotate, flip
 * and ratio buttons that report the chosen video to a Listener. Each click reads the checked
 * button at that moment and turns its position into a video index, with -1 meaning all. The video
 * count and ratio mode come from the result of requireActivity() cast to VideoEditorActivity. setListener must
 * be called before any button is pressed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.videoedit.DrawableIds;
import app.videoedit.LayoutIds;
import app.videoedit.TextIds;
import app.videoedit.VideoEditorActivity;
import app.videoedit.ViewIds;
import logging.Logger;

public class SquareAdjustFragment extends Fragment {
    public interface Listener {
        void onToggleRatio(int videoIndex);

        void onMirror(int videoIndex);

        void onRotate(int videoIndex);

        void onFlip(int videoIndex);

    }

    protected Listener listener;

    public void setListener(Listener listener) {

        this.listener = listener;
    }

    public SquareAdjustFragment() {

    }

    // The first button stands for all videos, so index 0 maps to -1.
    private int getVideoIndex(RadioGroup groupAll) {
        // The position comes from the child order built in onCreateView. With three videos, the
        // button labelled "2" is child 2 and yields video index 1.
        View radioButton = groupAll.findViewById(groupAll.getCheckedRadioButtonId());
        int selectedIndex = groupAll.indexOfChild(radioButton);
        int videoIndex = selectedIndex - 1;
        Logger.log("FragmentSquareAdjust", "getVideoIndex() videoIndex:" + videoIndex);
        return videoIndex;
    }

    private void onMirrorClick(RadioGroup groupAll, View button) {
        int videoIndex = getVideoIndex(groupAll);
        listener.onMirror(videoIndex);
    }

    private void onRotateClick(RadioGroup groupAll, View button) {
        int videoIndex = getVideoIndex(groupAll);
        listener.onRotate(videoIndex);
    }

    private void onFlipClick(RadioGroup groupAll, View button) {

        int videoIndex = getVideoIndex(groupAll);
        listener.onFlip(videoIndex);
    }

    /**
     * The listener runs first and the ratio mode is read back afterwards, so the icon shows the
     * mode after the toggle.
     */
    private void onRatioClick(RadioGroup groupAll, ImageView button, View v) {

        int videoIndex = getVideoIndex(groupAll);
        listener.onToggleRatio(videoIndex);

        VideoEditorActivity activity = (VideoEditorActivity) requireActivity();
        int ratioMode = activity.currentDrawMode();
        updateRatioIcon(button, ratioMode);
    }

    private void updateRatioIcon(ImageView button, int ratioMode) {
        // Mode 1 shows the square icon; every other mode shows the free icon.
        boolean isFree = ratioMode == 1;
        if (isFree)
            button.setImageResource(DrawableIds.ratio_square_icon);
        else
            button.setImageResource(DrawableIds.ratio_free_icon);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.squareAdjust, container, false);
        int videoCount = ((VideoEditorActivity) requireActivity()).currentLayoutCount();
        RadioGroup groupAll = (RadioGroup) view.findViewById(ViewIds.videoGroup);
        // The loop runs videoCount + 1 times. Child 0 is the "All" button, checked by default, and
        // children 1 to videoCount are labelled with their number.
        for (int i = 0; i <= videoCount; i++) {
            RadioButton item = new RadioButton(requireActivity());
            if (i == 0) {
                item.setChecked(true);
                item.setText(getString(TextIds.allLabel));
            } else {
                item.setText(String.valueOf(i));
            }
            // RadioGroup tracks its single checked button by view id, so every added button needs
            // its own id.
            item.setId(View.generateViewId());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, so these stay 8 pixels at any screen density.
            params.leftMargin = 8;
            params.rightMargin = 8;
            item.setLayoutParams(params);
            groupAll.addView(item);
        }
        ImageView button = (ImageView) view.findViewById(ViewIds.mirrorButton);
        // Each lambda captures groupAll, so the selection is read when the click happens, not when
        // the listener is set.
        button.setOnClickListener(v -> onMirrorClick(groupAll,v));
        button = (ImageView) view.findViewById(ViewIds.rotateButton);
        button.setOnClickListener(v -> onRotateClick(groupAll, v));
        button = (ImageView) view.findViewById(ViewIds.flipButton);
        button.setOnClickListener(v -> onFlipClick(groupAll, v));
        ImageView ratioButton = view.findViewById(ViewIds.ratioButton);
        int ratioMode = ((VideoEditorActivity) requireActivity()).currentDrawMode();
        updateRatioIcon(ratioButton, ratioMode);
        ratioButton.setOnClickListener(v -> onRatioClick(groupAll, ratioButton, v));

        // With a single video the selector is hidden and stays on "All", so every action goes to
        // index -1.
        if (videoCount == 1)//only one video
            groupAll.setVisibility(View.GONE);
        else
            groupAll.setVisibility(View.VISIBLE);
        return view;
    }

}
