/*
 * Holds the placement of one image in a view and turns it into a 4x4 OpenGL matrix. Setting the
 * view size picks a base scale through updateFitScale from scaleMode and the content size, then
 * applyTransform runs setTransform again to recentre or to keep the current pan and zoom. Gesture
 * input enters through setTransformFrom, where setTransform snaps edges, zoom and rotation,
 * rejects positions that leave too little of the image visible, and refreshes the hit bounds used
 * by contains. Offsets and hit bounds are in view pixels measured from the view centre, and
 * updateMatrix maps them to normalized device coordinates.
 */
package app.ui.gl;

import android.net.Uri;
import android.opengl.Matrix;

import touch.TouchHandler;

/**
 * This class defines the image rendering transformation process and provides
 * getters and setters for all the transformation parameters.
 */

public abstract class ImageTransform {
    /**
     * Multipliers applied before zoom in updateMatrix; the fitting methods and scaleToFill set
     * them to the content's drawn size divided by the view size.
     */
    protected float scaleX;
    protected float scaleY;
    /**
     * Position of the image centre relative to the view centre, in view pixels; with flipFactor 1
     * a positive offsetY moves the image down on screen.
     */
    protected float offsetX;
    protected float offsetY;
    protected StringBuilder description;
    protected boolean rotationEnabled;
    /**
     * When true, the next applyTransform discards pan, zoom and rotation and recentres; the
     * constructor sets it so the first setViewSize starts from that state.
     */
    protected boolean resetPending;
    protected boolean zoomEnabled;
    /**
     * 0 selects coverImageToView, 1 selects fitImageToView, and any other value selects
     * scaleToFill; see updateFitScale.
     */
    protected int scaleMode;
    protected boolean panEnabled;
    protected float zoom;
    protected float rotation;
    /**
     * Selects the centred fitting variants, which set baseScale and inset values instead of
     * scaleX, scaleY and the content size.
     */
    protected boolean rotated;
    private final boolean snapEnabled;
    /**
     * 1 by default; with -1, updateMatrix negates the vertical translation and turns the angle
     * into 180 degrees minus the rotation.
     */
    private int flipFactor;
    /**
     * Content size; the non-centred fitting methods overwrite it with the fitted size in view
     * pixels, which setTransform then uses for edges and hit bounds.
     */
    private float contentHeight;
    private float contentWidth;
    private float viewWidth;
    private float viewHeight;
    private float originalHeight;
    private float originalWidth;
    private Uri uri;
    private final int position;
    /**
     * Copy of matrix used as the left operand in updateMatrix, because Matrix.multiplyMM gives
     * undefined results when the result array overlaps an input.
     */
    private final float[] scratchMatrix;

    public ImageTransform(Uri uri, int position, int scaleMode) {
        matrix = new float[16];
        rotationMatrix = new float[16];
        scratchMatrix = new float[16];
        flipFactor = 1;
        description = new StringBuilder();
        // Starts with the runtime class name, so each subclass reports its own name.
        description.append(getClass().getSimpleName());
        this.uri = uri;
        this.position = position;
        this.scaleMode = scaleMode;
        panEnabled = true;
        rotationEnabled = true;
        zoomEnabled = true;
        snapEnabled = true;
        insetY = 0.0F;
        insetX = 0.0F;
        baseScaleY = 1.0F;
        baseScaleX = 1.0F;
        mirrorX = 0.0F;
        mirrorY = 0.0F;
        orientation = 0;
        alpha = 1.0F;
        scaleY = 1.0F;
        scaleX = 1.0F;
        zoom = 1.0F;
        resetPending = true;
    }

