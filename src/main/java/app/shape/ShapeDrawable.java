package app.shape;

import android.graphics.Canvas;
import od.DrawableBase;

public interface ShapeDrawable extends DrawableBase {
    void draw(Canvas canvas);

    void drawAt(Canvas canvas, int cx, int cy);

    void onSizeChanged(int w, int h);

    void setAlpha(int alpha);
}
