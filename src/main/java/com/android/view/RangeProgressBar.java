/*
 * Draws a horizontal bar split by a start-to-end range given in percent of the view width. The
 * areas outside the range are painted in one fixed color and the range in another. Progress is
 * then filled from start up to getProgress() in a color read from resources. setStart and setEnd
 * store a bound and call invalidate, so onDraw repaints with the new values.
 */
package com.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.caldaza.ColorResources;

import com.xcsz.core.video.view.progress.ProgressView;

import logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RangeProgressBar extends ProgressView{

    public static final Companion companion = new Companion(null);

    // range bounds, in percent of the view width
    private int start;

    private int end;

    private final int progressColor;


    @Override
    protected void onDraw(final Canvas canvas) {
        getPaint().setColor(-16711936);
        // A percent maps to pixels as value / 100 × width; for example, start 25 on a 400 px view
        // gives x = 100, so this fills 0 to 100.
        canvas.drawRect(0F , 0F , (float) start * 1.0F / (float) 100 * (float) getWidth() , (float) getHeight() , getPaint());
        canvas.drawRect((float) end * 1.0F / (float) 100 * (float) getWidth() , 0F , (float) getWidth() , (float) getHeight() , getPaint());
        getPaint().setColor(-7829368);
        canvas.drawRect((float) start * 1.0F / (float) 100 * (float) getWidth() , 0F , (float) end * 1.0F / (float) 100 * (float) getWidth() , (float) getHeight() , getPaint());
        // The fill is drawn only once progress passes start; with start 25 and progress 60 on 400
        // px, it covers 100 to 240.
        if (getProgress() > start) {
            getPaint().setColor(progressColor);
            canvas.drawRect((float) start * 1.0F / (float) 100 * (float) getWidth() , 0F , (float) getProgress() * 1.0F / (float) 100 * (float) getWidth() , (float) getHeight() ,
                    getPaint());
        }
    }

    public final void setEnd(int end) {
        Logger.debug("RangeProgressBar" , "setStartTimeMs() end:" + end);
        this.end = end;
        invalidate();
    }

    public final void setStart(int start) {
        Logger.debug("RangeProgressBar" , "setStartTimeMs() start:" + start);
        this.start = start;
        invalidate();
    }

    /**
     * An empty holder with no members; the public constructor taking the marker only delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }

    public RangeProgressBar(final Context context , final AttributeSet attrs) {
        super(context , attrs);
        // The progress color stays 0 when the context or its resources are null.
        int color = 0;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                color = resources.getColor(ColorResources.progressColor);
            }
        }
        this.progressColor = color;
        // end starts at 100 and start defaults to 0, so a new bar treats the whole width as the
        // range.
        this.end = 100;
    }
}
