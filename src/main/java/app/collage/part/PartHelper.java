package app.collage.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import collage.CollageGlView;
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
    protected List<Thumbnail> models;
    protected int partIndex;

    int menuState;

    PartHelper(ActivityContext context, ImageEditorHelper imageEditorHelper, EditorGlView glView) {
        super(context, imageEditorHelper, glView);
    }


    private void putImageModels(Intent intent) {
        intent.putParcelableArrayListExtra("INTENT_IMAGE_MODELS", (ArrayList) MediaInfoUtils.toMediaItems(selectedOverlay.getUri()));
        intent.putExtra("INTENT_OUT_PATH", FileUtils.createCacheFile("collage_part_" + partIndex + ".jpg", false).getAbsolutePath());
    }

    private void openCamera() {
        if (CM.splashScreen == null || CM.filtersCameraActivity == null) {
            Logger.warn("PartHelper", "CM.splashScreen && filtersCameraActivity not injected");
            return;
        }
        try {
            Intent i = new Intent(activity, CM.splashScreen);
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

    private void renderToBitmap(Thumbnail model, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        int unpremultipliedTextureId = ((BlurOverlay) selectedOverlay).getTextureId();
        int textureUnit = ((GlOverlay) selectedOverlay).getTextureUnit();
        RenderPass renderPass = new RenderPass(textureUnit, unpremultipliedTextureId);
        renderPass.setSize(width, height);
        renderPass.setOverlays(model);
        renderPass.render();
    }

    private void applyRenderedBitmap(Bitmap result) {
        ((BlurOverlay) selectedOverlay).setBitmap(result);
        glView.requestRender();
    }

    private void onBitmapReady(final Bitmap result) {
        if (result != null) {
            glView.queueEvent(() -> applyRenderedBitmap(result));
        } else {
            if (restricted) {
                Logger.warn("PartHelper", "bitmap ==null");
            } else {
                openFiltersEditor();
            }
        }
        finishWork();
    }

    private void applyModelAt(int index) {
        if (selectedOverlay == null || glView == null) {
            return;
        }
        final Thumbnail model = models.get(index);
        ((BlurOverlay) selectedOverlay).setCurrentModel(model);
        setModelIndex(index);

        setLoading(false);
        refreshView();

        final int width = (int) selectedOverlay.getOriginalWidth();
        final int height = (int) selectedOverlay.getOriginalHeight();
        glView.captureBitmap(width, height, (WW, HH) -> renderToBitmap(model, WW, HH), this::onBitmapReady);
    }

    @Override public boolean resetState() {
        boolean changed = super.resetState();
        menuState = 0;
        return changed;
    }

    @Override public void updateOverlayFlag() {
        if (selectedOverlay != null && selectedOverlay instanceof BlurOverlay) {
            overlayFlag = ((BlurOverlay) selectedOverlay).isFlagged();
            super.updateOverlayFlag();
        }
    }

    @Override
    public void restoreEffects() {
        Logger.debug("PartHelper", "restoreEffects()");
        List<ImageTransform> overlays = ((CollageGlView) glView).getOverlays();
        if (overlays != null) {
            ImageTransform currentSelected = glView.getSelectedOverlay();
            for (ImageTransform overlay : overlays) {
                if (overlay instanceof BlurOverlay) {
                    BlurOverlay bo = (BlurOverlay) overlay;
                    if (!bo.isActive()) {
                        continue;
                    }
                    overlayFlag = bo.isFlagged();
                    ((CollageGlView) glView).setSelectedOverlay(overlay);
                    super.applyRestored(); // 单独调用下面的逻辑
                }
            }
            ((CollageGlView) glView).setSelectedOverlay(currentSelected);
        }
    }

    @Override
    public void onItemClick(int index) {
        final int menuType = getMenuType();
        if (index >= getItems().size()) {
            return;
        }
        switch (menuType) {
            case 204:
                applyModelAt(index);
                break;
        }
    }

    @Override
    public void onMenuClick(final int index) {
        Logger.debug("PartHelper", "onMenuClick() position:" + index + " menu.size:" + menuItems.size());
        if (index >= menuItems.size()) {
            return;
        }
        final MenuItem2 menuItem = menuItems.get(index);
        switch (menuItem.getCommand()) {
            case 204:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (selectedOverlay == null) {
                            return;
                        }
                        Thumbnail current = ((BlurOverlay) selectedOverlay).getCurrentModel();
                        if (current == null) {
                            current = models.get(0);
                        }
                        setModelIndex(models.indexOf(current));
                        showMenuList(204, models);
                    }
                });
                break;
            case 205:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        openCamera();
                    }
                });
                break;
            case 207:
                if (selectedOverlay == null) {
                    break;
                }
                selectedOverlay.toggleMirrorX();
                glView.requestRender();
                break;
            case 208:
                if (selectedOverlay == null) {
                    break;
                }
                selectedOverlay.dismissModal();
                glView.requestRender();
                break;
            case 209:
                if (selectedOverlay == null) {
                    break;
                }
                selectedOverlay.rotate90();
                glView.requestRender();
                break;
            case 210:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        if (selectedOverlay == null) {
                            return;
                        }
                        openTiltEditor();
                    }
                });
                break;
            default:
                super.onMenuClick(index);
                break;
        }
    }

    @Override public void reloadModels() {
        super.reloadModels();
        models = loadModels();
    }
}
