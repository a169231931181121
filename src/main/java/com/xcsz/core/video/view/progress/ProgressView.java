/*
 * Draws a white rectangle from the left edge over progress percent of the width and turns touch
 * positions into a percentage between 0 and 100.
 */
package com.xcsz.core.video.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A bar filled to its progress, in percent of its width; a touch sets the progress and tells the listener. */
public class ProgressView extends View {
    /**
     * onDraw sets the colour on every draw, so a colour set through getPaint is overwritten; other
     * settings stay.
     */
    private final Paint paint = new Paint();
    private int progress;
    private Function1<Integer, Unit> listener;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Paint getPaint() {
        return paint;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Stored as given; only touch input is clamped.
        this.progress = progress;
        invalidate();
    }

    public void setListener(Function1<Integer, Unit> listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFFFFFFF);
        // For example, progress 40 on a 300 px wide view fills 120 px.
        canvas.drawRect(0F, 0F, progress / 100F * getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // For example, x = 150 on a 300 px view gives 50. Touches left of the view give
            // negative values, which become 0; touches past the right edge become 100.
            setProgress(Math.max(0, Math.min(100, (int) (event.getX() * 100 / getWidth()))));
            if (listener != null) {
                // Runs on every down and move, even when the value hasn't changed.
                listener.invoke(progress);
            }
            return true;
        }
        // ACTION_UP and other actions get the default View handling.
        return super.onTouchEvent(event);
    }
}
