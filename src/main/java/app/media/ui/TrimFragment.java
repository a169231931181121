/*
 * Lets the user pick start and end times, in milliseconds, within a video, either by dragging a
 * range seek bar or with 100 ms step buttons. onCreate reads the length, start and end from the
 * arguments, and onCreateView binds the labels, buttons and bar. onResume pushes the range onto
 * the bar, which exists only between onCreateView and onDestroyView. Each change updates startMs
 * or endMs, tells the TrimListener which side changed and refreshes the start, end and duration
 * labels. setRange lets the host replace all three values while the view is alive.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.view.RangeSeekBar;
import com.jaygoo.widget.OnRangeChangedListener;

import app.util2.FormatUtils;
import app.caldaza.AppStrings;
import app.caldaza.LayoutIds;
import app.caldaza.ResId;
import crash.CrashReporter;
import logging.Logger;

public class TrimFragment extends Fragment {

    private TrimListener listener;

    /**
     * All three values are in milliseconds.
     */
    protected int durationMs;
    private int startMs;
    private int endMs;
    private RangeSeekBar rangeSeekBar;
    private TextView startLabel;
    private TextView endLabel;
    private TextView durationLabel;

    /**
     * Each id must be an ImageView in the layout, or the cast fails.
     */
    private void setClickListener(View view, int resId, View.OnClickListener listener) {
        ImageView button = (ImageView) view.findViewById(resId);
        button.setOnClickListener(listener);
    }

    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == ResId.START_MINUS_BUTTON) {
            adjustTrim(view, true, true);
        } else if (id == ResId.START_PLUS_BUTTON) {
            adjustTrim(view, true, false);
        } else if (id == ResId.END_MINUS_BUTTON) {
            adjustTrim(view, false, true);
        } else if (id == ResId.END_PLUS_BUTTON) {
            adjustTrim(view, false, false);
        }
    }

    /**
     * leftSide chooses whether the start or the end moves, and minus chooses the direction.
     */
    private void adjustTrim(View view, boolean leftSide, boolean minus) {
        if (leftSide) {
            // The start moves by 100 ms, stays at least 1000 ms before the end and never drops
            // below 0. With an end of 6000, plus from 4950 gives min(5050, 5000) = 5000; minus
            // from 50 gives max(-50, 0) = 0.
            startMs = Math.max(minus ? startMs - 100 : Math.min(startMs + 100, endMs - 1000), 0);
            notifyStartChanged();
        } else {
            // The end moves by 100 ms, stays at least 1000 ms after the start and never passes the
            // duration. With a start of 2000, minus from 3050 gives max(2950, 3000) = 3000.
            endMs = Math.min(minus ? Math.max(endMs - 100, startMs + 1000) : endMs + 100, durationMs);
            notifyEndChanged();
        }
        // The listener is notified before the bar and labels are updated.
        applyRangeToSeekBar();
        updateLabels();
    }

    private void applyRangeToSeekBar() {

        // Sets the minimum gap between the two thumbs. Videos of 1000 ms or less get the duration
        // minus 100 instead, so a duration of 800 gives a gap of 700.
        float reserveMs = 1000;
        if (reserveMs >= durationMs) {
            reserveMs = durationMs - 100;
        }

        // A range of exactly 0 to 999 ms is widened to 0 to 1000 to match the 1000 ms gap.
        if (startMs == 0 && endMs == 1000 - 1) {
            endMs = endMs + 1;
        }

        Logger.log("FragmentTrim", String.format("reserveMs:%s, durationUs:%s", reserveMs, durationMs));
        // The adjustment above always leaves reserveMs below durationMs, so in practice only a
        // positive duration decides this; otherwise the bar is left unchanged.
        if (reserveMs < durationMs && durationMs > 0) {
            // Exceptions from the bar are printed and sent to CrashReporter instead of
            // propagating.
            try {
                // rangeSeekBar must be bound. The callers are onResume, setRange after its null
                // check, and button clicks, which happen only while the view exists.
                rangeSeekBar.setRange(0, durationMs, reserveMs);
                rangeSeekBar.setProgress(startMs, endMs);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
    }

    private void updateLabels() {
        // The labels are unbound before onCreateView.
        if (durationLabel != null && startLabel != null && endLabel != null) {
            // The duration label shows the end minus the start, so 2000 to 7500 shows 5500 ms
            // formatted.
            durationLabel.setText(getString(AppStrings.TRIM_DURATION, FormatUtils.formatDuration(endMs - startMs)));
            startLabel.setText(FormatUtils.formatDuration(startMs));
            endLabel.setText(FormatUtils.formatDuration(endMs));
        }
    }

    private void notifyStartChanged() {
        if (listener != null) {
            listener.onStartChanged(startMs);
        }
    }

    private void notifyEndChanged() {
        if (listener != null) {
            listener.onEndChanged(endMs);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 for a missing key.
        durationMs = getArguments().getInt("BUNDLE_VIDEO_LENGTH");
        startMs = getArguments().getInt("BUNDLE_VIDEO_START_TIME");
        endMs = getArguments().getInt("BUNDLE_VIDEO_END_TIME");

        Logger.log("FragmentTrim", String.format("durationInMs:%s, startTimeMs:%s, endTimeMs:%s", durationMs, startMs, endMs));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.TRIM, container, false);

        startLabel = (TextView) view.findViewById(ResId.START_LABEL);
        endLabel = (TextView) view.findViewById(ResId.END_LABEL);
        rangeSeekBar = (RangeSeekBar) view.findViewById(ResId.RANGE_SEEK_BAR);
        durationLabel = (TextView) view.findViewById(ResId.DURATION_LABEL);

        View.OnClickListener l = this::onButtonClick;
        setClickListener(view, ResId.START_MINUS_BUTTON, l);
        setClickListener(view, ResId.START_PLUS_BUTTON, l);
        setClickListener(view, ResId.END_MINUS_BUTTON, l);
        setClickListener(view, ResId.END_PLUS_BUTTON, l);

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(com.jaygoo.widget.RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Logger.log("FragmentTrim", "min:" + leftValue + " max:" + rightValue + " isFromUser:" + isFromUser);
                // Only user drags change the stored times; callbacks with isFromUser false are
                // ignored.
                if (isFromUser) {
                    // The left value is clamped at 0. Both values are compared as floats against
                    // the fields and truncated to whole milliseconds when stored.
                    leftValue = Math.max(0, leftValue);
                    if (leftValue != startMs) {
                        startMs = (int) leftValue;
                        notifyStartChanged();
                    }
                    if (rightValue != endMs) {
                        endMs = (int) rightValue;
                        notifyEndChanged();
                    }
                    updateLabels();
                }
            }

            @Override
            public void onStartTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }
        });

        updateLabels();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the bar reference gone, setRange ignores calls until the view is created again.
        rangeSeekBar = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the range on every resume, so the bar shows the values read in onCreate or
        // changed while the view existed.
        applyRangeToSeekBar();
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * When the views do not exist, the new values are dropped rather than stored.
     */
    public void setRange(int startMs, int endMs, int durationMs) {
        // only update while the views exist
        if (rangeSeekBar != null && durationLabel != null) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.durationMs = durationMs;
            applyRangeToSeekBar();
            updateLabels();
        }
    }

    public interface TrimListener {
        void onStartChanged(int startMs);

        void onEndChanged(int endMs);
    }
}
