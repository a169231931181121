/*
 * Lays several clips out as a collage. Each cell of a chosen cell layout gets its own frame
 * renderer. The cells are drawn over a background that, depending on the background mode, is a
 * blurred copy of the first clip, a color, an image or a model built from a value. initParams
 * validates the clips and picks and sizes the layout. setupGl builds the background filter and one
 * renderer per overlay item, and onVideoChanged resizes them once the source size is known.
 * drawVideo draws the background and then the cells each frame. Later steps read fields set by
 * earlier ones, so this order is required.
 */
package video2;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import data.ListFactory;
import model.VideoModel;
import overlays.GifOverlay;
import photo.edit.OverlayItem;
import project.VideoConfig;
import logging.Logger;
import app.util2.AngleUtils;
import background.model.BlurBackgroundModel;
import app.curve.CellLayout;
import app.media2.VideoUtils;
import app.preview.FrameRenderer;
import app.video.filter.BackgroundLayer;
import app.video.filter.BlurBackgroundLayer;
import effects.FramebufferTexture;
import app.ui.gl.ImageTransform;

public class EffectVideoService extends BaseVideoService {
    /**
     * Renders the first clip into the 150x150 blur buffer. It is drawn only in mode 4.
     */
    private FrameRenderer backgroundLayer;
    private BackgroundLayer filterChain;
    /**
     * Created only in mode 4, so it stays null in the other modes.
     */
    private FramebufferTexture blurEffect;
    /**
     * Overlay items, one per layout cell, in cell order.
     */
    private List<OverlayItem> clipList;
    /**
     * One renderer per overlay item; layer i is drawn into cell i.
     */
    private List<ImageTransform> layers;
    /**
     * Background mode: 4 is blur, 1 is a color from modeValue, 2 is an image from modeString, and
     * 3 is a model built from modeValue.
     */
    private int mode;
    private int modeValue;
    private String modeString;
    private CellLayout effectFilter;


    public EffectVideoService() {
        // empty
    }

    /**
     * Sizes the blur-source renderer from the first clip. Width and height are swapped when the
     * item's angle is not a multiple of 180, so a 1920x1080 clip at 90 gets content 1080x1920. The
     * 150x150 view matches the viewport drawVideo uses for the blur buffer.
     */
    private FrameRenderer createBackground(OverlayItem item) {
        VideoModel clip = clips.get(0);
        FrameRenderer backgroundLayer = new FrameRenderer();
        backgroundLayer.setWidth(item.getImageWidth());
        backgroundLayer.setHeight(item.getImageHeight());
        backgroundLayer.setOrientation(item.getFragAngle());
        if (item.getFragAngle() % 180 == 0) {
            backgroundLayer.setContentWidth(clip.width);
            backgroundLayer.setContentHeight(clip.height);
        } else {
            backgroundLayer.setContentWidth(clip.height);
            backgroundLayer.setContentHeight(clip.width);
        }
        backgroundLayer.setOriginalWidth(clip.width);
        backgroundLayer.setOriginalHeight(clip.height);
        backgroundLayer.reapplyOverlays();
        backgroundLayer.setScaleMode(1);
        backgroundLayer.setViewSize(150, 150);

        return backgroundLayer;
    }

