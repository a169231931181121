/*
 * Runs a one-photo editing screen. It reads the image list, output path and finish flags from the
 * launching intent, builds an EditorGlView as the render surface, and sends menu taps, overlay
 * picks and panel actions to one active UiDelegate at a time, kept in currentHelper. Overlays
 * picked on the surface come back through onResult and onProgress, which switch the active
 * delegate and place two handles at opposite corners of the overlay: dragging the first scales and
 * rotates it, and touching the second removes it. Saving goes through setFinishAfterRender, which
 * asks the surface for a capture; onFrame writes the bitmap, and onImageSaved returns it or passes
 * it on. initHelper builds the panels around the surface and loads the image URIs into it, so it
 * relies on glView and drawingView already being set.
 */
package app.editor;

import ui.menu.BaseEditorHelper;
import ui.menu.DrawingPanel;
import ui.menu.PatternPanel;
import ui.menu.FlipCopyPart;
import ui.menu.FlipAdjustPart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.collage.Ids;
import app.collage.Layouts;
import app.collage.ResIds;
import app.collage.SettingsActivity;
import app.collage.StringIds;
import app.collage.part.PartHelper;

import app.base.ActivityClasses;
import app.base.AppContext;

import app.texteditor.StickerFragment;
import app.texteditor.TextEditorFragment;

import app.ui.gl.ImageTransform;

import app.util.HelperUtils;

import app.util2.FileUtils;
import app.util2.ImageUtils;
import app.util2.LegacyPathUtils;
import app.util2.PermissionUtils;

import app.video.filter.StickerOverlay;
import app.video.filter.VideoRotateFilter;

import models.ImageModel;

import app.callback2.EditorCallback;

import collage.render.EditorGlView;

import com.android.view.drawing.DrawingView;

import logging.Logger;

import model.Thumbnail;

import media.source.ScaleSource;

import crash.CrashReporter;

import host.ActivityContext;

