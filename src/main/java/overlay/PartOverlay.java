/*
 * A BlurOverlay variant that pans around the origin from a minimum scale of 1, and whose fit
 * always covers the whole view. computeFit sizes the image so that one side matches the view and
 * the other overflows it. onTransformChanged derives pan limits from the current scale, and
 * setSize updates the layout, fit, limits and redraw in that order.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import touch.TouchHandler;

public class PartOverlay extends BlurOverlay {
    private int borderColor = Color.GRAY;
    private int style;
    private int partIndex;

    public PartOverlay(Context context,int mode,  Uri imageUri,  int aspectRatioType) {
        // aspectRatioType is passed as fillWidth and 1 as fillHeight.
        super(context, mode, imageUri, aspectRatioType, 1);
        rotationEnabled = false;
        centerY = 0;
        centerX = 0;
        minScale = 1;
    }

    @Override
    protected void updateFitScale() {
        float imgWidth = getOriginalWidth();
        float imgHeight = getOriginalHeight();
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();

        float displayWidth = 0, displayHeight = 0;
        // For a 1000×2000 view and a 1000×1000 image, 2 ≥ 1 so the height fills: the display is
        // 2000×2000, with fitRatioX 2 and fitRatioY 1.
        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= imgHeight / imgWidth) {
                displayHeight += viewHeight;
                displayWidth = imgWidth * displayHeight / imgHeight;
            } else {
                displayWidth += viewWidth;
                displayHeight = imgHeight * displayWidth / imgWidth;
            }
        } else {
            if (viewWidth / viewHeight >= imgWidth / imgHeight) {
                displayWidth += viewWidth;
                displayHeight = imgHeight * displayWidth / imgWidth;
            } else {
                displayHeight += viewHeight;
                displayWidth = imgWidth * displayHeight / imgHeight;
            }
        }

        scaleX = displayWidth / viewWidth;
        scaleY = displayHeight / viewHeight;
        setContentWidth(displayWidth);
        setContentHeight(displayHeight);
    }

    @Override
    protected void onTransformChanged() {
        // Allowed pan on each side is half the amount by which the scaled image exceeds the view:
        // a 1200 px image at scale 1 in a 1000 px view allows 100.
        maxOffsetX = (getOriginalWidth()* zoom - getViewWidth()) / 2f ;
        maxOffsetY = (getOriginalHeight()* zoom - getViewHeight()) / 2f;
    }

    @Override
    public boolean setTransformFrom(TouchHandler.RenderState state, int flags, int mode) {
        boolean moved = super.setTransformFrom(state, flags, mode);
        // Limits are refreshed after every drag, so settleInBounds sees the current scale.
        onTransformChanged();
        return moved;
    }

    @Override
    public void requestReset() {
        super.requestReset();
        // After a reset, the zoom toggle starts again from state 0.
        zoomState = 0;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public int getStyle() {
        return style;
    }

    public void setSize(int layoutWidth, int layoutHeight) {
        setViewWidth(layoutWidth);
        setViewHeight(layoutHeight);
        updateFitScale();
        onTransformChanged();
        applyTransform();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
