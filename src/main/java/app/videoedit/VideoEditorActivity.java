/*
 * Adds background, layout, flip/rotate/mirror and filter panels on top of the multi-clip player,
 * forwarding each choice to the GLOverlayRenderer it installs as editorView. These choices are
 * saved and restored through a VideoConfig draft. addGlViewToContainer creates the renderer, so
 * every cast of editorView to GLOverlayRenderer depends on that step. buildDraftParams writes
 * draft values, and saveThumbnail saves them with the overlays to file on a new thread.
 * applyDraftSelection pushes a loaded draft back into the panels and renderer when the surface is
 * ready and before export.
 */
package app.videoedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.base.ActivityClasses;
import app.draft.DraftUtils;
import app.render.gl.GLOverlayRenderer;
import app.ui.FilterFragment;
import app.ui.ImageAdjustFragment;
import app.ui.ListFragment;
import app.ui.SquareAdjustFragment;
import app.ui.gl.ImageTransform;
import app.util2.AppInfoHelper;

import background.model.BlurBackgroundModel;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import project.VideoConfig;

import photo.edit.OverlayItem;

import model.Thumbnail;

public class VideoEditorActivity extends MultiVideoPlayerActivity {

    /**
     * Background picker; its mode and current value feed both the renderer and the saved draft.
     */
    private ImageAdjustFragment adjustFragment;
    /**
     * Layout picker; its selected index is saved as effectIndex.
     */
    private ListFragment layoutFragment;
    /**
     * Typed as a plain Fragment but created as a SquareAdjustFragment in setupFragments.
     */
    private Fragment overlayFragment;

    /**
     * Exit dialog handlers: No only finishes, Yes pauses the preview first.
     */
    private void onNegativeClick(DialogInterface dialogInterface, int w) {
        finish();
    }

    private void onPositiveClick(DialogInterface dialogInterface, int w) {
        pausePreview();
        finish();
    }

    @Override
    protected void buildDraftParams() {
        super.buildDraftParams();
        VideoConfig videoProject = (VideoConfig) draft;

        videoProject.backgroundMode = adjustFragment.getMode();
        Object selectedBgm = adjustFragment.getCurrentValue();

        int backgroundMode = videoProject.backgroundMode;

        // the mode decides whether the value is a color, a blur model or an image
        if (backgroundMode == 1) {
            videoProject.backgroundValue = (int) selectedBgm;
        } else if (backgroundMode == 3) {
            videoProject.backgroundValue = ((BlurBackgroundModel) selectedBgm).getIndex();
        } else if (backgroundMode == 2) {
            // Only the first texture of the chosen thumbnail is kept.
            videoProject.backgroundImage = ((Thumbnail) selectedBgm).getTextures()[0];
        } else if (backgroundMode == 4) {
            videoProject.backgroundValue = (int) selectedBgm;
        }
        videoProject.effectIndex = layoutFragment.getSelectedIndex();

        collectVideoOverlays(videoProject);
    }