import menuitem.IconMenuItem;
import menuitem.MenuItem2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class ImageEditorHelper extends BaseUiHelper {
    /**
     * Read from INTENT_DONE_TO_FINISH, default false; when true, a saved image finishes the
     * activity with RESULT_OK instead of opening the picker.
     */
    private final boolean closeOnDone;
    /**
     * Read from INTENT_OUT_PATH; when null, saveBitmapToUri writes to a cache file instead.
     */
    private final String outputPath;
    /**
     * Passed to every requestCapture call; defaults to true when the extra is absent.
     */
    private final boolean pboRender;
    private final TextEditorFragment textFragment;
    private final StickerFragment stickerFragment;
    /**
     * Filled by getLocationOnScreen on ACTION_DOWN and reused on each move, so raw screen
     * coordinates can be turned into coordinates relative to the surface.
     */
    private final int[] surfaceLocation = new int[2];
    private final DrawingView drawingView;
    /**
     * Drag handle: its touches scale and rotate the selected overlay.
     */
    private final ImageView handleFirst;
    /**
     * Delete handle: its touches remove the selected overlay.
     */
    private final ImageView handleSecond;
    protected UiDelegate adjustHelper;
    protected UiDelegate drawHelper;
    protected UiDelegate menuHelper;
    /**
     * The delegate whose panel is open; null means the main menu list is showing.
     */
    protected UiDelegate currentHelper;
    /**
     * Built once by buildMenuItems; each entry carries the command code that onMenuItemSelected
     * switches on.
     */
    protected List<Thumbnail> menuItems;
    /**
     * The crop and tilt launches read index 0, and replaceSourceImage overwrites it.
     */
    protected List<Uri> imageUris;
    protected List<ImageTransform> overlays;
    /**
     * Set to true only by helperFor, for the two overlay types it maps; it decides whether
     * updateHandlePositions shows or parks the handles.
     */
    protected boolean overlaySelected;
    /**
     * Empty space to the left of the horizontally centred surface, added to handle x positions so
     * they line up with the surface.
     */
    protected int surfaceOffsetX;
    protected boolean hasOverlays;
    /**
     * Gesture state recorded on ACTION_DOWN by handleRotateTouch: the pivot is the overlay centre,
     * and the deltas are the vector from the pivot to the first touch.
     */
    private float pivotX;
    private float pivotY;
    private float startScale;
    private float startDistance;
    private float startRotation;
    private float touchDeltaX;
    private float touchDeltaY;
    /**
     * Measured once at first layout, then used to centre each handle view on its corner point.
     */
    private int handleWidth;
    private ImageTransform selectedOverlay;
    private UiDelegate stickerOverlayHelper;
    private UiDelegate textOverlayHelper;
    private EGLContext sharedEglContext;
    /**
     * Makes the first refreshUi inflate the bottom view and show the menu only once.
     */
    private boolean menuInitialized;
    /**
     * Set by setFinishAfterRender; onImageSaved acts on a saved image only while it is true.
     */
    private boolean awaitingResult;
    /**
     * Cleared on pause so the next onFocusChanged restores the menu helper's effects again.
     */
    private boolean effectsRestored;
    private View bottomView;

    public ImageEditorHelper(ActivityContext activity) {
        // Uses the view found by rootViewId as the root and passes no callback options.
        this(activity, activity.findViewById(Ids.rootViewId), null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ImageEditorHelper(ActivityContext activity, View rootView, EditorCallback options) {
        super(activity, rootView);

        initCallbacks(options);
        this.drawingView = rootView.findViewById(Ids.drawingViewId);
        this.handleFirst = rootView.findViewById(Ids.handleFirstId);
        this.handleSecond = rootView.findViewById(Ids.handleSecondId);
        // Runs on the first layout pass and then removes itself, so the handle width is read once
        // and the handles are parked only that once.
        handleFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleWidth = handleFirst.getWidth();
                // handles are parked off screen until an overlay is selected
                handleFirst.setX(-3000);
                handleSecond.setX(-3000);
                handleFirst.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        handleFirst.setOnTouchListener((view, event) -> onHandleOneTouch(view, event));
        handleSecond.setOnTouchListener((view, event) -> onHandleTwoTouch(view, event));
        // A missing INTENT_IMAGE_MODELS extra leaves this list empty.
        imageUris = new ArrayList<>();
        Intent intent = host.getIntent();
        List<ImageModel> imageModels = intent.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");
        if (imageModels != null) {
            for (ImageModel imageModel : imageModels) {
                imageUris.add(imageModel.uri);
            }
        }
        this.outputPath = intent.getStringExtra("INTENT_OUT_PATH");
        this.closeOnDone = intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false);
        // Defaults to true; launchTiltActivity explicitly passes false when it starts the next
        // screen.
        this.pboRender = intent.getBooleanExtra("INTENT_PBO_RENDER", true);
        // The menu helper is built before onLayoutReady assigns glView, so the surface it is given
        // is whatever glView held then; setHost below hands it the new EditorGlView.
        createMenuHelper();

        // Creates the EditorGlView; every EditorGlView cast in this class depends on glView being
        // one.
        onLayoutReady();
        EditorGlView editorGl = (EditorGlView) glView;
        editorGl.setSharedEglContext(sharedEglContext);
        editorGl.setOverlays(overlays);
        addSurfaceViewDelayed();
        // Tapping the bottom container behaves like back: it closes the open panel through
        // tryExitEditor.
        bottomContainer.setOnClickListener(v -> onConfirmClick(v));
        EditorGlView surface = (EditorGlView) glView;
        ((BaseEditorHelper) menuHelper).setHost(surface);

        // Each fragment is created once and reused; showFragment skips adding it again while it is
        // already added.
        textFragment = new TextEditorFragment();
        textFragment.setImageListener((text, color) -> onTextEntered(text, color));
        stickerFragment = new StickerFragment();
        stickerFragment.setStickerListener(imagePaths -> onStickersPicked(imagePaths));
    }

    /**
     * Handles are Views, so their placement goes through runOnUiThread, which lets callers on any
     * thread use this method.
     */
    private void updateOnUiThread(final ImageTransform overlay) {
        host.runOnUiThread(() -> updateHandlePositions(overlay));
    }

    /**
     * Scales by the ratio of the current to the starting finger distance from the overlay centre,
     * and rotates by the angle swept around that centre. Example: starting zoom 1.0 and starting
     * distance 100, with the finger now 150 away, gives zoom 1.5. Any move that would reach a zoom
     * of 3.0 is ignored entirely, rotation included. Returns true for every event, even with
     * nothing selected, so the handle keeps the gesture.
     */
    private boolean handleRotateTouch(MotionEvent event) {
        int action = event.getAction();
        if (selectedOverlay != null) {
            if (MotionEvent.ACTION_DOWN == action) {
                glView.getLocationOnScreen(surfaceLocation);
                float x = event.getRawX() - surfaceLocation[0];
                float y = event.getRawY() - surfaceLocation[1];
                // The pivot is the surface centre shifted by the overlay offset; getWidth()/2 is
                // integer division.
                pivotX = selectedOverlay.getOffsetX() + glView.getWidth() / 2;
                pivotY = selectedOverlay.getOffsetY() + glView.getHeight() / 2;
                touchDeltaX = x - pivotX;
                touchDeltaY = y - pivotY;
                startScale = selectedOverlay.getZoom();
                startDistance = (float) Math.sqrt(touchDeltaX * touchDeltaX + touchDeltaY * touchDeltaY);
                startRotation = selectedOverlay.getRotation();
            } else if (MotionEvent.ACTION_MOVE == action) {
                float x = event.getRawX() - surfaceLocation[0];
                float y = event.getRawY() - surfaceLocation[1];
                float newDist = (float) Math.sqrt(((x - pivotX) * (x - pivotX) + (y - pivotY) * (y - pivotY)));
                // If the first touch fell exactly on the pivot, startDistance is 0 and the ratio
                // is infinite or NaN; both fail the test below, so the move is ignored.
                float distDelta = newDist / startDistance;
                if (startScale * distDelta < 3.0f) {
                    selectedOverlay.setZoom(startScale * distDelta);
                    float delta = (float) angleBetween(touchDeltaX, touchDeltaY, x - pivotX, y - pivotY);
                    float rotation = startRotation + delta;
                    double value = rotation;
                    // In Java, % keeps the sign of the dividend. Example: 1.60 % (π/2) ≈ 0.029,
                    // which is within 0.08, so the rotation becomes (int)(1.0186)·π/2 = π/2. But
                    // 1.52 % (π/2) = 1.52, so values just below a multiple are left alone. -1.60
                    // snaps to -π/2.
                    double autoAlignThreshold = 0.08;
                    double segment = Math.PI / 2;

                    // snap to a multiple of a right angle when close to one
                    if (Math.abs(value % segment) <= autoAlignThreshold) {
                        rotation = (float) ((int) (value / segment) * Math.PI / 2);
                    }
                    selectedOverlay.setRotation(rotation);
                    glView.requestRender();
                }
            }
        }
        return true;
    }

    /**
     * Acts on any touch action, so the first contact with the handle already removes the overlay.
     * The removal call is chosen by the overlay's type.
     */
    private boolean handleDeleteTouch(MotionEvent event) {
        if (selectedOverlay != null) {
            if (selectedOverlay instanceof VideoRotateFilter) {
                ((EditorGlView) glView).removeTextOverlay(selectedOverlay);
            } else if (selectedOverlay instanceof StickerOverlay) {
                ((EditorGlView) glView).removeStickerOverlay(selectedOverlay);
            } else {
                ((EditorGlView) glView).removeOverlay(selectedOverlay);
            }

            // With no selection left, both handles ignore touches until updateHandlePositions sets
            // a new overlay.
            selectedOverlay = null;
        }
        return true;
    }

    /**
     * Always clears openedIndex and returns what dismissModal returned.
     */
    private boolean clearEditMode() {
        boolean exited = dismissModal();
        openedIndex = -1;
        return exited;
    }

    private void showFragment(Fragment fragment, String tag) {
        try {
            // The isAdded check stops a double add. The back-stack entry lets back remove the
            // fragment. A commit after the activity has saved its state throws
            // IllegalStateException, which is reported here instead of crashing.
            if (!fragment.isAdded()) {
                FragmentTransaction trans = host.getSupportFragmentManager().beginTransaction();
                trans.add(Ids.fragmentContainerId, fragment, tag);
                trans.addToBackStack(tag);
                trans.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    private void handleBack() {
        host.onBackPressed();
    }

    /**
     * Difference of the two polar angles, not normalised, so the result lies in (-2π, 2π).
     * Example: from (1,0) to (0,1) it gives π/2.
     */
    private static double angleBetween(float x1, float y1, float x2, float y2) {
        return Math.atan2(y2, x2) - Math.atan2(y1, x1);
    }

    /**
     * Recurses into nested groups; the group passed in keeps its own enabled state.
     */
    private void setChildrenEnabled(ViewGroup group, boolean enabled) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Sends the first image URI with a cache file, crop.jpg, as the output path; 1004 is the
     * request code for this result.
     */
    private void launchCropActivity() {
        if (host != null) {
            Intent intent = new Intent(host, ActivityClasses.galleryActivity);
            intent.setData(imageUris.get(0));
            File outputFile = FileUtils.createCacheFile("crop.jpg", false);
            intent.putExtra("INTENT_OUT_PATH", outputFile.getAbsolutePath());
            host.startActivityForResult(intent, 1004);
        }
    }

    private void openStickerFragment() {
        // At most 10 stickers in total. Example: 7 on the surface leaves 3, which the picker gets
        // as MAX_STICKER_COUNT; 10 or more shows the limit toast instead.
        int freeSlots = 10 - (((EditorGlView) glView).getStickerCount());
        if (freeSlots > 0) {
            // The existing argument bundle is changed in place and a new one is set only the first
            // time.
            Bundle args = stickerFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                stickerFragment.setArguments(args);
            }
            args.putInt("MAX_STICKER_COUNT", freeSlots);
            showFragment(stickerFragment, "stickerFrag");
        } else {
            LegacyPathUtils.showToast(host, host.getString(StringIds.stickerLimitMessage, 10));
        }
    }

    /**
     * Starts settingsActivity with the same extras this constructor reads: a one-item model list
     * holding the first URI, tilt.jpg in the cache as output, finish-on-done true and PBO render
     * false. 1006 is its request code.
     */
    private void launchTiltActivity() {
        if (host != null) {
            Intent intent = new Intent(host, ActivityClasses.settingsActivity);
            File outputFile = FileUtils.createCacheFile("tilt.jpg", false);
            ArrayList<ImageModel> models = new ArrayList<>();
            ImageModel model = new ImageModel();
            model.uri = imageUris.get(0);
            models.add(model);
            intent.putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models);
            intent.putExtra("INTENT_OUT_PATH", outputFile.getAbsolutePath());
            intent.putExtra("INTENT_DONE_TO_FINISH", true);
            intent.putExtra("INTENT_PBO_RENDER", false);
            host.startActivityForResult(intent, 1006);
        }
    }

    private void initCallbacks(EditorCallback opts) {
    }

    /**
     * Places the two handles on opposite corners of the rotated, zoomed overlay box. It also
     * stores the overlay as selectedOverlay, which the handle touch code acts on.
     */
    private void updateHandlePositions(ImageTransform overlay) {
        if (overlaySelected && overlay != null) {
            selectedOverlay = overlay;
            float offsetX = overlay.getOffsetX();
            float offsetY = overlay.getOffsetY();
            float width = overlay.getContentWidth() * overlay.getZoom();
            float height = overlay.getContentHeight() * overlay.getZoom();
            // Half the box diagonal. The corner direction is atan2(h, w) plus the rotation.
            // Example: 200×100 at zoom 1 with no rotation gives radius ≈111.8 and angle ≈0.464, so
            // the first handle is centred 100 right and 50 down from the overlay centre.
            double radius = Math.sqrt((width * width) / 4 + (height * height) / 4);
            double angle = overlay.getRotation() + Math.atan2(height, width);
            float pointX = (float) (radius * Math.cos(angle));
            float pointY = (float) (radius * Math.sin(angle));
            // Centre of the surface plus overlay offset plus corner vector, minus half the handle
            // width to centre the view. surfaceOffsetX applies only to x because the surface is
            // only centred horizontally.
            int x = (int) (surfaceOffsetX + offsetX + glView.getWidth() / 2 - handleWidth / 2 + pointX);
            float y = glView.getHeight() / 2 + offsetY - handleWidth / 2 + pointY;
            float yOffset = 0;
            handleFirst.setX(x);
            handleFirst.setY((int) (y + yOffset));
            // atan2(-h, -w) points to the diagonally opposite corner; in the 200×100 example that
            // is 100 left and 50 up.
            double angle2 = overlay.getRotation() + (float) Math.atan2(-height, -width);
            float pointX2 = (float) (radius * Math.cos(angle2));
            float pointY2 = (float) (radius * Math.sin(angle2));
            int x2 = (int) (surfaceOffsetX + offsetX + glView.getWidth() / 2 - handleWidth / 2 + pointX2);
            int y2 = (int) (offsetY + glView.getHeight() / 2 - handleWidth / 2 + pointY2 + yOffset);
            handleSecond.setX(x2);
            handleSecond.setY(y2);
        } else {
            handleFirst.setX(-3000);
            handleSecond.setX(-3000);
        }
    }

    private boolean onHandleOneTouch(View view, MotionEvent event) {
        return handleRotateTouch(event);
    }

    private boolean onHandleTwoTouch(View view, MotionEvent event) {
        return handleDeleteTouch(event);
    }

    private void onConfirmClick(View view) {
        tryExitEditor();
    }

    private void onTextEntered(String text, String color) {
        EditorGlView surface = (EditorGlView) glView;
        surface.addTextOverlay(text, color);
    }

    private void onStickersPicked(final String[] imagePaths) {
        EditorGlView surface = (EditorGlView) glView;
        surface.addStickerFiles(imagePaths);
    }

    private void resumeSurface() {
        glView.onResume();
    }

    private void onImageSaved(Uri savedUri) {
        clearEditMode();

        if (awaitingResult) {
            if (closeOnDone) {
                awaitingResult = false;
                Intent result = new Intent();
                result.setData(savedUri);
                host.setResult(Activity.RESULT_OK, result);
                host.finish();
            } else {
                launchImagePicker(savedUri);
            }
        }
    }

    /**
     * overlaySelected is reset before helperFor runs because helperFor only ever sets it to true;
     * the flag then decides between showing and parking the handles.
     */
    private void onItemSelected(ImageTransform overlay) {
        overlaySelected = false;
        UiDelegate helper = helperFor(overlay);

        if (overlaySelected) {
            updateOnUiThread(overlay);
        } else {
            handleFirst.setX(-3000);
            handleSecond.setX(-3000);
        }

        Logger.log("BaseEditorHelper", "curHelper:" + currentHelper + " newHelper:" + helper);
        if (helper != null) {
            // A different helper, or any PartHelper, becomes current: the new one applies its
            // pick, the old one is closed, then the new one is given the overlay. If the same Flip
            // part is already current, it only receives the new overlay.
            if (currentHelper != helper || currentHelper instanceof PartHelper) {
                helper.applyPick();
                openedIndex = -1;

                if (currentHelper != null && currentHelper != helper) {
                    currentHelper.pickAndReset();
                }
                currentHelper = helper;
                helper.setCallbackAndApply(overlay);
            } else if (currentHelper instanceof FlipCopyPart || currentHelper instanceof FlipAdjustPart) {
                currentHelper.setOverlayCallback(overlay);
            } else {
                helper.applyPick();
                openedIndex = -1;
            }
        } else if (currentHelper != null) {
            currentHelper.pickAndReset();
            currentHelper = null;
            openedIndex = -1;
            resetState();
        } else {
            openedIndex = -1;
            dismissModal();
        }
    }

    /**
     * Applies whRatio, resizes the surface and drawing view to it, then recentres. Example: screen
     * 1080 wide and surface 810 wide gives an offset of 135. Overlay rotation is enabled only at a
     * ratio of exactly 1.0.
     */
    private void updateSurfaceSize() {
        glView.setWhRatio(whRatio);
        HelperUtils.adjustResolutionToGroup(bottomContainer, whRatio, glView, drawingView);
        int surfaceWidth = glView.getLayoutParams().width;
        int screenWidth = AppContext.getScreenWidth(host);
        Logger.log("BaseEditorHelper", "whRatio:" + whRatio + " screenWidth:" + screenWidth + " surfaceWidth:" + surfaceWidth);
        surfaceOffsetX = (screenWidth - surfaceWidth) / 2;
        ((EditorGlView) glView).setEnableOverlayRotate(1.0f == whRatio);
        glView.requestRender();
    }

    private void renderFrame() {
        glView.requestCapture(pboRender);
    }

    // Leaves only the picture: no open panel, no selected overlay and no handles.
    private void clearUi() {
        dismissModal();
        ((EditorGlView) glView).clearSelection();
        handleFirst.setX(-3000);
        handleSecond.setX(-3000);
    }

    /**
     * Used by setFinishAfterRender while the drawing panel is active. The drawing is saved into
     * the picture, the UI is cleared and a redraw is requested, and the capture waits 500 ms after
     * that.
     */
    private void refreshAfterLayout() {
        ((DrawingPanel) drawHelper).saveBitmap(true);
        clearUi();
        glView.requestRender();
        glView.postDelayed(() -> renderFrame(), 500);
    }

    @Override
    public void onPrepare() {
        Logger.log("BaseEditorHelper", "onActivityResume()");
        // Loads 11 operation codes through SettingsActivity each time the screen is prepared.
        this.operationCodes = SettingsActivity.loadRandomOps(11, host);

        // The surface is resumed 50 ms later, and only while it is attached to a parent.
        if (glView != null && glView.getParent() != null) {
            Logger.log("BaseEditorHelper", "mSurfaceView.getParent()!=null");
            new Handler().postDelayed(() -> resumeSurface(),50);
        }

        host.refreshScreen();
    }

    @Override
    public void onStateChanged(int state) {
        if (state == Ids.backButtonId) {
            handleBack();
        } else if (state == Ids.doneButtonId) {
            // The capture starts only after the dismiss animation ends, so no panel is open when
            // setFinishAfterRender runs.
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setFinishAfterRender(true);
                }
            };
            openedIndex = -1;
            dismissModalWithCallback(listener);
        } else if (state == Ids.readyButtonId) {
            onEditorReady();
        } else if (state == Ids.cropButtonId || state == Ids.pickButtonId) {
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pickSinglePhoto(1002);
                }
            };
            openedIndex = -1;
            dismissModalWithCallback(listener);
        } else if (state == Ids.photoButtonId) {
            applyOperations();
        } else {
            super.onStateChanged(state);
        }
    }

    /**
     * Closes the active panel first. If pickAndReset returns true, nothing else happens. Otherwise
     * overlays are deselected and the main menu is shown. Returns false whenever a helper was
     * active; with none, it returns the negation of clearEditMode's result.
     */
    public boolean tryExitEditor() {
        if (currentHelper != null) {
            if (currentHelper.pickAndReset()) {
                return false;
            }
            resetOverlays();
            currentHelper = null;
            resetState();
            return false;
        }
        boolean exited = clearEditMode();
        return !exited;
    }

    /** The one-photo editor's GL view; the collage editors make theirs. */
    @Override
    protected void onLayoutReady() {
        glView = new EditorGlView(host, this, debugLog);
    }

    /**
     * Request code 1003, with count as the upper limit of photos.
     */
    protected void pickPhotos(int count) {
        Intent intent = new Intent(host, ActivityClasses.effectActivity);
        intent.setAction("ACTION_PICK_PHOTO");
        intent.putExtra("INTENT_PICK_MAX_NUM", count);
        host.startActivityForResult(intent, 1003);
    }

    /**
     * Minimum and maximum are both 1, so exactly one photo comes back under the caller's request
     * code.
     */
    protected void pickSinglePhoto(int requestCode) {
        Intent intent = new Intent(host, ActivityClasses.effectActivity);
        intent.putExtra("INTENT_PICK_MIN_NUM", 1);
        intent.putExtra("INTENT_PICK_MAX_NUM", 1);
        intent.setAction("ACTION_PICK_PHOTO");
        host.startActivityForResult(intent, requestCode);
    }

    protected void onEditorReady() {
    }

    @Override
    public void onCancel() {
        // Layout changes must run on the UI thread; onItemSelected calls this right after changing
        // whRatio.
        host.runOnUiThread(() -> updateSurfaceSize());
    }

    public void showBottomBar() {
        inflateBottomView();
    }

    /**
     * clearUi runs first, so panels, the selection and the handles are gone before the capture.
     * awaitingResult is what lets onImageSaved act on the resulting image. With the drawing panel
     * active, the capture goes through refreshAfterLayout on the GL queue instead.
     */
    public void setFinishAfterRender(boolean finish) {
        clearUi();
        this.awaitingResult = finish;

        if (currentHelper == drawHelper) {
            glView.queueEvent(() -> refreshAfterLayout());
        } else {
            glView.requestCapture(pboRender);
        }
    }

    /**
     * Puts the main menu back: no item highlighted, this class as the listener, and the editor bar
     * colours.
     */
    protected void resetState() {
        selectedPosition = -1;
        items = menuItems;
        setListener(this);
        showRadioGroup = false;
        backgroundColor = ResIds.editorBar;
        backgroundSelectedColor = ResIds.editorStatus;
        showMenuList();
    }

    public void clearOverlays() {
        ((EditorGlView) glView).cycleBlendMode();
    }

    /**
     * A null URI is ignored; a non-null one replaces the selected image on the surface.
     */
    public void loadBackground(Uri uri) {
        if (uri != null) {
            ((EditorGlView) glView).setSelectedUri(uri);
        }
    }

    /**
     * Same call as loadBackground: a null URI is ignored.
     */
    public void loadForeground(Uri uri) {
        if (uri != null) {
            ((EditorGlView) glView).setSelectedUri(uri);
        }
    }

    /**
     * Writes to outputPath when one was supplied and returns a file URI for it; otherwise it saves
     * into the cache and returns that URI. Write failures propagate as IOException.
     */
    protected Uri saveBitmapToUri(Bitmap bitmap) throws IOException {
        Uri result;
        if (outputPath != null) {
            ImageUtils.saveBitmap(bitmap, outputPath);
            result = Uri.fromFile(new File(outputPath));
        } else {
            result = ImageUtils.saveBitmapToCache(bitmap, false);
        }
        return result;
    }

    public void replaceSourceImage(Uri uri) {
        // List.set throws IndexOutOfBoundsException when imageUris is empty.
        imageUris.set(0, uri);
        ((EditorGlView) glView).setSelectedUri(uri);
    }

    /**
     * Clears the selection flag, parks both handles, clears the surface selection and redraws.
     */
    protected void resetOverlays() {
        overlaySelected = false;
        handleFirst.setX(-3000);
        handleSecond.setX(-3000);
        ((EditorGlView) glView).clearSelection();
        glView.requestRender();
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Uri outputPath = saveBitmapToUri(bitmap);
                Logger.log("BaseEditorHelper", "onImageReady() outputPath:" + outputPath);
                host.runOnUiThread(() -> onImageSaved(outputPath));
            } catch (IOException error) {
                error.printStackTrace();
                boolean filePermission = PermissionUtils.isStorageGranted(host);
                StringBuilder logInfo = glView.getLogInfo();
                CrashReporter.logMessage(logInfo.append(error.getMessage()).append(" isFilePermission:").append(filePermission).toString());
                CrashReporter.report(error);
            }
        }
        super.onFrame(null);
    }

    /**
     * PatternPanel by default; initHelper checks adjustHelper for null before using it.
     */
    protected void createAdjustHelper() {
        adjustHelper = new PatternPanel(host, this, (EditorGlView) glView);
    }

    @Override
    public void onRelease() {
        ((BaseEditorHelper) menuHelper).release();
    }

    protected void createMenuHelper() {
        menuHelper = new BaseEditorHelper(host, this, (EditorGlView) glView);
    }

    /**
     * Only VideoRotateFilter and StickerOverlay map to a helper, and only those set
     * overlaySelected. Any other overlay, or null, returns null and leaves the flag untouched.
     */
    protected UiDelegate helperFor(ImageTransform overlay) {
        UiDelegate result = null;
        if (overlay != null) {
            if (overlay instanceof VideoRotateFilter) {
                overlaySelected = true;
                result = stickerOverlayHelper;
            } else if (overlay instanceof StickerOverlay) {
                overlaySelected = true;
                result = textOverlayHelper;
            }
        }
        return result;
    }

    @Override
    public void onItemSelected(int index) {
        if (index < items.size()) {
            Thumbnail thumbnail = items.get(index);
            selectedPosition = index;
            if (openedIndex == 1) {
                primaryOverlay = thumbnail;
            } else if (openedIndex == 2) {
                secondaryOverlay = thumbnail;
            } else if (openedIndex == 3) {
                refreshSelection(false);

                // A ScaleSource changes the aspect ratio: its scale becomes whRatio and onCancel
                // resizes the surface. It returns early, so applyOperation is not called for it.
                if (thumbnail instanceof ScaleSource) {
                    tertiaryOverlay = thumbnail;
                    selectedPosition = defaultOverlays.indexOf(thumbnail);
                    refreshSelection(false);
                    ScaleSource scaled = (ScaleSource) thumbnail;

                    whRatio = scaled.getScale();
                    onCancel();
                    return;
                }
                primaryOverlay = thumbnail;
            }
            refreshSelection(false);
            applyOperation();
        }
    }

    public void openTextFragment(String text) {
        Bundle args = textFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            textFragment.setArguments(args);
        }

        // A null text leaves any text already in the bundle from an earlier call.
        if (text != null) {
            args.putString("BUNDLE_INPUT_TEXT", text);
        }

        showFragment(textFragment, "textFrag");
    }

    public void onColorChanged(int value) {
    }

    /**
     * Used by the split panel opened by command 4: stores the value on the surface and redraws.
     */
    public void onFirstValueChanged(float value) {
        glView.setSplitV(value);
        glView.requestRender();
    }

    @Override
    public void onProgress(ImageTransform overlay) {
        updateOnUiThread(overlay);
    }

    @Override
    public void onResult(ImageTransform overlay) {
        // Selection can change panels and views, so it is posted to the UI thread.
        host.runOnUiThread(() -> onItemSelected(overlay));
    }

    @Override
    public void onInfo(ImageTransform overlay) {
        // List.remove(Object) removes only the first entry equal to the overlay's URI.
        if (imageUris != null) {
            imageUris.remove(overlay.getUri());
        }
    }

    @Override
    protected void onAnimationFinished() {
        // Opens webActivity with the host's settings mode and a settings type of 1.
        Intent intent = new Intent(host, ActivityClasses.webActivity);
        intent.putExtra("INTENT_SETTINGS_MODE", host.getSettingsMode());
        intent.putExtra("INTENT_SETTINGS_TYPE", 1);
        host.startActivity(intent);
    }

    @Override
    protected void initHelper() {
        // super.initHelper runs first, and the menu is built before any panel. The images are sent
        // to the surface last, after every delegate has its list.
        super.initHelper();
        buildMenuItems();
        openedIndex = -1;
        currentHelper = null;
        drawHelper = new DrawingPanel(host, this, (EditorGlView) glView, drawingView);
        stickerOverlayHelper = new FlipCopyPart(host, this, (EditorGlView) glView);
        textOverlayHelper = new FlipAdjustPart(host, this, (EditorGlView) glView);
        createAdjustHelper();

        if (adjustHelper != null) {
            adjustHelper.ensureList();
        }
        drawHelper.ensureList();
        menuHelper.ensureList();
        stickerOverlayHelper.ensureList();
        textOverlayHelper.ensureList();

        EditorGlView surface = (EditorGlView) glView;
        // toArray with an empty array sizes the result to match the list.
        surface.addOverlays(imageUris.toArray(new Uri[0]));
    }

    public void onFocusChanged(final boolean eventhasFocus) {
        // Restores the menu helper's effects on the first focus change after creation or after
        // each pause.
        if (!effectsRestored) {
            ((BaseEditorHelper) menuHelper).restoreEffects();
            effectsRestored = true;
        }
    }

    protected void inflateBottomView() {
        // Inflated only once. The LinearLayout supplies layout params only, because attach is
        // false; the view is then added to the toolbar and bound to the drawing panel.
        if (bottomView == null) {
            bottomView = host.getLayoutInflater().inflate(Layouts.bottomLayout, new LinearLayout(host), false);
            toolbar.addView(bottomView);
            ((DrawingPanel) drawHelper).bindView(bottomView);
        }
        View settingsView = bottomView.findViewById(Ids.settingsViewId);
        // The settings entry is shown only when webActivity is set.
        if (settingsView != null && ActivityClasses.webActivity != null) {
            settingsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMenuItemSelected(int position) {
        if (position < menuItems.size()) {
            MenuItem2 item = (MenuItem2) menuItems.get(position);

            switch (item.getCommand()) {
                case 1:
                    AnimatorListenerAdapter patternListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            items = filterOverlays;
                            selectedPosition = items.indexOf(primaryOverlay);
                            toggleGridPanel(1);
                        }
                    };

                    dismissModalWithCallback(patternListener);
                    break;
                case 2:
                    AnimatorListenerAdapter intensityListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            items = assetOverlays;
                            selectedPosition = items.indexOf(secondaryOverlay);
                            toggleGridPanel(2);
                        }
                    };
                    dismissModalWithCallback(intensityListener);
                    break;
                case 3:
                    AnimatorListenerAdapter selectionListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            items = defaultOverlays;
                            selectedPosition = items.indexOf(tertiaryOverlay);
                            toggleGridPanel(3);
                        }
                    };
                    dismissModalWithCallback(selectionListener);
                    break;
                case 4:
                    AnimatorListenerAdapter splitListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            toggleTextSeekPanel(4, StringIds.splitTitle, glView.getSplitV());
                        }
                    };
                    dismissModalWithCallback(splitListener);
                    break;
                case 5:
                    AnimatorListenerAdapter textListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            openTextFragment(null);
                        }
                    };
                    openedIndex = -1;
                    dismissModalWithCallback(textListener);
                    break;
                case 10:
                    AnimatorListenerAdapter stickerListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            openStickerFragment();
                        }
                    };
                    openedIndex = -1;
                    dismissModalWithCallback(stickerListener);
                    break;
                case 11:
                    AnimatorListenerAdapter pickListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            applyOperations();
                        }
                    };
                    openedIndex = -1;
                    dismissModalWithCallback(pickListener);
                    break;
                case 12:
                    AnimatorListenerAdapter cropListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            launchCropActivity();
                        }
                    };
                    openedIndex = -1;
                    dismissModalWithCallback(cropListener);
                    break;
                case 8:
                    // Commands 8, 13 and 15 switch panels directly: the old helper is closed, or
                    // any modal is dismissed when none is active, then the new helper shows its
                    // list.
                    if (currentHelper != null) {
                        currentHelper.pickAndReset();
                    } else {
                        openedIndex = -1;
                        dismissModal();
                    }

                    currentHelper = adjustHelper;
                    currentHelper.applyOverlayList();
                    break;
                case 14:
                    AnimatorListenerAdapter settingsListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            launchTiltActivity();
                        }
                    };
                    openedIndex = -1;
                    dismissModalWithCallback(settingsListener);
                    break;

                case 13:
                    if (currentHelper != null) {
                        currentHelper.pickAndReset();
                    } else {
                        openedIndex = -1;
                        dismissModal();
                    }

                    currentHelper = menuHelper;
                    currentHelper.applyOverlayList();
                    break;
                case 15:
                    if (currentHelper != null) {
                        currentHelper.pickAndReset();
                    } else {
                        openedIndex = -1;
                        dismissModal();
                    }

                    currentHelper = drawHelper;
                    currentHelper.applyOverlayList();
                    break;
            }
        }
    }

    @Override
    protected void refreshUi() {
        // The first call builds the bottom bar and shows the main menu.
        if (!menuInitialized) {
            menuInitialized = true;
            inflateBottomView();
            resetState();
        }

        // Undoes the hiding done by onActivityPause; the menu children are enabled again only when
        // the menu container was hidden.
        if (bottomContainer.getAlpha() != 1.0f) {
            bottomContainer.setAlpha(1.0f);
        }

        if (toolbar.getAlpha() != 1.0f) {
            toolbar.setAlpha(1.0f);
        }

        if (menuContainer.getAlpha() != 1.0f) {
            setChildrenEnabled(menuContainer, true);
            menuContainer.setAlpha(1.0f);
        }

        super.refreshUi();
    }

    /**
     * Closes any open panel, then hides and disables the bars until refreshUi restores them, and
     * pauses the GL surface.
     */
    public void onActivityPause() {
        Logger.log("BaseEditorHelper", "onActivityPause()");
        effectsRestored = false;
        tryExitEditor();
        bottomContainer.setAlpha(0.0f);
        toolbar.setAlpha(0.0f);
        menuContainer.setAlpha(0.0f);
        setChildrenEnabled(menuContainer, false);

        if (glView != null) {
            glView.onPause();
        }
    }

    protected void buildMenuItems() {
        // The one-photo editor's own menu: filters, adjust (the effects), frames and ratio.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuEffect), "menus/menu_effect.png", 1));
            menuItems.add(new IconMenuItem(host.getString(StringIds.adjust), "menus/menu_adjust.png", 13));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuFrame), "menus/menu_frame.png", 2));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuResolution), "menus/menu_reso.png", 3));
            menuItems.add(new IconMenuItem(host.getString(StringIds.stickerMenuTitle), "menus/menu_sticker.png", 10));
            menuItems.add(new IconMenuItem(host.getString(StringIds.textMenuTitle), "menus/menu_text.png", 5));
        }
    }
}
