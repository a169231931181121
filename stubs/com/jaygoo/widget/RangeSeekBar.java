/*
 * Stand-in for the RangeSeekBar library's view (the library is not served here): a track with two
 * thumbs for a range between min and max, kept at least minInterval apart. A touch drags the
 * nearer thumb and reports the range to the listener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float left = 0;
    private float right = 100;
    private boolean leftTouched;
    private OnRangeChangedListener listener;

    /**
     * Thumb size is fixed at 10 dp, and the range starts as 0 to 100 with no minimum gap. Custom
     * XML attributes are not read, unlike the library's view, which takes its range, interval and
     * look from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setProgress(left, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, max - minInterval));
        right = Math.min(max, Math.max(rightValue, left + minInterval));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    private float toX(float value) {
        return thumbRadius + (value - min) / (max - min) * (getWidth() - 2 * thumbRadius);
    }

    private float toValue(float x) {
        float value = min + (x - thumbRadius) / (getWidth() - 2 * thumbRadius) * (max - min);
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(toX(left), y, toX(right), y, paint);
        canvas.drawCircle(toX(left), y, thumbRadius, paint);
        canvas.drawCircle(toX(right), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                leftTouched = Math.abs(value - left) < Math.abs(value - right) || (value < left);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, leftTouched);
                }
                // fall through: the thumb moves to the touch
            case MotionEvent.ACTION_MOVE:
                if (leftTouched) {
                    left = Math.min(value, right - minInterval);
                } else {
                    right = Math.max(value, left + minInterval);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, left, right, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, leftTouched);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
