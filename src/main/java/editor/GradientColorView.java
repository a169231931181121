/*
 * Draws a gradient swatch: a rounded rectangle filled with a theme's linear gradient and, for
 * direction types above 0, an arrow showing which way the gradient runs. initShapes builds the
 * paint, path, rectangle and shader once the view has both a size and a theme, reached from
 * onSizeChanged or setGradientBg, and onDraw draws nothing until then. rebuildGradient recomputes
 * only the shader, for when the theme's type changes in place. The Companion's type-to-endpoints
 * mapping is also used by the background renderer, so the swatch and the saved image agree.
 */
package editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import theme.ColorTheme;

public final class GradientColorView extends View {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The caller may keep and change this same object, which is why rebuildGradient exists.
     */
    private ColorTheme gradientBg;
    private Paint paint;
    private Path path;
    private RectF rect;
    /**
     * Built for a particular size, so it matches the view only after a rebuild at the current
     * dimensions.
     */
    private LinearGradient gradient;


    public GradientColorView(Context context) {
        super(context);
    }


    /**
     * Builds the drawing objects only when 90% of each side is non-zero and a theme is set;
     * otherwise the fields keep their old values, null on a fresh view, and onDraw skips drawing.
     */
    private final void initShapes(int width, int height) {
        float f = ((float) width) * 0.9f;
        float f2 = ((float) height) * 0.9f;
        if (((f == 0.0f ? 1 : 0) == 0) && ((f2 == 0.0f ? 1 : 0) == 0) && this.gradientBg != null) {
            rebuildGradient();
            this.paint = new Paint();
            Paint paint2 = this.paint;
            Intrinsics.checkNotNull(paint2);
            paint2.setStyle(Paint.Style.FILL);
            Paint paint3 = this.paint;
            Intrinsics.checkNotNull(paint3);
            paint3.setColor(-16777216);
            this.path = new Path();
            // The swatch spans 5% to 90% of each side, so a 135 px cell gives a rectangle from
            // 6.75 to 121.5, while the gradient endpoints cover 0 to 90% of the size.
            this.rect = new RectF(((float) width) * 0.05f, ((float) height) * 0.05f, f, f2);
        }
    }

    /**
     * Rebuilds at once if the view is already laid out, which matters for recycled grid cells
     * whose size will not change again; a view not yet laid out waits for onSizeChanged.
     */
    public final void setGradientBg(ColorTheme gradientBg) {
        Intrinsics.checkNotNullParameter(gradientBg, "gradientBg");
        this.gradientBg = gradientBg;
        if (getWidth() > 0 && getHeight() > 0) {
            initShapes(getWidth(), getHeight());
        }
    }