    /**
     * Scales the content to cover the whole view with its aspect ratio kept: one side matches the
     * view and the other overflows. Example: view 1000x2000 and content 1000x1000 give a fitted
     * size of 2000x2000, so scaleX is 2, scaleY is 1, and the content size becomes 2000x2000.
     */
    private void fitImageToView() {
        float finalScale;
        float cropWidth;

        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= contentHeight / contentWidth) {
                finalScale = viewHeight;
                cropWidth = viewHeight * contentWidth / contentHeight;
            } else {
                finalScale = viewWidth * contentHeight / contentWidth;
                cropWidth = viewWidth;
            }
        } else if (viewWidth / viewHeight >= contentWidth / contentHeight) {
            finalScale = viewWidth * contentHeight / contentWidth;
            cropWidth = viewWidth;
        } else {
            finalScale = viewHeight;
            cropWidth = viewHeight * contentWidth / contentHeight;
        }

        scaleY = finalScale / viewHeight;
        scaleX = cropWidth / viewWidth;
        // Storing the fitted size keeps the aspect ratio, so a repeated call produces the same
        // result.
        contentWidth = cropWidth;
        contentHeight = finalScale;
    }

    /**
     * Computes the same covering size as fitImageToView, but records the fraction of it that the
     * view spans and a centring margin; scaleX, scaleY and the content size stay unchanged.
     * Example: view 1000x2000 and content 1000x1000 fit to 2000x2000, giving baseScaleX 0.5,
     * baseScaleY 1, insetX 0.25 and insetY 0.
     */
    private void fitImageToViewCentered() {
        float finalScale;
        float cropWidth;

        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= contentHeight / contentWidth) {
                finalScale = viewHeight;
                cropWidth = viewHeight * contentWidth / contentHeight;
            } else {
                finalScale = viewWidth * contentHeight / contentWidth;
                cropWidth = viewWidth;
            }
        } else if (viewWidth / viewHeight >= contentWidth / contentHeight) {
            finalScale = viewWidth * contentHeight / contentWidth;
            cropWidth = viewWidth;
        } else {
            finalScale = viewHeight;
            cropWidth = viewHeight * contentWidth / contentHeight;
        }

        baseScaleX = viewWidth / cropWidth;
        baseScaleY = viewHeight / finalScale;
        insetX = (1.0F - baseScaleX) / 2.0F;
        insetY = (1.0F - baseScaleY) / 2.0F;
    }

    /**
     * Fits the whole content inside the view with its aspect ratio kept, so one side matches the
     * view and the other is smaller; zoomScale holds the fitted width and cropWidth the fitted
     * height. Example: view 1000x2000 and content 1000x1000 give 1000x1000, so scaleX is 1 and
     * scaleY is 0.5.
     */
    private void coverImageToView() {
        float cropWidth;
        float zoomScale;

        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= contentHeight / contentWidth) {
                zoomScale = viewWidth;
                cropWidth = contentHeight * viewWidth / contentWidth;
            } else {
                zoomScale = contentWidth * viewHeight / contentHeight;
                cropWidth = viewHeight;
            }
        } else if (viewWidth / viewHeight >= contentWidth / contentHeight) {
            zoomScale = contentWidth * viewHeight / contentHeight;
            cropWidth = viewHeight;
        } else {
            zoomScale = viewWidth;
            cropWidth = contentHeight * viewWidth / contentWidth;
        }

        scaleX = zoomScale / viewWidth;
        scaleY = cropWidth / viewHeight;
        contentWidth = zoomScale;
        contentHeight = cropWidth;
    }

    /**
     * Computes the same inside-the-view size as coverImageToView, stored as base scales of at
     * least 1 and insets of 0 or less. Example: view 1000x2000 and content 1000x1000 fit to
     * 1000x1000, giving baseScaleX 1, baseScaleY 2, insetX 0 and insetY -0.5.
     */
    private void coverImageToViewCentered() {
        float cropWidth;
        float zoomScale;

        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= contentHeight / contentWidth) {
                zoomScale = viewWidth;
                cropWidth = contentHeight * viewWidth / contentWidth;
            } else {
                zoomScale = contentWidth * viewHeight / contentHeight;
                cropWidth = viewHeight;
            }
        } else if (viewWidth / viewHeight >= contentWidth / contentHeight) {
            zoomScale = contentWidth * viewHeight / contentHeight;
            cropWidth = viewHeight;
        } else {
            zoomScale = viewWidth;
            cropWidth = contentHeight * viewWidth / contentWidth;
        }

        baseScaleX = viewWidth / zoomScale;
        baseScaleY = viewHeight / cropWidth;
        insetX = (1.0F - baseScaleX) / 2.0F;
        insetY = (1.0F - baseScaleY) / 2.0F;
    }

    public void setBaseScaleX(float baseScaleX) {
        this.baseScaleX = baseScaleX;
    }

    public void setBaseScaleY(float baseScaleY) {
        this.baseScaleY = baseScaleY;
    }

    public void onViewSizeChanged(int width, int height) {
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public void setMirrorY(float mirrorY) {
        this.mirrorY = mirrorY;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public abstract void onUpdate();

    public void setOriginalHeight(float height) {
        originalHeight = height;
    }

    public void setInsetX(float insetX) {
        this.insetX = insetX;
    }

    public void setOriginalWidth(float width) {
        originalWidth = width;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Uses the content size as it stands, with no fitting; for example, a 500x500 content in a
     * 1000x2000 view gets scales of 0.5 and 0.25.
     */
    protected void scaleToFill() {
        this.scaleX = this.contentWidth / this.viewWidth;
        this.scaleY = this.contentHeight / this.viewHeight;
    }

    /**
     * Toggles between 0 and 1; any value other than 1 becomes 1.
     */
    public void toggleMirrorX() {
        mirrorX = mirrorX == 1.0F ? 0.0F : 1.0F;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    protected void updateFitScale() {
        // A zero size falls back to unit scale instead of dividing by zero; this covers calls made
        // before the view or content size is known.
        if (contentWidth == 0.0F || contentHeight == 0.0F || viewHeight == 0.0F || viewWidth == 0.0F) {
            scaleX = 1.0F;
            scaleY = 1.0F;
            return;
        }

        if (scaleMode == 0) {
            if (rotated) {
                coverImageToViewCentered();
            } else {
                coverImageToView();
            }
        } else if (scaleMode == 1) {
            if (rotated) {
                fitImageToViewCentered();
            } else {
                fitImageToView();
            }
        } else {
            scaleToFill();
        }
    }

    public float getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Mode 1 pans only, mode 2 zooms only with a limit of 3, and any other mode applies both
     * without the limit. Returns false before those assignments when the candidate would leave too
     * little of the image visible, although zoom and rotation snapping may already have stored
     * values by then.
     */
    protected boolean setTransform(float offsetX, float offsetY, float zoom, float rotation, int mode) {
        float halfImageWidth;
        float halfImageHeight;

        // Snap the image edges to the view borders, and in zoom mode also the zoom and the rotation
        if (snapEnabled) {
            // Edge snapping measures with the stored zoom, not the incoming one. Example: view
            // 1000 wide, content 800 at zoom 1, and offsetX -95 put the left edge at -495, within
            // 20 of -500, so offsetX becomes -100.
            halfImageWidth = contentWidth * this.zoom / 2.0F;
            float leftEdge = offsetX - halfImageWidth;
            float rightEdge = offsetX + halfImageWidth;
            halfImageHeight = contentHeight * this.zoom / 2.0F;
            float topEdge = offsetY - halfImageHeight;
            float bottomEdge = offsetY + halfImageHeight;

            if (Math.abs(leftEdge + viewWidth / 2.0F) < 20.0F) {
                offsetX = -viewWidth / 2.0F + contentWidth * this.zoom / 2.0F;
            } else if (Math.abs(rightEdge - viewWidth / 2.0F) < 20.0F) {
                offsetX = viewWidth / 2.0F - contentWidth * this.zoom / 2.0F;
            }

            if (Math.abs(topEdge + viewHeight / 2.0F) < 20.0F) {
                offsetY = -viewHeight / 2.0F + contentHeight * this.zoom / 2.0F;
            } else if (Math.abs(bottomEdge - viewHeight / 2.0F) < 20.0F) {
                offsetY = viewHeight / 2.0F - contentHeight * this.zoom / 2.0F;
            }

            boolean isZoomMode = mode == 2;

            // Zoom and rotation snapping also require rotation to be enabled, and this block is
            // the only place the rotation argument is ever stored.
            if (isZoomMode && rotationEnabled) {
                float widthRatio = Math.abs(contentWidth * zoom - viewWidth);
                float heightRatio = Math.abs(contentHeight * zoom - viewHeight);

                // Width is checked before height, and both this.zoom and the local zoom get the
                // snapped value so that the mode-2 assignment below keeps it.
                if (widthRatio < 30.0F) {
                    this.zoom = zoom = viewWidth / contentWidth;
                } else if (heightRatio < 30.0F) {
                    this.zoom = zoom = viewHeight / contentHeight;
                }

                // Java's % keeps the sign of the dividend and the cast truncates toward zero, so
                // only angles just past a right angle, away from zero, snap: 1.60 rad becomes
                // pi/2, while 1.55 rad stays 1.55.
                if (Math.abs(rotation % (Math.PI / 2)) <= 0.08D) {
                    int nearestRightAngle = (int)(rotation / (Math.PI / 2));
                    this.rotation = (float)(nearestRightAngle * Math.PI / 2.0D);
                } else {
                    this.rotation = rotation;
                }
            }
        }

        halfImageWidth = contentWidth / 2.0F * this.zoom;
        halfImageHeight = contentHeight / 2.0F * this.zoom;
        float imageTop = offsetY - halfImageHeight;
        float imageBottom = offsetY + halfImageHeight;
        // The position is rejected when fewer than 80 pixels of the image remain inside the view
        // on any side. Example: view 1000 wide, content 500 at zoom 1, and offsetX 700 put the
        // left edge at 450, past 500 - 80 = 420, so the method returns false.
        float screenMargin = 80.0F;

        boolean isFullyOffScreen = offsetX - halfImageWidth > (viewWidth / 2.0F - screenMargin)
                || offsetX + halfImageWidth < (-viewWidth / 2.0F + screenMargin)
                || imageTop > (viewHeight / 2.0F - screenMargin)
                || imageBottom < (-viewHeight / 2.0F + screenMargin);

        if (isFullyOffScreen) {
            return false;
        }

        if (mode == 1) {
            if (panEnabled) {
                this.offsetX = offsetX;
                this.offsetY = offsetY;
            }
        } else if (mode == 2) {
            if (zoomEnabled) {
                this.zoom = zoom;
                // The limit of 3 applies only in mode 2; mode 0, which applyTransform uses, stores
                // zoom without a limit.
                if (zoom > 3.0F) {
                    this.zoom = 3.0F;
                }
            }
        } else {
            if (panEnabled) {
                this.offsetX = offsetX;
                this.offsetY = offsetY;
            }
            if (zoomEnabled) {
                this.zoom = zoom;
            }
        }

        // Hit bounds are rebuilt from the stored values, not the candidates, and form an
        // axis-aligned box that ignores rotation.
        halfImageWidth = contentWidth / 2.0F * this.zoom;
        halfImageHeight = contentHeight / 2.0F * this.zoom;
        this.hitLeft = this.offsetX - halfImageWidth;
        this.hitTop = this.offsetY - halfImageHeight;
        this.hitRight = this.offsetX + halfImageWidth;
        this.hitBottom = this.offsetY + halfImageHeight;

        return true;
    }

    public void setContentWidth(float width) {
        this.contentWidth = width;
    }

    /**
     * All hit bounds are 0 until the first successful setTransform, so before then only the view
     * centre matches.
     */
    public boolean contains(float x, float y) {
        return x >= this.hitLeft && x <= this.hitRight && y >= this.hitTop && y <= this.hitBottom;
    }

    public void setInsetY(float insetY) {
        this.insetY = insetY;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
        // While rotation is disabled, setRotation and the snapping in setTransform leave it at 0.
        if (!enabled) {
            rotation = 0.0F;
        }

    }

    public void toggleMirrorY() {
        mirrorY = mirrorY == 1.0F ? 0.0F : 1.0F;
    }

    public void setViewSize(float w, float h) {
        if (w <= 0 || h <= 0) return;
        // Offsets are rescaled by the size ratio only when no reset is pending and the aspect
        // ratio changes by less than 0.05. On the first call the old sizes are 0, the old ratio is
        // NaN and the comparison is false, so no rescaling happens.
        double aspectDiff = Math.abs(h / w - viewHeight / viewWidth);
        if (!resetPending && aspectDiff < 0.05) {
            this.offsetX = this.offsetX * w / viewWidth;
            this.offsetY = this.offsetY * h / viewHeight;
        }
        viewWidth = w;
        viewHeight = h;
        // The fit is recomputed before applyTransform because setTransform reads the content size
        // that the fitting methods replace.
        updateFitScale();
        applyTransform();
    }

    protected void setFlipFactor(int factor) {
        flipFactor = factor;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }

    float[] matrix;
    private final float[] rotationMatrix;

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * Builds matrix as translate, then rotate about the negative z axis, then scale, so each
     * vertex is scaled first, rotated next and moved last.
     */
    final void updateMatrix() {
        Matrix.setIdentityM(matrix, 0);
        if (viewWidth > 0 && viewHeight > 0) {
            // Maps pixels to normalized coordinates: offsetX 250 in a 1000-wide view gives 0.5; y
            // is negated because screen y grows downward while GL y grows upward.
            float normalizedX = (2.0f * offsetX) / viewWidth;
            float normalizedY = (flipFactor * -2 * offsetY) / viewHeight;
            Matrix.translateM(matrix, 0, normalizedX, normalizedY, 0.0f);
        }

        // With flipFactor 1 this is only a radians-to-degrees conversion, so pi/2 gives 90.
        float angleInDegrees = (float) ((1 - flipFactor) * 90 + flipFactor * (rotation * 180.0f / Math.PI));

        Matrix.setRotateM(rotationMatrix, 0, angleInDegrees, 0.0f, 0.0f, -1.0f);
        System.arraycopy(matrix, 0, scratchMatrix, 0, matrix.length);
        Matrix.multiplyMM(matrix, 0, scratchMatrix, 0, rotationMatrix, 0);
        Matrix.scaleM(matrix, 0, scaleX * zoom, scaleY * zoom, 1.0f);
    }

    public float getZoom() {
        return zoom;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setViewWidth(float width) {
        viewWidth = width;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setAlpha2(float alpha) {
        this.alpha = alpha;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public void setRotation(float rotation) {
        if (rotationEnabled) {
            this.rotation = rotation;
        }
    }

    public int getScaleMode() {
        return this.scaleMode;
    }

    public float getBaseScaleX() {
        return this.baseScaleX;
    }

    public float getBaseScaleY() {
        return this.baseScaleY;
    }

    public float getMirrorX() {
        return mirrorX;
    }

    public float getMirrorY() {
        return mirrorY;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getOriginalHeight() {
        return originalHeight;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public int getPosition() {
        return position;
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public String getDescription() {
        return description.toString();
    }

    public float getInsetX() {
        return insetX;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getInsetY() {
        return insetY;
    }

    protected float alpha;
    protected float mirrorX;
    protected float mirrorY;
    protected int orientation;
    protected float insetX;
    protected float insetY;
    protected float baseScaleX;
    protected float baseScaleY;
    private float hitLeft;
    private float hitTop;
    private float hitRight;
    private float hitBottom;

    public float getScaleX() {
        return scaleX;
    }

    /**
     * Runs setTransform in mode 0, so pan and zoom are applied together under their enabled flags,
     * with edge snapping but without zoom or rotation snapping. A pending reset is consumed here.
     * The result is ignored, so a rejected position keeps the previous offsets and zoom.
     */
    protected final void applyTransform() {
        float newOffsetX, newOffsetY, newZoom;
        if (resetPending) {
            resetPending = false;
            rotation = 0f;
            newOffsetX = 0f;
            newOffsetY = 0f;
            newZoom = 1f;
        } else {
            newOffsetX = offsetX;
            newOffsetY = offsetY;
            newZoom = zoom;
        }
        setTransform(newOffsetX, newOffsetY, newZoom, rotation, 0);
    }

    public void requestReset() {
        resetPending = true;
        applyTransform();
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Orientation steps through 0, 90, 180 and 270, and at 90 and 270 width and height swap. The
     * content size comes from the original size, so with originals still at 0, updateFitScale
     * falls back to unit scale. Orientation itself does not enter updateMatrix.
     */
    public void rotate90() {
        orientation = (orientation + 90) % 360;
        if ((orientation % 180) == 0) {
            contentWidth = getOriginalWidth();
            contentHeight = getOriginalHeight();
        } else {
            contentWidth = getOriginalHeight();
            contentHeight = getOriginalWidth();
        }
        zoom = 1f;
        requestReset();
        updateFitScale();
    }

    /**
     * The bit with value 2 in flags selects the render state's alternate zoom instead of its
     * normal zoom.
     */
    public boolean setTransformFrom(TouchHandler.RenderState render, int flags, int mode) {
        return setTransform(
                render.getCenterX(),
                render.getCenterY(),
                (flags & 2) != 0 ? render.getAlternateZoom() : render.getZoom(),
                render.getRotation(),
                mode
        );
    }
}
