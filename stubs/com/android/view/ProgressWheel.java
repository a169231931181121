/*
 * Stand-in for the ProgressWheel library view (not served here): a ring whose arc shows the progress (0..360
 * degrees), or turns while spinning, with a text in the middle. Only the members the export screen calls.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String label = "";
    private int progress;
    private boolean spinning;

    /**
     * The ring colour, the 20-pixel stroke and the 48-pixel text are fixed here, and custom XML
     * attributes are not read. The library's view takes its colours and sizes from those
     * attributes.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(20);
        ring.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        text.setColor(Color.DKGRAY);
        text.setTextSize(48);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String label) {
        this.label = label;
        invalidate();
    }

    public String getText() {
        return label;
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(20, 20, getWidth() - 20, getHeight() - 20);
        if (spinning) {
            progress = (progress + 10) % 360;
            canvas.drawArc(bounds, progress - 90, 90, false, ring);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, progress, false, ring);
        }
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, text);
    }
}
