package app.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import drawables.DrawableBase;

public interface ShapeDrawable extends DrawableBase {
    void draw(Canvas canvas);

    void drawAt(Canvas canvas, int partIndex, int strokeWidth);

    void onSizeChanged(int w, int h);

    void setIndex(int index);

    Bitmap renderPreview();

    String getLabel();

    String[] getOptions();

    String getDescription();

    String getHint();

    int getIndex();

    int getPointCount();

    void setVariant(int value);

    void setCornerRadius(float cornerRadius);

    void setLineScale(float scale);

    boolean hasOverlay();

    /** The number of parts, each filled with one photo. */
    int getPartCount();

    /** The border between the parts, a fraction of the width. */
    default void setBorderWidth(float width) {
        setLineScale(width);
    }

    /** The rounding of the parts' corners, a fraction of the width. */
    default void setBorderRadius(float radius) {
        setCornerRadius(radius);
    }
}
