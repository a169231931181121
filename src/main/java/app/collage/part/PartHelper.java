/*
 * Provides the shared menu logic for collage parts whose overlay is drawn as a BlurOverlay.
 * ensureList loads filter thumbnails into models. When the pick index is 204, choosing one sets it
 * as the overlay filter, renders it off-screen at the overlay's original size, and uploads the
 * resulting bitmap back to the overlay on the GL thread. Camera, filters and tilt editors are
 * separate activities whose classes must be injected into CM first, and each one is started for a
 * result. Mirror and rotate commands change the overlay at once. Subclasses build the menu and set
 * menuState, which pickAndReset resets to 0.
 */
package app.collage.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import collage.render.EditorGlView;
import collage.render.EditorGlView;
import app.base.CM;
import app.editor.ImageEditorHelper;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.util.MediaInfoUtils;
import app.util2.FileUtils;
import app.util2.LegacyPathUtils;
import app.video.filter.RenderPass;
import logging.Logger;
import model.Thumbnail;
import crash.CrashReporter;
import host.ActivityContext;
import menuitem.MenuItem2;
import ui.menu.BaseEditorHelper;
import overlay.BlurOverlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends BaseEditorHelper {
    /**
     * Filled by ensureList from the owner asset list. Read by applyModelAt and by the 204 menu
     * handler.
     */
    protected List<Thumbnail> models;
    /**
     * The current part's index. It names the cache output file and is the source index when a
     * subclass swaps parts.
     */
    protected int partIndex;

    /**
     * 0 after pickAndReset. Subclasses set 1 or 2 when they build a menu and check it to skip
     * rebuilding.
     */
    int menuState;
    /**
     * Holds the hasImage result of the last BlurOverlay checked.
     */
    boolean overlayFlag;
    /**
     * Subclasses append these entries to a menu they rebuild.
     */
    protected final List<Thumbnail> extraMenuItems = new ArrayList<>();

    PartHelper(ActivityContext context, ImageEditorHelper imageEditorHelper, EditorGlView glView) {
        super(context, imageEditorHelper, glView);
    }


    /**
     * Passes the current overlay's media, built from its Uri, plus an output path in the cache
     * named after the part. For example, partIndex 2 gives collage_part_2.jpg.
     */
    private void putImageModels(Intent intent) {
        intent.putParcelableArrayListExtra("INTENT_IMAGE_MODELS", (ArrayList) MediaInfoUtils.toMediaItems(overlayCallback.getUri()));
        intent.putExtra("INTENT_OUT_PATH", FileUtils.createCacheFile("collage_part_" + partIndex + ".jpg", false).getAbsolutePath());
    }

    private void openCamera() {
        // Both activity classes must be injected. Otherwise it logs a warning and returns without
        // launching anything.
        if (CM.splashScreen == null || CM.filtersCameraActivity == null) {
            Logger.warn("PartHelper", "CM.splashScreen && filtersCameraActivity not injected");
            return;
        }
        try {
            Intent i = new Intent(activity, CM.splashScreen);
            // The splash screen receives the camera activity class as an extra.
            i.putExtra("SplashScreen", CM.filtersCameraActivity);
            i.putExtra("INTENT_DONE_TO_FINISH", true);
            activity.startActivityForResult(i, 1001);
        } catch (Exception e) {
            LegacyPathUtils.showToast(activity, "No permission to open camera.");
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    private void openFiltersEditor() {
        if (CM.filtersEditorActivity == null) {
            Logger.warn("PartHelper", "CM.filtersEditorActivity not injected");
            return;
        }
        try {
            Intent i = new Intent(activity, CM.filtersEditorActivity);
            putImageModels(i);
            i.putExtra("INTENT_DONE_TO_FINISH", true);
            i.putExtra("INTENT_PBO_RENDER", false);
            activity.startActivityForResult(i, 2001);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    private void openTiltEditor() {
        if (CM.tiltEditorActivity == null) {
            Logger.warn("PartHelper", "CM.tiltEditorActivity not injected");
            return;
        }
        try {
            Intent i = new Intent(activity, CM.tiltEditorActivity);
            putImageModels(i);
            i.putExtra("INTENT_DONE_TO_FINISH", true);
            i.putExtra("INTENT_PBO_RENDER", false);
            activity.startActivityForResult(i, 1006);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * Callback for renderAsync. The viewport is set to the size it receives before the pass draws
     * the overlay's texture with the model as its overlay.
     */
    private void renderToBitmap(Thumbnail model, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        int unpremultipliedTextureId = ((BlurOverlay) overlayCallback).getTextureId();
        int textureUnit = ((GlOverlay) overlayCallback).getTextureUnit();
        RenderPass renderPass = new RenderPass(textureUnit, unpremultipliedTextureId);
        renderPass.setViewSize(width, height);
        renderPass.setOverlays(model);
        renderPass.onUpdate();
    }

    private void applyRenderedBitmap(Bitmap result) {
        ((BlurOverlay) overlayCallback).setTextureBitmap(result);
        assetLoader.requestRender();
    }

    private void onBitmapReady(final Bitmap result) {
        // The texture upload runs through queueEvent, so it happens on the GL thread, followed by
        // a render request.
        if (result != null) {
            assetLoader.queueEvent(() -> applyRenderedBitmap(result));
        } else {
            // A null bitmap opens the filters editor unless the picker is enabled, in which case
            // it is only logged. refreshOwnerView runs in either case.
            if (pickerEnabled) {
                Logger.warn("PartHelper", "bitmap ==null");
            } else {
                openFiltersEditor();
            }
        }
        refreshOwnerView();
    }

    private void applyModelAt(int index) {
        // Returns quietly when there is no overlay or loader. The index comes from onItemSelected,
        // which checks it against the owner overlay list.
        if (overlayCallback == null || assetLoader == null) {
            return;
        }
        final Thumbnail model = models.get(index);
        ((BlurOverlay) overlayCallback).setFilter(model);
        setOwnerPickIndex(index);

        setOwnerFlag(false);
        refreshOwnerView();

        // The casts to int truncate the original size, and that size is the render target passed
        // to renderAsync.
        final int width = (int) overlayCallback.getOriginalWidth();
        final int height = (int) overlayCallback.getOriginalHeight();
        assetLoader.renderAsync(width, height, (WW, HH) -> renderToBitmap(model, WW, HH), this::onBitmapReady);
    }

    @Override public boolean pickAndReset() {
        boolean changed = super.pickAndReset();
        // Resetting to 0 makes the next setCallbackAndApply in a subclass rebuild its menu.
        menuState = 0;
        return changed;
    }

    public void updateOverlayFlag() {
        // Only a BlurOverlay updates the flag; any other overlay leaves it unchanged.
        if (overlayCallback != null && overlayCallback instanceof BlurOverlay) {
            overlayFlag = ((BlurOverlay) overlayCallback).hasImage();
        }
    }

    @Override
    public void restoreEffects() {
        Logger.debug("PartHelper", "restoreEffects()");
        // Each BlurOverlay with an image is selected in turn, so reapplyCommands acts on it. The
        // original selection is restored after the loop, including when it was null.
        List<ImageTransform> overlays = ((EditorGlView) assetLoader).getOverlays();
        if (overlays != null) {
            ImageTransform currentSelected = assetLoader.getSelectedOverlay();
            for (ImageTransform overlay : overlays) {
                if (overlay instanceof BlurOverlay) {
                    BlurOverlay bo = (BlurOverlay) overlay;
                    if (!bo.hasImage()) {
                        continue;
                    }
                    // This is always true here, since overlays without an image were skipped
                    // above.
                    overlayFlag = bo.hasImage();
                    ((EditorGlView) assetLoader).setSelectedOverlay(overlay);
                    super.reapplyCommands(); // 单独调用下面的逻辑
                }
            }
            ((EditorGlView) assetLoader).setSelectedOverlay(currentSelected);
        }
    }

    @Override
    public void onItemSelected(int index) {
        // Only pick index 204, set when the effect list is shown, routes to applyModelAt. Other
        // pick indexes are ignored.
        final int menuType = getOwnerPickIndex();
        if (index >= getOwnerOverlayList().size()) {
            return;
        }
        switch (menuType) {
            case 204:
                applyModelAt(index);
                break;
        }
    }

    @Override
    public void onMenuItemSelected(final int index) {
        Logger.debug("PartHelper", "onMenuClick() position:" + index + " menu.size:" + menuItems.size());
        if (index >= menuItems.size()) {
            return;
        }
        final MenuItem2 menuItem = (MenuItem2) menuItems.get(index);
        switch (menuItem.getCommand()) {
            case 204:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (overlayCallback == null) {
                            return;
                        }
                        // With no filter set, the first model is used. indexOf returns -1 if the
                        // current filter is not in models.
                        Thumbnail current = ((BlurOverlay) overlayCallback).getFilter();
                        if (current == null) {
                            current = models.get(0);
                        }
                        setOwnerPickIndex(models.indexOf(current));
                        // Shows the models list under 204, the value onItemSelected checks.
                        setOverlayListAt(204, models);
                    }
                });
                break;
            case 205:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        openCamera();
                    }
                });
                break;
            case 207:
                // Mirror and rotate act at once without the owner animation, and they do nothing
                // when no overlay is selected.
                if (overlayCallback == null) {
                    break;
                }
                overlayCallback.toggleMirrorX();
                assetLoader.requestRender();
                break;
            case 208:
                if (overlayCallback == null) {
                    break;
                }
                overlayCallback.toggleMirrorY();
                assetLoader.requestRender();
                break;
            case 209:
                if (overlayCallback == null) {
                    break;
                }
                overlayCallback.rotate90();
                assetLoader.requestRender();
                break;
            case 210:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        if (overlayCallback == null) {
                            return;
                        }
                        openTiltEditor();
                    }
                });
                break;
            default:
                super.onMenuItemSelected(index);
                break;
        }
    }

    @Override public void ensureList() {
        super.ensureList();
        // Read after super.ensureList so models reflects the list it prepared.
        models = getOwnerAssetList();
    }
}
