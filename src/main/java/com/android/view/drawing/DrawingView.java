/*
 * Turns touches into strokes while drawing is enabled and replays every finished stroke from the
 * undo manager, which holds the only saved copy of them. ACTION_DOWN starts the path field,
 * ACTION_MOVE extends it and ACTION_UP moves it into the manager, together with a copy of the
 * current paint and brush. onDraw and getBitmap both replay the manager's strokes through
 * drawStroke. setUnReManager must run before any touch, draw, undo or clear, because those calls
 * use the manager without a null check.
 */
package com.android.view.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import undo.UnReManager;

/**
 * Freehand drawing over the editor: a pen, a sticker brush that stamps a bitmap along the stroke,
 * and an eraser. Each finished stroke goes to the undo manager; the strokes are redrawn from it.
 */
public class DrawingView extends View {

    /**
     * A saved stroke keeps its own paint so that later setPaint calls leave it unchanged; a
     * non-null brush means the path is stamped with that bitmap instead of stroked.
     */
    private static final class Stroke {
        final Path path;
        final Paint paint;
        final Bitmap brush;

        Stroke(Path path, Paint paint, Bitmap brush) {
            this.path = path;
            this.paint = paint;
            this.brush = brush;
        }
    }

    private UnReManager<Stroke> unReManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap brush;
    /**
     * The stroke in progress; null between strokes and after stopDrawing.
     */
    private Path path;
    private boolean drawing;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @SuppressWarnings("unchecked")
    public void setUnReManager(UnReManager manager) {
        unReManager = manager;
    }

    /** mode 1 is the pen, 2 the sticker brush, 3 the eraser. */
    public void setPaint(int color, int size, Bitmap brush, int mode) {
        paint.setColor(color);
        paint.setStrokeWidth(size);
        // The eraser's CLEAR mode wipes pixels under the stroke instead of painting them; every
        // other mode resets the transfer mode so the colour is drawn normally.
        paint.setXfermode(mode == 3 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        this.brush = mode == 2 ? brush : null;
    }

    public void startDrawing() {
        drawing = true;
    }

    public void stopDrawing() {
        drawing = false;
        // The unfinished path is dropped without being saved, and since nothing invalidates here
        // it stays on screen until the next redraw.
        path = null;
    }

    public void clearCanvas() {
        unReManager.clear();
        invalidate();
    }

    public void undo() {
        unReManager.undo();
        invalidate();
    }

    public void redo() {
        unReManager.redo();
        invalidate();
    }

    /** The strokes drawn so far, at the view's size. */
    public Bitmap getBitmap() {
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a view
        // has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Only saved strokes are drawn, not the stroke in progress.
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into an offscreen layer keeps the eraser's CLEAR strokes to the strokes in this
        // layer, rather than to whatever the view's canvas already holds.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawStrokes(canvas);
        if (path != null) {
            // The live paint is used because the in-progress stroke has no copied paint yet.
            drawStroke(canvas, new Stroke(path, paint, brush));
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            // Returning false lets the touch go to other views, and after a refused ACTION_DOWN
            // the rest of that gesture isn't delivered here.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no path, for example when drawing was enabled mid-gesture, is
                // ignored.
                if (path != null) {
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    // The path object itself is handed over and the field cleared, so later moves
                    // can't extend a saved stroke.
                    unReManager.push(new Stroke(path, new Paint(paint), brush));
                    path = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void drawStrokes(Canvas canvas) {
        // Strokes draw in list order, so an eraser stroke clears only strokes saved before it.
        for (Stroke stroke : unReManager.getItems()) {
            drawStroke(canvas, stroke);
        }
    }

    private static void drawStroke(Canvas canvas, Stroke stroke) {
        if (stroke.brush == null) {
            canvas.drawPath(stroke.path, stroke.paint);
            return;
        }
        PathMeasure measure = new PathMeasure(stroke.path, false);
        float[] point = new float[2];
        // Stamps are half a brush width apart so neighbours overlap: a 40 px brush on a 100 px
        // path stamps at 0, 20, 40, 60, 80 and 100. The floor of 1 keeps the loop advancing for a
        // brush 0 or 1 px wide.
        float step = Math.max(stroke.brush.getWidth() / 2f, 1f);
        for (float d = 0; d <= measure.getLength(); d += step) {
            measure.getPosTan(d, point, null);
            // Each stamp is centred on the point and drawn without the stroke's paint, so colour,
            // width and eraser mode don't affect stickers.
            canvas.drawBitmap(stroke.brush, point[0] - stroke.brush.getWidth() / 2f, point[1] - stroke.brush.getHeight() / 2f, null);
        }
    }
}
