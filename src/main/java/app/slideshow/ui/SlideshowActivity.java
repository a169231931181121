package app.slideshow.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import app.base.ActivityClasses;
import callback.SlideshowControls;
import crash.CrashReporter;
import models.ImageModel;
import logging.Logger;
import app.media.ui.MusicFragment;
import app.media.ui.ThumbnailGridFragment;
import model.Thumbnail;
import overlays.ScalableOverlay;
import overlays.StaticOverlay;
import panels.DurationSource;
import panels.EffectSource;
import panels.SlideshowMusicFragment;
import panels.SlideshowSource;
import params.SlideshowParams;
import renderer.PhotoRenderer;
import video.EditorHost;
import app.caldaza.ResId;
import effects.Effect1;
import effects.Effect10;
import effects.Effect11;
import effects.Effect12;
import effects.Effect13;
import effects.Effect14;
import effects.Effect15;
import effects.Effect16;
import effects.Effect17;
import effects.Effect18;
import effects.Effect19;
import effects.Effect2;
import effects.Effect20;
import effects.Effect21;
import effects.Effect22;
import effects.Effect23;
import effects.Effect24;
import effects.Effect25;
import effects.Effect26;
import effects.Effect27;
import effects.Effect28;
import effects.Effect29;
import effects.Effect3;
import effects.Effect30;
import effects.Effect31;
import effects.Effect32;
import effects.Effect33;
import effects.Effect34;
import effects.Effect35;
import effects.Effect36;
import effects.Effect37;
import effects.Effect38;
import effects.Effect39;
import effects.Effect4;
import effects.Effect40;
import effects.Effect41;
import effects.Effect42;
import effects.Effect43;
import effects.Effect44;
import effects.Effect45;
import effects.Effect46;
import effects.Effect47;
import effects.Effect48;
import effects.Effect49;
import effects.Effect5;
import effects.Effect50;
import effects.Effect51;
import effects.Effect52;
import effects.Effect53;
import effects.Effect54;
import effects.Effect55;
import effects.Effect56;
import effects.Effect57;
import effects.Effect58;
import effects.Effect59;
import effects.Effect6;
import effects.Effect60;
import effects.Effect61;
import effects.Effect62;
import effects.Effect63;
import effects.Effect64;
import effects.Effect65;
import effects.Effect66;
import effects.Effect67;
import effects.Effect68;
import effects.Effect69;
import effects.Effect7;
import effects.Effect70;
import effects.Effect71;
import effects.Effect72;
import effects.Effect73;
import effects.Effect74;
import effects.Effect75;
import effects.Effect76;
import effects.Effect77;
import effects.Effect78;
import effects.Effect79;
import effects.Effect8;
import effects.Effect80;
import effects.Effect81;
import effects.Effect82;
import effects.Effect83;
import effects.Effect84;
import effects.Effect85;
import effects.Effect86;
import effects.Effect87;
import effects.Effect88;
import effects.Effect89;
import effects.Effect9;
import effects.Effect90;
import effects.Effect91;
import effects.Effect92;
import effects.Effect93;
import effects.Effect94;
import effects.Effect95;
import effects.Effect96;
import effects.Effect97;
import effects.Effect98;
import effects.Effect99;
import effects.Effect100;
import effects.Effect101;
import effects.Effect102;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Slideshow editor.
 * Plays the selected images one after another with transition operations,
 * shows the page indicator and progress, and fills the slideshow params.
 */