    /**
     * The cell's right and bottom, as fractions of the output, give its pixel size. The item's
     * center is then rescaled from its display size to that cell. For example, right 0.5 on a
     * 1080-wide output gives w 540, and centerX 200 in a 400-wide display gives offsetX 270.
     */
    private ImageTransform createLayer(OverlayItem item, int index) {
        FrameRenderer renderer = new FrameRenderer();
        renderer.reapplyOverlays();

        float vW = item.getDisplayWidth();
        float vH = item.getDisplayHeight();
        final RectF layout = effectFilter.getScaledCellRect(index);
        float w = layout.right * videoWidth;
        float h = layout.bottom * videoHeight;
        renderer.setScaleMode(item.getDrawMode());
        renderer.setWidth(item.getImageWidth());
        renderer.setHeight(item.getImageHeight());
        renderer.setOrientation(item.getFragAngle());

        renderer.setViewWidth(w);
        renderer.setViewHeight(h);
        renderer.setOffsetX(item.getCenterX() / vW * w);
        renderer.setOffsetY(item.getCenterY() / vH * h);
        renderer.setScale(item.getBaseScale());
        renderer.setRotation(item.getAngle());
        renderer.setMirrorY(item.getFlipV());
        // Horizontal mirroring can only be toggled, so it is flipped just when it differs from the
        // item.
        if (item.getFlipH() != renderer.getMirrorX()) renderer.toggleMirrorX();

        // The item's effect index must be a valid position in allSources.
        renderer.setOverlays(this.allSources.get(item.getEffectIndex()));

        Logger.d("BaseService", " cX:" + item.getCenterX() + " cY:" + item.getCenterY());
        return renderer;
    }

    @Override
    protected void onVideoChanged(float width, float height) {
        super.onVideoChanged(width, height);
        for (int i = 0; i < layers.size(); i++) {
            ImageTransform layer = layers.get(i);
            int fragAngle = layer.getOrientation();
            double fragA = AngleUtils.toRadians(fragAngle);
            // Each layer's content box is the bounding box of the source rotated by the layer's
            // orientation. A 1920x1080 source gives 1080x1920 at 90 degrees and about 2121x2121 at
            // 45.
            float rWidth = (float) (width * Math.abs(Math.cos(fragA)) + height * Math.abs(Math.sin(fragA)));
            float rHeight = (float) (width * Math.abs(Math.sin(fragA)) + height * Math.abs(Math.cos(fragA)));

            Logger.d("BaseService", "onVideoChanged: width:" + width + " height:" + height + " rWidth:" + rWidth + " rHeight:" + rHeight + " fragAngle:" + fragAngle);
            layer.setContentWidth(rWidth);
            layer.setContentHeight(rHeight);
            layer.setOriginalWidth(rWidth);
            layer.setOriginalHeight(rHeight);
            effectFilter.getCellCount();
            ((FrameRenderer) layer).restartRender();

        }
        backgroundLayer.setOriginalWidth(width);
        backgroundLayer.setOriginalHeight(height);
        // Uses the same swap rule as createBackground.
        if (backgroundLayer.getOrientation() % 180 == 0) {
            backgroundLayer.setContentWidth(width);
            backgroundLayer.setContentHeight(height);
        } else {
            backgroundLayer.setContentWidth(height);
            backgroundLayer.setContentHeight(width);
        }
        backgroundLayer.restartRender();

    }

    @Override
    protected void setupGl() {
        super.setupGl();
        filterChain = new BlurBackgroundLayer();
        filterChain.reapplyOverlays();
        if (mode == 4) {
            // A radius outside 0 to 25 falls back to 25, so 40 and -1 both become 25, while 10
            // stays 10.
            final int blurRadius = (modeValue < 0 || modeValue > 25) ? 25 : modeValue;
            blurEffect = new FramebufferTexture(blurRadius);
            blurEffect.setupFramebuffer();
            blurEffect.init();

            // The background filter samples the blur buffer's texture, which drawVideo fills each
            // frame.
            filterChain.setParamValue(0.5F);
            filterChain.setInputTextureId(blurEffect.getTextureId());
        } else if (mode == 1) {
            filterChain.setColor(modeValue);
        } else if (mode == 2) {
            Uri uri = Uri.parse(modeString);
            BlurBackgroundModel blurBackgroundModel = new BlurBackgroundModel(uri);
            filterChain.setOverlays(blurBackgroundModel);
        } else if (mode == 3) {
            BlurBackgroundModel blurBackgroundModel = new BlurBackgroundModel(modeValue);
            filterChain.setOverlays(blurBackgroundModel);
        }

        // Throws if the list is empty, since the background comes from the first item.
        backgroundLayer = createBackground(clipList.get(0));
        // Layers are added in item order, so layer i matches cell i in drawVideo.
        for (int i = 0; i < clipList.size(); i++) {
            layers.add(createLayer(clipList.get(i), i));
        }
    }


