package app.videoedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;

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

import dialogs.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

import project.VideoConfig;

import storage.OverlayItem;

import model.Thumbnail;

public class VideoEditorActivity extends MultiVideoPlayerActivity {

    private ImageAdjustFragment adjustFragment;
    private ListFragment effectFragment;
    private Fragment overlayFragment;

    private void onNegativeClick(DialogInterface dialogInterface, int w) {
        finish();
    }

    private void onPositiveClick(DialogInterface dialogInterface, int w) {
        saveProject();
        finish();
    }

    @Override
    protected void updateOutputConfig() {
        super.updateOutputConfig();
        VideoConfig videoProject = (VideoConfig) outputConfig;

        videoProject.backgroundMode = adjustFragment.getMode();
        Object selectedBgm = adjustFragment.getCurrentValue();

        int backgroundMode = videoProject.backgroundMode;

        // the mode decides whether the value is a color, a blur model or an image
        if (backgroundMode == 1) {
            videoProject.backgroundValue = (int) selectedBgm;
        } else if (backgroundMode == 3) {
            videoProject.backgroundValue = ((BlurBackgroundModel) selectedBgm).getIndex();
        } else if (backgroundMode == 2) {
            videoProject.backgroundImage = ((Thumbnail) selectedBgm).getPaths()[0];
        } else if (backgroundMode == 4) {
            videoProject.backgroundValue = (int) selectedBgm;
        }
        videoProject.effectIndex = effectFragment.getSelectedIndex();

        collectVideoOverlays(videoProject);
    }

    private void saveDraftInBackground(VideoConfig finalVideoProject) {
        try {
            DraftUtils.saveDraft(finalVideoProject, draftFile);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    private void collectVideoOverlays(VideoConfig videoProject) {
        List<ImageTransform> overlays = ((GLOverlayRenderer) editorView).getVideoOverlays();
        List<OverlayItem> overlayItems = new ArrayList<>();
        for (ImageTransform overlay : overlays) {
            overlayItems.add(new OverlayItem(overlay));
        }
        videoProject.overlays = overlayItems;
    }

    private void onLayerUpdate(int layerId, int e, Thumbnail filter) {
        ((GLOverlayRenderer) editorView).updateLayer(layerId, e, filter);
    }

    private void setBackgroundAndRefresh(int backgroundMode, Object val) {
        ((GLOverlayRenderer) editorView).applyBackground(backgroundMode, val);
        requestRender();
    }

    private void onThumbnailSelected(int backgroundMode, Thumbnail selected) {
        ((GLOverlayRenderer) editorView).applyThumbnail(selected);
    }



    @Override
    protected void handleClose() {
        if (draftFile != null && draftFile.exists()) {
            saveProject();
            finish();
        } else {

            DialogBuilder builder = AppInfoHelper.INSTANCE.createDialog(this, StringIds.DIALOG_MESSAGE_CLOSE_VIDEO, StringIds.DIALOG_TITLE_CLOSE_VIDEO);
            builder.setNegativeButton(StringIds.BTN_TEXT_NO, this::onNegativeClick);
            builder.setPositiveButton(
                    StringIds.BTN_TEXT_YES, this::onPositiveClick);

            builder.showDialog();
        }
    }

    @Override
    protected String getTempFilePrefix() {
        return "video-editor-";
    }

    @Override
    protected void applyInputConfig() {
        if (inputConfig instanceof VideoConfig) {
            if (!configApplied) {
                super.applyInputConfig();
                VideoConfig videoProject = (VideoConfig) inputConfig;
                adjustFragment.setSelection(videoProject.backgroundMode, videoProject.backgroundValue,videoProject.backgroundImage);
                setBackgroundAndRefresh(adjustFragment.getMode(), adjustFragment.getCurrentValue());
                effectFragment.setCurrentPage(videoProject.effectIndex);
                if(editorView!=null){
                    editorView.onLayersChanged(videoProject,getAspectRatio());
                }
            }
        }
    }

    @Override
    protected void saveDraft(Bitmap imageBitmap) {
        super.saveDraft(imageBitmap);
        if (outputConfig instanceof VideoConfig) {
            VideoConfig finalVideoProject = (VideoConfig) outputConfig;
            collectVideoOverlays(finalVideoProject);
            new Thread(()->{
                saveDraftInBackground(finalVideoProject);
            }).start();
        }
    }

    @Override
    protected void initFragments() {
        super.initFragments();

        effectFragment = new ListFragment();
        effectFragment.setOnThumbnailSelectedListener(this::onThumbnailSelected);

        adjustFragment = new ImageAdjustFragment();
        adjustFragment.setListener(this::setBackgroundAndRefresh);

        overlayFragment = new SquareAdjustFragment();
        SquareAdjustFragment adjustFragment = ((SquareAdjustFragment) overlayFragment);
        adjustFragment.setListener(new SquareAdjustFragment.Listener() {
            @Override
            public void onFlip(int orientation) {
                editorView.onFilterIndexChanged(orientation);
            }

            @Override
            public void onRotate(int rotation) {
                editorView.onSaturationChanged(rotation);
            }

            @Override
            public void onMirror(int orientation) {
                editorView.onBrightnessChanged(orientation);

            }

            @Override
            public void onToggleRatio(int ratio) {
                editorView.onContrastChanged(ratio);
            }
        });
        filterFragment = new FilterFragment();
        FilterFragment fragment = (FilterFragment) filterFragment;
        fragment.setListener(this::onLayerUpdate);

    }

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture) {
        super.onSurfaceReady(surfaceTexture);
        setBackgroundAndRefresh(adjustFragment.getMode(), adjustFragment.getCurrentValue());
    }

    @Override
    protected void initViews() {
        super.initViews();
        showFragment(defaultFragment, false);
    }

    @Override
    protected void initEditorView() {
        editorView = new GLOverlayRenderer(this, this,editorSettings);
        super.initEditorView();
    }

    @Override
    public void onBtnClick(View view) {

        int id = view.getId();
        if (id == ButtonIds.adjust) {

            showFragment(adjustFragment, false);
        } else if (id == ButtonIds.overlay) {

            showFragment(overlayFragment, false);
        } else if (id == ButtonIds.effect) {

            showFragment(effectFragment, false);
        }
        super.onBtnClick(view);
    }


    @Override
    public void onExport(boolean shouldExport) {
        applyInputConfig();
        super.onExport(shouldExport);
    }

    public int currentDrawMode() {
        return editorView != null ? ((GLOverlayRenderer) editorView).getDrawMode() : 1;
    }

    public int currentLayoutCount() {
        return editorView == null ? 0 : ((GLOverlayRenderer) editorView).getLayoutCount();
    }

    @Override
    public void startExport(Intent serviceIntent) {
        Intent magicToolIntent = new Intent(this, ActivityClasses.helpActivity);
        magicToolIntent.putExtra("INTENT_SERVICE_CLASS", ActivityClasses.trimActivity);
        super.startExport(magicToolIntent);
    }
}
