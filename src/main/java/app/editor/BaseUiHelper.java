/*
 * Drives the editor's GL preview. When the render view reports it is prepared, this class loads
 * the frame, effect and aspect-ratio lists and picks default overlays. Later it pushes a primary
 * and a secondary overlay to the CollageGlSurfaceView. The onFinish, onFrame and onEnabledChanged
 * callbacks all end in handleHostEvent. initHelper must run before the random pickers have
 * anything to choose from, and glView must be set before it is attached or given an operation.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import host.ActivityContext;
import app.base.ActivityClasses;
import app.callback2.EditorCallback;
import app.collage.Ids;
import app.items.BaseItem;
import logging.Logger;
import model.Thumbnail;
import app.util.GpuUtils;
import app.util.HelperUtils;

import collage.render.CollageGlSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseUiHelper extends BaseUiHelper2 implements EditorCallback, BaseUiHelper2.PanelListenerImp {

    int renderState;
    protected CollageGlSurfaceView glView;
    protected List<Thumbnail> assetOverlays;
    protected List<Thumbnail> filterOverlays;
    protected List<Thumbnail> defaultOverlays;
    protected List<Thumbnail> selectableOverlays;
    protected Thumbnail primaryOverlay;
    protected Thumbnail secondaryOverlay;
    protected Thumbnail tertiaryOverlay;
    protected float whRatio;
    protected StringBuilder debugLog;
    private boolean helperInitialized;
    protected Set<String> operationCodes;
    private boolean uiInitialized;

    BaseUiHelper(ActivityContext host, View anchor) {
        super(host, anchor);
        debugLog = new StringBuilder();
        debugLog.append(getClass().getName());
        debugLog.append(" ");
    }

    /**
     * Inserts glView at child index 0 of bottomContainer so it is drawn beneath the other
     * children, full width, wrapped height, centered horizontally and fully opaque.
     */
    private void addGlViewToLayout() {
        glView.setAlpha(1.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        bottomContainer.addView(glView, 0, params);
    }

    public abstract void onPrepare();

    /**
     * With one list it picks a uniform element. With several it first picks a random list, then an
     * element of it, so each list is equally likely whatever its size: with lists of 10 and 2
     * items, each item of the short list is drawn 25% of the time. It returns null when no lists
     * are passed, and the chosen list must be non-empty.
     */
    public Thumbnail pickRandomOverlay(List<Thumbnail>... overlayLists) {
        Thumbnail overlay = null;
        if (overlayLists != null && overlayLists.length > 0) {
            if (overlayLists.length == 1) {
                overlay = overlayLists[0].get((int) (Math.random() * overlayLists[0].size()));
            } else {
                int index = (int) (Math.random() * overlayLists.length);
                List<Thumbnail> list = overlayLists[index];
                index = (int) (Math.random() * list.size());
                overlay = list.get(index);
            }
        }
        return overlay;
    }

    public void onStateChanged(int state) {
        // Only the two dismiss states from Ids close the modal, and onAnimationFinished waits
        // until the dismiss animation ends.
        if (state == Ids.firstDismissState || state == Ids.secondDismissState) {
            dismissModalWithCallback(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnimationFinished();
                }
            });
        }
    }

    protected abstract void onAnimationFinished();

    protected void pickRandomSelectableOverlay() {
        if (selectableOverlays != null) {
            // Math.random() is in [0, 1), so value stays below size for any non-empty list. With
            // an empty list value is 0, the check fails, and primaryOverlay keeps its value.
            int value = (int)(Math.random() * selectableOverlays.size());
            if (value < selectableOverlays.size()) {
                primaryOverlay = selectableOverlays.get(value);
            }
        }
    }

    protected void pickRandomAssetOverlay() {
        if (assetOverlays != null) {
            int value = (int)(Math.random() * assetOverlays.size());
            if (value < assetOverlays.size()) {
                secondaryOverlay = assetOverlays.get(value);
            }
        }
    }

    public void applyOperations() {
        dismissModal();
        openedIndex = -1;

        if (operationCodes != null) {
            // Code "0" re-rolls the primary overlay from the selectable effects and "1" re-rolls
            // the secondary from the frame assets; other codes are ignored. Each code touches a
            // different field, so Set order does not matter.
            for (String code: operationCodes) {
                if ("0".equals(code)) {
                    pickRandomSelectableOverlay();
                } else if ("1".equals(code)) {
                    pickRandomAssetOverlay();
                }
            }
        }
        applyOperation();
    }

    public void setRenderState(int renderState) {
        this.renderState = renderState;
    }

    protected void applyOperation() {
        glView.setOperation(primaryOverlay, secondaryOverlay);
    }

    @Override
    public void onFirstValueChanged(float value) {

    }

    @Override
    public void onSecondValueChanged(float value) {

    }

    @Override
    public void onFirstValueCommitted(float value) {

    }

    @Override
    public void onSecondValueCommitted(float value) {

    }

    @Override
    public void onModeToggled(boolean fit) {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // Completion may arrive off the UI thread, so handleHostEvent is posted there; onFrame
        // instead calls it on the calling thread and ignores the bitmap.
        host.runOnUiThread(this::handleHostEvent);
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        handleHostEvent();
    }

    @Override
    public void onPrepared() {
        if (!helperInitialized) {
            initHelper();
            helperInitialized = true;
        }
        renderState = 5;
    }

    protected void addSurfaceViewDelayed() {
        // adds the GL view to the layout after a short delay
        Logger.debug("BaseUIHelper", "addSurfaceViewDelayed()");

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the view is attached 100 ms later.
        new Handler().postDelayed(() -> addGlViewToLayout(), 100);
    }

    protected void onLayoutReady() {

    }

    protected void launchImagePicker(Uri uri) {
        // Request code 1 identifies this result in the host's onActivityResult.
        Intent intent = new Intent(host, ActivityClasses.shareActivity);
        intent.setData(uri);
        host.startActivityForResult(intent, 1);
    }

    protected void initHelper() {
        Logger.debug("BaseUIHelper", "initHelper()");

        debugLog.append(" initHelper()");
        String rendererName = glView != null ? glView.getGlRenderer() : "";

        assetOverlays = HelperUtils.loadFrameAssets(host.getAssets());
        filterOverlays = HelperUtils.createEffectList(false, GpuUtils.isLowPerformance(rendererName));
        defaultOverlays = HelperUtils.createAspectRatios();

        selectableOverlays = new ArrayList<>();
        // Every filter entry must be a BaseItem for this cast. Excluded entries stay in
        // filterOverlays but are never chosen by pickRandomSelectableOverlay.
        for (Thumbnail overlay: filterOverlays) {
            Thumbnail item = overlay;
            if (!((BaseItem) item).isExcludedFromRandom()) {
                selectableOverlays.add(overlay);
            }
        }

        // Defaults are the first effect, the first frame if any exist, the first aspect ratio and
        // a 1:1 ratio. filterOverlays and defaultOverlays must be non-empty here.
        primaryOverlay = filterOverlays.get(0);

        if (assetOverlays.size() > 0) {
            secondaryOverlay = assetOverlays.get(0);
        }

        tertiaryOverlay = defaultOverlays.get(0);
        whRatio = 1;
    }

    @Override
    public void onEnabledChanged(boolean highRes) {
        host.runOnUiThread(this::refreshUi);
    }

    protected void resetView() {
        host.setSupportActionBar(toolbar);
        if (host.getSupportActionBar() != null) {
            host.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setContentInsetsAbsolute(0, 0);
    }

    protected void refreshUi() {
        // Only the first call tells the host the editor is ready; every call then refreshes
        // through handleHostEvent.
        if(!uiInitialized) {
            uiInitialized = true;
            host.onEditorReady();
        }
        handleHostEvent();
    }

    public abstract void onRelease();
}