    /**
     * Runs on its own thread, so failures are printed and reported instead of thrown.
     */
    private void saveDraftInBackground(VideoConfig finalVideoProject) {
        try {
            DraftUtils.saveDraft(finalVideoProject, draftFile);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * Replaces the draft's overlay list with one OverlayItem per renderer transform, in the
     * renderer's order.
     */
    private void collectVideoOverlays(VideoConfig videoProject) {
        List<ImageTransform> overlays = ((GLOverlayRenderer) editorView).getVideoOverlays();
        List<OverlayItem> overlayItems = new ArrayList<>();
        for (ImageTransform overlay : overlays) {
            overlayItems.add(new OverlayItem(overlay));
        }
        videoProject.overlays = overlayItems;
    }

    /**
     * Filter panel changes go straight to the renderer's update queue.
     */
    private void onLayerUpdate(int layerId, int e, Thumbnail filter) {
        ((GLOverlayRenderer) editorView).queueOverlayUpdate(layerId, e, filter);
    }

    /**
     * Background changes from the panel, from draft restore and from onSurfaceReady all pass
     * through here and are followed by requestRender.
     */
    private void setBackgroundAndRefresh(int backgroundMode, Object val) {
        ((GLOverlayRenderer) editorView).setBackground(backgroundMode, val);
        requestRender();
    }

    /**
     * The mode argument is not used; only the selected thumbnail goes to setLayout.
     */
    private void onThumbnailSelected(int backgroundMode, Thumbnail selected) {
        ((GLOverlayRenderer) editorView).setLayout(selected);
    }



    @Override
    protected void confirmExit() {
        if (draftFile != null && draftFile.exists()) {
            pausePreview();
            finish();
        } else {

            AlertDialog.Builder builder = AppInfoHelper.INSTANCE.createDialog(this, StringIds.DIALOG_MESSAGE_CLOSE_VIDEO, StringIds.DIALOG_TITLE_CLOSE_VIDEO);
            builder.setNegativeButton(StringIds.BTN_TEXT_NO, this::onNegativeClick);
            builder.setPositiveButton(
                    StringIds.BTN_TEXT_YES, this::onPositiveClick);

            builder.show();
        }
    }

    @Override
    protected String getDraftName() {
        return "video-editor-";
    }

    @Override
    protected void applyDraftSelection() {
        if (initialDraft instanceof VideoConfig) {
            if (!draftSaved) {
                super.applyDraftSelection();
                VideoConfig videoProject = (VideoConfig) initialDraft;
                adjustFragment.setSelection(videoProject.backgroundMode, videoProject.backgroundValue,videoProject.backgroundImage);
                setBackgroundAndRefresh(adjustFragment.getMode(), adjustFragment.getCurrentValue());
                layoutFragment.setCurrentPage(videoProject.effectIndex);
                if(editorView!=null){
                    editorView.onLayersChanged(videoProject, getFilterItems());
                }
            }
        }
    }

    @Override
    protected void saveThumbnail(Bitmap imageBitmap) {
        super.saveThumbnail(imageBitmap);
        if (draft instanceof VideoConfig) {
            VideoConfig finalVideoProject = (VideoConfig) draft;
            collectVideoOverlays(finalVideoProject);
            new Thread(()->{
                saveDraftInBackground(finalVideoProject);
            }).start();
        }
    }

    @Override
    protected void setupFragments() {
        super.setupFragments();

        layoutFragment = new ListFragment();
        layoutFragment.setOnThumbnailSelectedListener(this::onThumbnailSelected);

        adjustFragment = new ImageAdjustFragment();
        adjustFragment.setListener(this::setBackgroundAndRefresh);

        overlayFragment = new SquareAdjustFragment();
        // This local adjustFragment is the SquareAdjustFragment and hides the ImageAdjustFragment
        // field for the rest of the method.
        SquareAdjustFragment adjustFragment = ((SquareAdjustFragment) overlayFragment);
        adjustFragment.setListener(new SquareAdjustFragment.Listener() {
            @Override
            public void onFlip(int orientation) {
                editorView.flipVideo(orientation);
            }

            @Override
            public void onRotate(int rotation) {
                editorView.rotateVideo(rotation);
            }

            @Override
            public void onMirror(int orientation) {
                editorView.mirrorVideo(orientation);

            }

            @Override
            public void onToggleRatio(int ratio) {
                editorView.toggleDrawMode(ratio);
            }
        });
        // effectFragment is declared outside this class; here it becomes a FilterFragment whose
        // changes go to onLayerUpdate.
        effectFragment = new FilterFragment();
        FilterFragment fragment = (FilterFragment) effectFragment;
        fragment.setListener(this::onLayerUpdate);

    }

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture) {
        super.onSurfaceReady(surfaceTexture);
        applyDraftSelection();
        setBackgroundAndRefresh(adjustFragment.getMode(), adjustFragment.getCurrentValue());
    }

    @Override
    protected void initViews() {
        // Opens on the home panel.
        super.initViews();
        showFragment(homeFragment, false);
    }

    @Override
    protected void addGlViewToContainer() {
        editorView = new GLOverlayRenderer(this, this, logBuilder);
        super.addGlViewToContainer();
    }

    @Override
    public void onBtnClick(View view) {

        int id = view.getId();
        if (id == ButtonIds.adjust) {

            showFragment(adjustFragment, false);
        } else if (id == ButtonIds.overlay) {

            showFragment(overlayFragment, false);
        } else if (id == ButtonIds.effect) {

            showFragment(layoutFragment, false);
        }
        super.onBtnClick(view);
    }


    @Override
    public void onExport() {
        applyDraftSelection();
        super.onExport();
    }

    /**
     * Defaults to 1 when there is no renderer.
     */
    public int currentDrawMode() {
        return editorView != null ? ((GLOverlayRenderer) editorView).getDrawMode() : 1;
    }

    /**
     * 0 when there is no renderer.
     */
    public int currentLayoutCount() {
        return editorView == null ? 0 : ((GLOverlayRenderer) editorView).getLayoutCount();
    }

    @Override
    public void exportDraft(Intent serviceIntent) {
        Intent magicToolIntent = new Intent(this, ActivityClasses.helpActivity);
        magicToolIntent.putExtra("INTENT_SERVICE_CLASS", ActivityClasses.trimActivity);
        super.exportDraft(magicToolIntent);
    }
}