public class SlideshowActivity extends EditorHost
    implements SlideshowControls {

    private DurationSource durationSource;
    private EffectSource effectSource;
    private List<Thumbnail> allOperations;
    private List<Thumbnail> selectedOperations;
    private PhotoRenderer renderer;
    private Uri[] imageUris;
    private int totalDurationMs;
    private float progressFraction;
    private CountDownTimer playbackTimer;
    private int frameCounter;

    /**
     * Executed inside the GL thread queue event to reset the preview.
     * Resets the renderer, redraws it and then clears the progress on the UI thread.
     */
    private void resetPreview() {
        renderer.resetFrames();
        renderer.requestRender();
        runOnUiThread(() -> this.completeReset());
    }

    @Override
    public boolean isRecordingSupported() {
        return false;
    }

    /**
     * Creates every available operation in a fixed order; the params store indices into this list.
     * @return a list
     */
    public static List<Thumbnail> createAllOperations() {
        List<Thumbnail> mOperations = new ArrayList<>();

        mOperations.add(new Effect1());
        mOperations.add(new Effect2());
        mOperations.add(new Effect3());
        mOperations.add(new Effect4());
        mOperations.add(new Effect5());
        mOperations.add(new Effect6());
        mOperations.add(new Effect7());
        mOperations.add(new Effect8());
        mOperations.add(new Effect9());
        mOperations.add(new Effect10());
        mOperations.add(new Effect11());
        mOperations.add(new Effect12());
        mOperations.add(new Effect13());
        mOperations.add(new Effect14());
        mOperations.add(new Effect15());
        mOperations.add(new Effect16());
        mOperations.add(new Effect17());
        mOperations.add(new Effect18());
        mOperations.add(new Effect19());
        mOperations.add(new Effect20());
        mOperations.add(new Effect21());
        mOperations.add(new Effect22());
        mOperations.add(new Effect23());
        mOperations.add(new Effect24());
        mOperations.add(new Effect25());
        mOperations.add(new Effect26());
        mOperations.add(new Effect27());
        mOperations.add(new Effect28());
        mOperations.add(new Effect29());
        mOperations.add(new Effect30());
        mOperations.add(new Effect31());
        mOperations.add(new Effect32());
        mOperations.add(new Effect33());
        mOperations.add(new Effect34());
        mOperations.add(new Effect35());
        mOperations.add(new Effect36());
        mOperations.add(new Effect37());
        mOperations.add(new Effect38());
        mOperations.add(new Effect39());
        mOperations.add(new Effect40());
        mOperations.add(new Effect41());
        mOperations.add(new Effect42());
        mOperations.add(new Effect43());
        mOperations.add(new Effect44());
        mOperations.add(new Effect45());
        mOperations.add(new Effect46());
        mOperations.add(new Effect47());
        mOperations.add(new Effect48());
        mOperations.add(new Effect49());
        mOperations.add(new Effect50());
        mOperations.add(new Effect51());
        mOperations.add(new Effect52());
        mOperations.add(new Effect53());
        mOperations.add(new Effect54());
        mOperations.add(new Effect55());
        mOperations.add(new Effect56());
        mOperations.add(new Effect57());
        mOperations.add(new Effect58());
        mOperations.add(new Effect59());
        mOperations.add(new Effect60());
        mOperations.add(new Effect61());
        mOperations.add(new Effect62());
        mOperations.add(new Effect63());
        mOperations.add(new Effect64());
        mOperations.add(new Effect65());
        mOperations.add(new Effect66());
        mOperations.add(new Effect67());
        mOperations.add(new Effect68());
        mOperations.add(new Effect69());
        mOperations.add(new Effect70());
        mOperations.add(new Effect71());
        mOperations.add(new Effect72());
        mOperations.add(new Effect73());
        mOperations.add(new Effect74());
        mOperations.add(new Effect75());
        mOperations.add(new Effect76());
        mOperations.add(new Effect77());
        mOperations.add(new Effect78());
        mOperations.add(new Effect79());
        mOperations.add(new Effect80());
        mOperations.add(new Effect81());
        mOperations.add(new Effect82());
        mOperations.add(new Effect83());
        mOperations.add(new Effect84());
        mOperations.add(new Effect85());
        mOperations.add(new Effect86());
        mOperations.add(new Effect87());
        mOperations.add(new Effect88());
        mOperations.add(new Effect89());
        mOperations.add(new Effect90());
        mOperations.add(new Effect91());
        mOperations.add(new Effect92());
        mOperations.add(new Effect93());
        mOperations.add(new Effect94());
        mOperations.add(new Effect95());
        mOperations.add(new Effect96());
        mOperations.add(new Effect97());
        mOperations.add(new Effect98());
        mOperations.add(new Effect99());
        mOperations.add(new Effect100());
        mOperations.add(new Effect101());
        mOperations.add(new Effect102());

        return mOperations;
    }

    @Override
    public List<StaticOverlay> getTextOverlays() {
        return renderer.getTextOverlays();
    }

    @Override
    public List<ScalableOverlay> getStickerOverlays() {
        return renderer.getStickerOverlays();
    }

    /**
     * Updates the page indicator "3 / 12".
     */
    private void showPageIndicator(int index) {
        pageIndicator.setText(String.format("%s / %s", index + 1, imageUris.length));
    }

    @Override
    public void onPageChanged(int index) {
        runOnUiThread(() -> this.showPageIndicator(index));
    }

    public int imageCount() {
        return imageUris.length;
    }

    /**
     * Returns the full list of all available operations for use,
     * regardless of whether it is selected.
     */
    public List<Thumbnail> getAllOperations() {
        return allOperations;
    }

    /**
     * Clears the progress and resets the base editor.
     */
    private void completeReset() {
        frameCounter = 0;
        progressView.setProgress(0);
        super.reset();
    }

    /**
     * Clears the progress, resets the base editor and starts playback again.
     */
    private void restartAfterReset() {
        frameCounter = 0;
        progressView.setProgress(0);
        super.reset();
        startPlayback();
    }

    @Override
    protected void restart() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        renderer.queueEvent(() -> this.resetPreviewAndRestart());
    }

    /**
     * Resets the preview and restarts playback after reset.
     */
    private void resetPreviewAndRestart() {
        renderer.resetFrames();
        renderer.requestRender();
        runOnUiThread(() -> this.restartAfterReset());
    }

    @Override
    public void reset() {
        Logger.log("SlideshowMediaActivity", "reset()");

        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }

        renderer.queueEvent(() -> this.resetPreview());
    }

    /**
     * Passes the sound paths to the renderer.
     */
    @Override
    public void setSoundPath(String[] soundPath) {
        renderer.setSoundPaths(soundPath);
    }

    @Override
    protected void fillParams() {
        super.fillParams();
        SlideshowParams mParams = ((SlideshowParams) params);

        ArrayList<Uri> list = new ArrayList<>(Arrays.asList(imageUris));

        // Image holder
        mParams.imageUris = list;

        // =========== duration =========================
        float frameDuration = durationSource.getDurationSeconds();

        mParams.duration = frameDuration;

        // ======== Operations ==========================================

        int[] operations = new int[selectedOperations.size()];

        for (int i = 0; i < operations.length; i++) {
            operations[i] = allOperations.indexOf(selectedOperations.get(i));
        }

        mParams.operations = operations;

        int bgIndex = ((ThumbnailGridFragment) gridPanel).getSelectedIndex();

        mParams.selectedIndex = bgIndex;
    }

    /**
     * Passes the text overlay path to the renderer.
     */
    @Override
    public void setTextPath(String path) {
        renderer.setTextPath(path);
    }

    @Override
    public float getProgress() {
        return progressFraction;
    }

    /**
     * Returns current playback position in milliseconds.
     */
    @Override
    public long getDuration() {
        return (long) (progressFraction * totalDurationMs);
    }

    @Override
    public int getTotalDuration() {
        return (durationSource == null) ? 0 :
            (int) (imageUris.length * durationSource.getDurationSeconds() * 1000);
    }

    @Override
    public void startExport(Intent intent) {
        Intent exportIntent = new Intent(this, ActivityClasses.exportActivity);
        exportIntent.putExtra("INTENT_SERVICE_CLASS", ActivityClasses.exportService);
        super.startExport(exportIntent);
    }

    //============= Playback control =================================

    @Override
    public void startPlayback() {

        final float mSeconds = durationSource.getDurationSeconds();

        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }

        frameCounter = 0;
        totalDurationMs = (int) (imageUris.length * mSeconds * 1000);

        int curIndex = renderer.getCurIndex();

        // Ticks every 20 ms until the remaining images have been shown.
        playbackTimer =
            new CountDownTimer((long) ((imageUris.length - curIndex) * mSeconds * 1000), 20) {
                @Override
                public void onFinish() {
                    progressView.setProgress(100);
                    SlideshowActivity.this.reset();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    progressView.setProgress((int) (100 -
                        millisUntilFinished * 1.0f / (imageUris.length * mSeconds * 10)));

                    progressFraction = 1 - millisUntilFinished * 1.0f / (imageUris.length * mSeconds * 1000);

                    float progress = frameCounter * 1.0f / (mSeconds * 50);
                    if (progress == 0.5) updateOperation();
                    renderer.setProgress(progress);

                    if (frameCounter == mSeconds * 50) {
                        frameCounter = 0;
                    } else {
                        frameCounter++;
                    }
                }
            };

        playbackTimer.start();
        super.startPlayback();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    /**
     * Sets the operation for the current image: a random one when none are selected,
     * otherwise the selected operations in turn.
     */
    @Override
    public void updateOperation() {
        if (selectedOperations.size() == 0) {
            int ranNo = (int) (Math.random() * 78);
            Thumbnail op = allOperations.get(ranNo + 1);
            renderer.setOperation(op, renderSettings);
        } else {
            try {
                int curIndex = renderer.getCurIndex();
                Logger.log("SlideshowMediaActivity", "updateOperation() curIndex:" + curIndex);
                Thumbnail op = selectedOperations.get(curIndex % selectedOperations.size());
                renderer.setOperation(op, renderSettings);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
    }

    @Override
    protected void createPanels() {
        super.createPanels();
        mainPanel = new SlideshowSource();
        MusicFragment musicFragment = new SlideshowMusicFragment();
        musicPanel = musicFragment;
        musicFragment.setCallback(this);
    }

    @Override
    protected void initViews() {
        setContentView(LayoutIds.layoutSlideshow);
        super.initViews();

        configureEditorContent();
    }

    /**
     * Creates the duration and effect pickers and shows the main panel.
     */
    private void configureEditorContent() {

        durationSource = new DurationSource();
        durationSource.setSelection(1);

        effectSource = new EffectSource();
        selectedOperations = effectSource.getSelectedOperations();

        showPanel(mainPanel, false);
    }

    /**
     * Opens the configured activity for result, or falls back to the base behaviour.
     */
    @Override
    public void launchPicker() {
        if (ActivityClasses.aboutActivity != null) {
            startActivityForResult(new Intent(this, ActivityClasses.aboutActivity), 101);
        } else {
            super.launchPicker();
        }
    }

    /**
     * Creates the preview renderer for the selected images, then delegates to the base class.
     */
    @Override
    protected void createRenderer() {

        renderer = new PhotoRenderer(this, this, canvasConfig);
        renderer.setPhotoUris(imageUris);

        previewView = renderer;

        super.createRenderer();
    }

    @Override
    public void onBtnClick(View v) {
        int id = v.getId();

        if (id == ResId.btnDuration) {
            showPanel(durationSource, false);
        } else if (id == ResId.btnEffect) {
            showPanel(effectSource, false);
        }

        super.onBtnClick(v);
    }

    /**
     * Reads the selected images from the launching intent.
     */
    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);

        allOperations = createAllOperations();
        params = new SlideshowParams();

        ArrayList<ImageModel> imageModels =
            intent.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");

        if (imageModels != null) {
            imageUris = new Uri[imageModels.size()];

            for (int i = 0; i < imageUris.length; i++) {
                imageUris[i] = imageModels.get(i).uri;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    @Override
    protected void pausePlayback() {
        super.pausePlayback();
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    /**
     * Called when playback state changes; re-applies the current operation.
     */
    @Override
    public void onPlaybackChanged(boolean isPlaying) {
        super.onPlaybackChanged(isPlaying);
        updateOperation();
    }

    /**
     * Picks a random track from the bundled "music/" assets and passes it to setMusic().
     */
    @Override
    protected void loadMusic() {
        super.loadMusic();

        try {
            String[] fileList = this.getAssets().list("music/");

            if (fileList != null && fileList.length > 0) {
                int index = (int) (Math.random() * fileList.length);
                String innerPath = "music//" + fileList[index];
                setMusic(Uri.fromFile(new File(innerPath)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
