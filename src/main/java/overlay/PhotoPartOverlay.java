package overlay;

import android.content.Context;
import android.net.Uri;

/**
 * A photo of the free collage: it can be moved, zoomed and turned anywhere. Its id is the number it
 * was added under; the more photos share the collage, the smaller each starts.
 */
public class PhotoPartOverlay extends BlurOverlay {

    private int overlayId;
    private int borderColor;
    private boolean imageReplaced;

    public PhotoPartOverlay(Context context, Uri imageUri, int mode) {
        super(context, mode, imageUri, 0, 1);
        minScale = 0.2f;
        maxOffsetX = maxOffsetY = Float.MAX_VALUE;
    }

    public int getOverlayId() {
        return overlayId;
    }

    public void setOverlayId(int overlayId) {
        this.overlayId = overlayId;
    }

    /** Sizes the photo so that this many photos fit side by side. */
    public void setOverlayCount(int count) {
        setZoom(1.0f / (float) Math.ceil(Math.sqrt(Math.max(count, 1))));
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /** A photo not adjusted yet is fitted again when it is next sized. */
    public void setAdjusted(boolean adjusted) {
        setResetPending(!adjusted);
    }

    public boolean isImageReplaced() {
        return imageReplaced;
    }

    public void setImageReplaced(boolean imageReplaced) {
        this.imageReplaced = imageReplaced;
    }
}