    /**
     * Uses the current view size, not a parameter, so a call before layout gives a zero-size
     * gradient; it does nothing while no theme is set.
     */
    public final void rebuildGradient() {
        ColorTheme colorTheme = this.gradientBg;
        if (colorTheme != null) {
            Companion companion = Companion;
            Intrinsics.checkNotNull(colorTheme);
            float[] coords = companion.gradientCoordinates(colorTheme.getType(), ((float) getWidth()) * 0.9f, ((float) getHeight()) * 0.9f);
            float f = coords[0];
            float f2 = coords[1];
            float f3 = coords[2];
            float f4 = coords[3];
            ColorTheme colorTheme2 = this.gradientBg;
            Intrinsics.checkNotNull(colorTheme2);
            int[] colors = colorTheme2.getColors();
            Intrinsics.checkNotNull(colors);
            this.gradient = new LinearGradient(f, f2, f3, f4, colors, null, Shader.TileMode.CLAMP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // initShapes sets paint and rect together, so nothing is drawn until the view has both a
        // size and a theme.
        if (!(this.gradientBg == null || this.paint == null || this.rect == null)) {
            ColorTheme colorTheme = this.gradientBg;
            Intrinsics.checkNotNull(colorTheme);
            Logger.d("GradientColorView", Intrinsics.stringPlus("onDraw() ", Integer.valueOf(colorTheme.getType())));
            Paint paint2 = this.paint;
            Intrinsics.checkNotNull(paint2);
            paint2.setShader(this.gradient);
            RectF rectF = this.rect;
            Intrinsics.checkNotNull(rectF);
            Paint paint3 = this.paint;
            Intrinsics.checkNotNull(paint3);
            canvas.drawRoundRect(rectF, 20.0f, 20.0f, paint3);
            ColorTheme colorTheme2 = this.gradientBg;
            Intrinsics.checkNotNull(colorTheme2);
            // Type 0 shows only the gradient, with no arrow.
            if (colorTheme2.getType() > 0) {
                // Draw an arrow pointing in the gradient direction
                Paint paint4 = this.paint;
                Intrinsics.checkNotNull(paint4);
                paint4.setShader(null);
                Path path2 = this.path;
                if (path2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path2 = null;
                }
                // The path is rebuilt each draw from the current size: a shaft 10 px tall from the
                // center to 75% of the width, then a head widening to 15 px each side and meeting
                // at 85% of the width, pointing right before rotation.
                path2.reset();
                Path path3 = this.path;
                if (path3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path3 = null;
                }
                path3.moveTo((float) (getWidth() / 2), (float) ((getHeight() / 2) - 5));
                Path path4 = this.path;
                if (path4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path4 = null;
                }
                path4.lineTo(((float) getWidth()) * 0.75f, (float) ((getHeight() / 2) - 5));
                Path path5 = this.path;
                if (path5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path5 = null;
                }
                path5.lineTo(((float) getWidth()) * 0.75f, (float) ((getHeight() / 2) - 15));
                Path path6 = this.path;
                if (path6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path6 = null;
                }
                path6.lineTo(((float) getWidth()) * 0.85f, (float) (getHeight() / 2));
                Path path7 = this.path;
                if (path7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path7 = null;
                }
                path7.lineTo(((float) getWidth()) * 0.75f, (float) ((getHeight() / 2) + 15));
                Path path8 = this.path;
                if (path8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path8 = null;
                }
                path8.lineTo(((float) getWidth()) * 0.75f, (float) ((getHeight() / 2) + 5));
                Path path9 = this.path;
                if (path9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path9 = null;
                }
                path9.lineTo((float) (getWidth() / 2), (float) ((getHeight() / 2) + 5));
                Path path10 = this.path;
                if (path10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path10 = null;
                }
                path10.close();
                Companion companion = Companion;
                ColorTheme colorTheme3 = this.gradientBg;
                Intrinsics.checkNotNull(colorTheme3);
                // Rotating about the center by (type - 1) times 45 degrees turns the
                // right-pointing arrow to match gradientCoordinates: type 1 stays at 0 for left to
                // right, type 3 turns 90 to point down for top to bottom, type 5 turns 180 for
                // right to left.
                canvas.rotate(companion.getRotation(colorTheme3.getType()), (float) getWidth() / 2.0f, (float) getHeight() / 2.0f);
                Path path11 = this.path;
                if (path11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    path11 = null;
                }
                Paint paint5 = this.paint;
                Intrinsics.checkNotNull(paint5);
                canvas.drawPath(path11, paint5);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each size change rebuilds shapes and shader so they match the new dimensions.
        initShapes(width, height);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Types 0 and 1 both map to 0 degrees, and each later type adds 45, so type 8 gives 315.
         */
        public final float getRotation(int type) {
            return type == 0 ? 0.0f : ((float) (type - 1)) * 45.0f;
        }

        // Start and end points (x0, y0, x1, y1) of the gradient for the given direction type
        public final float[] gradientCoordinates(int type, float width, float height) {
            Logger.d("GradientColorView", Intrinsics.stringPlus("getCoordinates ", Integer.valueOf(type)));
            float[] result = new float[4];
            switch (type) {
                case 0:
                    result[0] = 0.0f;
                    result[1] = 0.0f;
                    result[2] = width;
                    result[3] = 0.0f;
                    break;
                case 1:
                    result[0] = 0.0f;
                    result[1] = 0.0f;
                    result[2] = width;
                    result[3] = 0.0f;
                    break;
                case 2:
                    result[0] = 0.0f;
                    result[1] = 0.0f;
                    result[2] = width;
                    result[3] = height;
                    break;
                case 3:
                    result[0] = 0.0f;
                    result[1] = 0.0f;
                    result[2] = 0.0f;
                    result[3] = height;
                    break;
                case 4:
                    result[0] = width;
                    result[1] = 0.0f;
                    result[2] = 0.0f;
                    result[3] = height;
                    break;
                case 5:
                    result[0] = width;
                    result[1] = 0.0f;
                    result[2] = 0.0f;
                    result[3] = 0.0f;
                    break;
                case 6:
                    result[0] = width;
                    result[1] = height;
                    result[2] = 0.0f;
                    result[3] = 0.0f;
                    break;
                case 7:
                    result[0] = 0.0f;
                    result[1] = height;
                    result[2] = 0.0f;
                    result[3] = 0.0f;
                    break;
                case 8:
                    result[0] = 0.0f;
                    result[1] = height;
                    result[2] = width;
                    result[3] = 0.0f;
                    break;
            }
            return result;
        }
    }
}