    @Override
    protected void initParams(Intent intent) throws Exception {
        super.initParams(intent);
        final VideoConfig info = (VideoConfig) this.processParams;

        for (VideoModel clip : clips) {
            // The first invalid clip aborts setup, and the exception names its uri.
            if (!VideoUtils.isValidVideo(clip)) {
                throw new RuntimeException("Some video file not valid:" + clip.uri);
            }
        }
        clipList = info.overlays;
        layers = new ArrayList<>();
        mode = info.backgroundMode;
        modeValue = info.backgroundValue;
        modeString = info.backgroundImage;
        int filterIndex = info.effectIndex;
        // The effect index picks one layout from the list returned for 5. The layout is sized to
        // the output and its cells are sorted before use.
        effectFilter = (CellLayout) ListFactory.getLayouts(5).get(filterIndex);
        effectFilter.setCanvasSize(videoWidth, videoHeight);
        effectFilter.sortCells();
        // A single cell fills the frame with no gap; two or more cells get 0.02 spacing.
        if (effectFilter.getCellCount() == 1) {
            effectFilter.setCellSpacing(0.0F);
        } else {
            effectFilter.setCellSpacing(0.02F);
        }

    }


    @Override
    protected void updateOverlay(final ImageTransform layer, final long currentTime) {

        // GIF stickers step their own frames by time; other layers use the inherited update.
        if (layer instanceof GifOverlay) {
            ((GifOverlay) layer).advanceFrame(currentTime);
        } else {
            super.updateOverlay(layer, currentTime);
        }
    }

    @Override
    protected void drawVideo(SurfaceTexture surfaceTexture, long currentTime) {

        // render the blurred background into the small offscreen buffer first
        if (mode == 4 && (layers.get(0).getScaleMode() == 0 || effectFilter.getCellCount() > 1)) {
            // This pass runs only when the background can show: the first layer's scale mode is 0,
            // or there is more than one cell.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blurEffect.getFramebufferId());
            GLES20.glViewport(0, 0, 150, 150);

            surfaceTexture.getTransformMatrix(backgroundLayer.getStMatrix());
            backgroundLayer.onUpdate();
            blurEffect.onUpdate();

        }

        // Switches back to the screen framebuffer at full size, where the background filter draws
        // across the whole frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        filterChain.onUpdate();
        // layers is indexed by cell, so there must be at least as many overlay items as cells.
        for (int i = 0; i < effectFilter.getCellCount(); i++) {
            final RectF layout = effectFilter.getScaledCellRect(i);
            float w = layout.right * videoWidth;
            float h = layout.bottom * videoHeight;

            // Cells with zero width or height are skipped.
            if (w > 0 && h > 0) {
                // A highlighted cell gets the background redrawn, cropped to its own unscaled
                // rect. Resetting the crop afterwards keeps the next full draw uncropped.
                if (effectFilter.isHighlighted(i)) {
                    RectF rectF = effectFilter.getCellRect(i);
                    float ww = rectF.right;
                    float hh = rectF.bottom;
                    GLES20.glViewport((int) (rectF.left * videoWidth),
                            (int) (rectF.top * videoHeight),
                            (int) (ww * videoWidth),
                            (int) (hh * videoHeight));

                    filterChain.setCropRect(rectF);
                    filterChain.onUpdate();
                    filterChain.resetCrop();
                }
                // The viewport is cut to the scaled cell. The int casts truncate, so left 0.51 on
                // a 1080-wide output gives 550.
                GLES20.glViewport((int) (layout.left * videoWidth),
                        (int) (layout.top * videoHeight), (int) w, (int) h);
                ImageTransform transformOverlay = layers.get(i);
                // Each layer reads the surface texture's current transform before it draws.
                surfaceTexture.getTransformMatrix(((FrameRenderer) transformOverlay).getStMatrix());
                transformOverlay.onUpdate();
            }

        }

    }


}
