package overlay;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;

/**
 * The photo of one part of a shape collage: it covers the part's bounds and is drawn in them, so
 * the stencil of the part clips it to the part's shape.
 */
public class SecondPartOverlay extends PartOverlay {

    private final RectF viewPort = new RectF();
    private final int[] savedViewport = new int[4];

    public SecondPartOverlay(Context context, int mode, Uri imageUri, int aspectRatioType) {
        super(context, mode, imageUri, aspectRatioType);
    }

    /** The part's bounds in mask pixels; the mask is the view scaled by viewScale. */
    public void setViewPort(RectF bounds, float viewScale) {
        viewPort.set(bounds.left / viewScale, bounds.top / viewScale, bounds.right / viewScale, bounds.bottom / viewScale);
        setSize((int) viewPort.width(), (int) viewPort.height());
    }

    @Override
    public void onUpdate() {
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
        GLES20.glViewport((int) viewPort.left, savedViewport[3] - (int) viewPort.bottom, (int) viewPort.width(), (int) viewPort.height());
        super.onUpdate();
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }
}
