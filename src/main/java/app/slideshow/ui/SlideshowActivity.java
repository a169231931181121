/*
 * Drives a photo slideshow editor: the picked image URIs come from the launching intent or a later
 * picker result, a PhotoRenderer draws them, and a CountDownTimer ticking every 20 ms feeds the
 * renderer a per-image progress from 0 to 1 while updating a percentage bar. Transition objects
 * are built once into a fixed list, and the user's selection is handed to the renderer image by
 * image, with a random pick when nothing is selected. When the draft is built, the selection is
 * stored as positions in that list. Resets cancel the timer on the UI thread, queue a frame reset
 * on the renderer's GL thread, and then return to the UI thread to clear the counter and the bar.
 * Duration and effect panels are swapped in by button id, and the music panel reports chosen files
 * back to this activity.
 */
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
import video.BaseVideoUIActivity;
import app.caldaza.ResId;
import app.transition.RandomTransition;
import app.transition.ButterflyWaveScrawlerTransition;
import app.transition.CircleCropTransition;
import app.transition.CircleOpenTransition;
import app.transition.ColourDistanceTransition;
import app.transition.CrazyParametricFunTransition;
import app.transition.CrossHatchTransition;
import app.transition.CrossZoomTransition;
import app.transition.CubeTransition;
import app.transition.CurveDownTransition;
import app.transition.CurveLeftTransition;
import app.transition.CurveRightTransition;
import app.transition.CurveUpTransition;
import app.transition.Diagonal1DualTransition;
import app.transition.Diagonal1SimpleTransition;
import app.transition.Diagonal2FillTransition;
import app.transition.Diagonal2SelectTransition;
import app.transition.DirectionalWarpTransition;
import app.transition.DoorWayTransition;
import app.transition.DotsCurtainTransition;
import app.transition.FadeGrayScaleTransition;
import app.transition.FadeTransition;
import app.transition.FlyeyeTransition;
import app.transition.GlitchDisplaceTransition;
import app.transition.GlitchMemoriesTransition;
import app.transition.GridFlipTransition;
import app.transition.H22TransitionFull;
import app.transition.H22TransitionSelect;
import app.transition.H2TransitionFull;
import app.transition.H2TransitionSelect;
import app.transition.HV21Transition;
import app.transition.HV22Transition;
import app.transition.HeartTransition;
import app.transition.HexagonalizeTransition;
import app.transition.InsertH3Transition;
import app.transition.InsertH5Transition;
import app.transition.InsertV3Transition;
import app.transition.InsertV5Transition;
import app.transition.KaleidoScopeTransition;
import app.transition.MosaicTransition;
import app.transition.PerlinTransition;
import app.transition.PinWheelTransition;
import app.transition.PixelizeTransition;
import app.transition.PushDownTransition;
import app.transition.PushLeftTransition;
import app.transition.PushRightTransition;
import app.transition.PushUpTransition;
import app.transition.RC2Transition;
import app.transition.RP21TransitionFull;
import app.transition.RP21TransitionSelect;
import app.transition.RP2TransitionFull;
import app.transition.RP2TransitionSelect;
import app.transition.RR21TransitionFull;
import app.transition.RR21TransitionSelect;
import app.transition.RR2Transition;
import app.transition.RR2TransitionFull;
import app.transition.RadialCircleFadeTransition;
import app.transition.RadialCircleInvTransition;
import app.transition.RadialCircleSwapTransition;
import app.transition.RandomSquaresTransition;
import app.transition.RectH2DualTransition;
import app.transition.RectH2SimpleTransition;
import app.transition.RectHDualTransition;
import app.transition.RectHSimpleTransition;
import app.transition.RectV2Transition;
import app.transition.RectV2Transition2;
import app.transition.RectVFillTransition;
import app.transition.RectVSelectTransition;
import app.transition.RippleTransition;
import app.transition.Rotate1FillTransition;
import app.transition.Rotate1SelectTransition;
import app.transition.Rotate2FullTransition;
import app.transition.Rotate2SplitTransition;
import app.transition.RotateScaleTransition;
import app.transition.SectorLB1Transition;
import app.transition.SectorLB2Full;
import app.transition.SectorLB2Select;
import app.transition.SectorLBTransition;
import app.transition.SectorLT1Full;
import app.transition.SectorLT1Select;
import app.transition.SectorLT2Full;
import app.transition.SectorLT2Select;
import app.transition.SectorRB1Select;
import app.transition.SectorRB1Transition;
import app.transition.SectorRB2DualTransition;
import app.transition.SectorRB2SimpleTransition;
import app.transition.SectorRT1DualTransition;
import app.transition.SectorRT1SimpleTransition;
import app.transition.SectorRT2DualTransition;
import app.transition.SectorRT2SimpleTransition;
import app.transition.SimpleZoomTransition;
import app.transition.SquareWireTransition;
import app.transition.SwapTransition;
import app.transition.UndulatingBurnOutTransition;
import app.transition.V22Transition;
import app.transition.V2Transition;
import app.transition.WaterDropTransition;
import app.transition.WindTransition;
import app.transition.WindowsHSliceTransition;
import app.transition.WindowsVSliceTransition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Slideshow editor.
 * Plays the selected images one after another with transition operations,
 * shows the page indicator and progress, and fills the slideshow params.
 */
public class SlideshowActivity extends BaseVideoUIActivity
    implements SlideshowControls {

    /**
     * Duration picker whose seconds per image drive the timer length, the tick maths and the video
     * length; it stays null until configureEditorContent runs, which getVideoLength checks.
     */
    private DurationSource durationSource;
    private EffectSource effectSource;
    /**
     * Master list from createAllOperations; positions in it are what the draft stores, so its
     * order must stay stable.
     */
    private List<Thumbnail> allOperations;
    /**
     * Operations chosen in the effect panel, taken from EffectSource in configureEditorContent; an
     * empty list makes updateOperation pick at random.
     */
    private List<Thumbnail> selectedOperations;
    private PhotoRenderer renderer;
    /**
     * Slide URIs filled by readImages; the array length is the image count used in every duration
     * and progress formula.
     */
    private Uri[] imageUris;
    /**
     * Whole-show length in ms, recomputed each time playback starts; getDuration scales it by
     * progressFraction.
     */
    private int totalDurationMs;
    /**
     * Fraction from 0 to 1 of the whole show elapsed, written on each timer tick.
     */
    private float progressFraction;
    /**
     * At most one timer runs, because every start, stop, pause and reset path cancels and clears
     * this field first.
     */
    private CountDownTimer playbackTimer;
    /**
     * Ticks elapsed within the current image; at 50 ticks per second it wraps after seconds times
     * 50 ticks.
     */
    private int frameCounter;

    /**
     * Executed inside the GL thread queue event to reset the preview.
     * Resets the renderer, redraws it and then clears the progress on the UI thread.
     */
    private void resetPreview() {
        renderer.resetFrames();
        renderer.requestRender();
        // The progress view must be touched on the UI thread, so clearing the counter and bar hops
        // back there after the GL-side reset.
        runOnUiThread(() -> this.completeReset());
    }

    public boolean isRecordingSupported() {
        return false;
    }

    /**
     * Creates every available operation in a fixed order; the params store indices into this list.
     * @return a list
     */
    public static List<Thumbnail> createAllOperations() {
        // Each call builds fresh instances. Index 0 is RandomTransition, which the random branch
        // of updateOperation skips by adding one to its pick.
        List<Thumbnail> mOperations = new ArrayList<>();

        mOperations.add(new RandomTransition());
        mOperations.add(new ButterflyWaveScrawlerTransition());
        mOperations.add(new CircleCropTransition());
        mOperations.add(new CircleOpenTransition());
        mOperations.add(new ColourDistanceTransition());
        mOperations.add(new CrazyParametricFunTransition());
        mOperations.add(new CrossHatchTransition());
        mOperations.add(new CrossZoomTransition());
        mOperations.add(new CubeTransition());
        mOperations.add(new CurveDownTransition());
        mOperations.add(new CurveLeftTransition());
        mOperations.add(new CurveRightTransition());
        mOperations.add(new CurveUpTransition());
        mOperations.add(new Diagonal1DualTransition());
        mOperations.add(new Diagonal1SimpleTransition());
        mOperations.add(new Diagonal2FillTransition());
        mOperations.add(new Diagonal2SelectTransition());
        mOperations.add(new DirectionalWarpTransition());
        mOperations.add(new DoorWayTransition());
        mOperations.add(new DotsCurtainTransition());
        mOperations.add(new FadeGrayScaleTransition());
        mOperations.add(new FadeTransition());
        mOperations.add(new FlyeyeTransition());
        mOperations.add(new GlitchDisplaceTransition());
        mOperations.add(new GlitchMemoriesTransition());
        mOperations.add(new GridFlipTransition());
        mOperations.add(new H22TransitionFull());
        mOperations.add(new H22TransitionSelect());
        mOperations.add(new H2TransitionFull());
        mOperations.add(new H2TransitionSelect());
        mOperations.add(new HV21Transition());
        mOperations.add(new HV22Transition());
        mOperations.add(new HeartTransition());
        mOperations.add(new HexagonalizeTransition());
        mOperations.add(new InsertH3Transition());
        mOperations.add(new InsertH5Transition());
        mOperations.add(new InsertV3Transition());
        mOperations.add(new InsertV5Transition());
        mOperations.add(new KaleidoScopeTransition());
        mOperations.add(new MosaicTransition());
        mOperations.add(new PerlinTransition());
        mOperations.add(new PinWheelTransition());
        mOperations.add(new PixelizeTransition());
        mOperations.add(new PushDownTransition());
        mOperations.add(new PushLeftTransition());
        mOperations.add(new PushRightTransition());
        mOperations.add(new PushUpTransition());
        mOperations.add(new RC2Transition());
        mOperations.add(new RP21TransitionFull());
        mOperations.add(new RP21TransitionSelect());
        mOperations.add(new RP2TransitionFull());
        mOperations.add(new RP2TransitionSelect());
        mOperations.add(new RR21TransitionFull());
        mOperations.add(new RR21TransitionSelect());
        mOperations.add(new RR2Transition());
        mOperations.add(new RR2TransitionFull());
        mOperations.add(new RadialCircleFadeTransition());
        mOperations.add(new RadialCircleInvTransition());
        mOperations.add(new RadialCircleSwapTransition());
        mOperations.add(new RandomSquaresTransition());
        mOperations.add(new RectH2DualTransition());
        mOperations.add(new RectH2SimpleTransition());
        mOperations.add(new RectHDualTransition());
        mOperations.add(new RectHSimpleTransition());
        mOperations.add(new RectV2Transition());
        mOperations.add(new RectV2Transition2());
        mOperations.add(new RectVFillTransition());
        mOperations.add(new RectVSelectTransition());
        mOperations.add(new RippleTransition());
        mOperations.add(new Rotate1FillTransition());
        mOperations.add(new Rotate1SelectTransition());
        mOperations.add(new Rotate2FullTransition());
        mOperations.add(new Rotate2SplitTransition());
        mOperations.add(new RotateScaleTransition());
        mOperations.add(new SectorLB1Transition());
        mOperations.add(new SectorLB2Full());
        mOperations.add(new SectorLB2Select());
        mOperations.add(new SectorLBTransition());
        mOperations.add(new SectorLT1Full());
        mOperations.add(new SectorLT1Select());
        mOperations.add(new SectorLT2Full());
        mOperations.add(new SectorLT2Select());
        mOperations.add(new SectorRB1Select());
        mOperations.add(new SectorRB1Transition());
        mOperations.add(new SectorRB2DualTransition());
        mOperations.add(new SectorRB2SimpleTransition());
        mOperations.add(new SectorRT1DualTransition());
        mOperations.add(new SectorRT1SimpleTransition());
        mOperations.add(new SectorRT2DualTransition());
        mOperations.add(new SectorRT2SimpleTransition());
        mOperations.add(new SimpleZoomTransition());
        mOperations.add(new SquareWireTransition());
        mOperations.add(new SwapTransition());
        mOperations.add(new UndulatingBurnOutTransition());
        mOperations.add(new V22Transition());
        mOperations.add(new V2Transition());
        mOperations.add(new WaterDropTransition());
        mOperations.add(new WindTransition());
        mOperations.add(new WindowsHSliceTransition());
        mOperations.add(new WindowsVSliceTransition());
        // These two entries are further instances of types already listed above, which brings the
        // list to 102 entries.
        mOperations.add(new ButterflyWaveScrawlerTransition());
        mOperations.add(new CircleCropTransition());

        return mOperations;
    }

    @Override
    public List<StaticOverlay> getEffectItems() {
        // Text overlays come straight from the renderer, so the renderer must already exist when
        // this is called.
        return renderer.getTextOverlays();
    }

    @Override
    public List<ScalableOverlay> getOverlayItems() {
        // Sticker overlays, also read from the renderer.
        return renderer.getStickerOverlays();
    }

    /**
     * Updates the page indicator "3 / 12".
     */
    private void showPageIndicator(int index) {
        // index is zero-based, so index 2 with 12 slides shows 3 / 12.
        pageIndicator.setText(String.format("%s / %s", index + 1, imageUris.length));
    }

    @Override
    public void onPageChanged(int index) {
        // Posted with runOnUiThread so the text view is updated on the UI thread whatever thread
        // calls this.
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
        // Reached through runOnUiThread after the GL reset. It calls super.resetPlaybackState, not
        // this class's override, so it does not queue another reset and loop.
        frameCounter = 0;
        progressView.setProgress(0);
        super.resetPlaybackState();
    }

    /**
     * Clears the progress, resets the base editor and starts playback again.
     */
    private void restartAfterReset() {
        // Same steps as completeReset, then playback starts again; only replay's chain reaches
        // this method.
        frameCounter = 0;
        progressView.setProgress(0);
        super.resetPlaybackState();
        showPlayingState();
    }

    @Override
    protected void replay() {
        // Cancel first so that no tick moves the renderer's progress after the frames are reset.
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        // The frame reset has to run on the renderer's GL thread, hence queueEvent.
        renderer.queueEvent(() -> this.resetPreviewAndRestart());
    }

    /**
     * Resets the preview and restarts playback after reset.
     */
    private void resetPreviewAndRestart() {
        // Runs on the GL thread; the chain ends in restartAfterReset on the UI thread.
        renderer.resetFrames();
        renderer.requestRender();
        runOnUiThread(() -> this.restartAfterReset());
    }

    @Override
    protected void resetPlaybackState() {
        Logger.log("SlideshowMediaActivity", "reset()");

        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }

        // Unlike replay, this path ends in completeReset and leaves playback stopped.
        renderer.queueEvent(() -> this.resetPreview());
    }

    /**
     * Passes the sound paths to the renderer.
     */
    @Override
    public void onFilesSelected(String[] soundPath) {
        renderer.setSoundPaths(soundPath);
    }

    @Override
    protected void buildDraftParams() {
        // Base fields are filled first; draft is the SlideshowParams created in loadDraftList,
        // which the cast below relies on.
        super.buildDraftParams();
        SlideshowParams mParams = ((SlideshowParams) draft);

        // Arrays.asList is a fixed-size view of the array; copying it into a new ArrayList gives
        // the params their own list, unaffected by later changes to imageUris.
        ArrayList<Uri> list = new ArrayList<>(Arrays.asList(imageUris));

        // Image holder
        mParams.imageUris = list;

        // =========== duration =========================
        float frameDuration = durationSource.getDurationSeconds();

        // Seconds per image, not the total; the total is this value times the image count, as in
        // getVideoLength.
        mParams.duration = frameDuration;

        // ======== Operations ==========================================

        int[] operations = new int[selectedOperations.size()];

        // Each selected operation becomes its position in allOperations, so FadeTransition maps to
        // 21; indexOf matches by equals and gives -1 for an object it cannot match.
        for (int i = 0; i < operations.length; i++) {
            operations[i] = allOperations.indexOf(selectedOperations.get(i));
        }

        mParams.operations = operations;

        // The effect panel is cast to ThumbnailGridFragment, and its selected index is stored
        // unchanged.
        int bgIndex = ((ThumbnailGridFragment) effectFragment).getSelectedIndex();

        mParams.selectedIndex = bgIndex;
    }

    /**
     * Passes the text overlay path to the renderer.
     */
    @Override
    public void onFileSelected(String path) {
        renderer.setTextPath(path);
    }

    @Override
    public float getProgress() {
        // The value last written by onTick; a reset clears the bar and frame counter but leaves
        // this value until the next tick.
        return progressFraction;
    }

    /**
     * Returns current playback position in milliseconds.
     */
    @Override
    public long getDuration() {
        // Elapsed ms: with 4 images of 2 s, totalDurationMs is 8000, so a fraction of 0.25 gives
        // 2000.
        return (long) (progressFraction * totalDurationMs);
    }

    @Override
    public int getVideoLength() {
        // Total ms for all images, and 0 before configureEditorContent creates the duration
        // picker; 5 images of 1.5 s give 7500.
        return (durationSource == null) ? 0 :
            (int) (imageUris.length * durationSource.getDurationSeconds() * 1000);
    }

    @Override
    public void exportDraft(Intent intent) {
        // A fresh intent replaces the argument; it targets the export activity and names the
        // export service class under INTENT_SERVICE_CLASS.
        Intent exportIntent = new Intent(this, ActivityClasses.exportActivity);
        exportIntent.putExtra("INTENT_SERVICE_CLASS", ActivityClasses.exportService);
        super.exportDraft(exportIntent);
    }

    //============= Playback control =================================

    @Override
    public void showPlayingState() {

        // Read once and captured by the timer, so a duration changed during playback takes effect
        // on the next start.
        final float mSeconds = durationSource.getDurationSeconds();

        // Starting while an old timer runs would leave two timers driving the progress.
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }

        frameCounter = 0;
        // Whole-show length: 4 images of 2 s give 8000 ms.
        totalDurationMs = (int) (imageUris.length * mSeconds * 1000);

        // curIndex makes playback resume at the current image; with 4 images of 2 s and curIndex
        // 2, the timer below runs 4000 ms.
        int curIndex = renderer.getCurIndex();

        // Ticks every 20 ms until the remaining images have been shown.
        playbackTimer =
            new CountDownTimer((long) ((imageUris.length - curIndex) * mSeconds * 1000), 20) {
                @Override
                public void onFinish() {
                    // The bar is forced to 100 because the last tick can land below it; the reset
                    // then goes through this class's override, which clears the timer field and
                    // queues the GL reset.
                    progressView.setProgress(100);
                    SlideshowActivity.this.resetPlaybackState();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    // Percentage of the whole show, not of the remaining part: with 4 images of 2
                    // s and 6000 ms left, this is 100 - 6000/80 = 25. Resuming at curIndex 2
                    // starts near 50, because the timer covers only the last 4000 ms.
                    progressView.setProgress((int) (100 -
                        millisUntilFinished * 1.0f / (imageUris.length * mSeconds * 10)));

                    // The same ratio as a fraction from 0 to 1: 1 - 6000/8000 = 0.25.
                    progressFraction = 1 - millisUntilFinished * 1.0f / (imageUris.length * mSeconds * 1000);

                    // Per-image progress: 20 ms ticks make 50 per second, so with 2 s per image a
                    // frameCounter of 50 out of 100 gives 0.5.
                    float progress = frameCounter * 1.0f / (mSeconds * 50);
                    // The operation is refreshed when per-image progress is exactly 0.5, at
                    // frameCounter 50 for a 2 s image.
                    if (progress == 0.5) updateOperation();
                    renderer.setProgress(progress);

                    // The int counter is compared with the float product seconds times 50, so for
                    // 2 s it wraps to 0 after reaching 100 and the next image starts from 0.
                    if (frameCounter == mSeconds * 50) {
                        frameCounter = 0;
                    } else {
                        frameCounter++;
                    }
                }
            };

        playbackTimer.start();
        super.showPlayingState();
    }

    @Override
    public void showStoppedState() {
        // Base state first, then the timer is stopped so that no further ticks update the
        // progress.
        super.showStoppedState();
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
        // An empty selection means random: ranNo runs from 0 to 77, and adding one gives indices 1
        // to 78, so index 0, the RandomTransition entry, is never picked here.
        if (selectedOperations.size() == 0) {
            int ranNo = (int) (Math.random() * 78);
            Thumbnail op = allOperations.get(ranNo + 1);
            renderer.setOperation(op, currentItem);
        } else {
            try {
                // Selected operations repeat in turn by image: with 3 selected, image 4 uses entry
                // 4 % 3 = 1.
                int curIndex = renderer.getCurIndex();
                Logger.log("SlideshowMediaActivity", "updateOperation() curIndex:" + curIndex);
                Thumbnail op = selectedOperations.get(curIndex % selectedOperations.size());
                renderer.setOperation(op, currentItem);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
    }

    @Override
    protected void setupFragments() {
        // The base setup runs first; then the home and music panels are replaced with slideshow
        // versions, and this activity listens for music choices.
        super.setupFragments();
        homeFragment = new SlideshowSource();
        MusicFragment musicFragment = new SlideshowMusicFragment();
        this.musicFragment = musicFragment;
        musicFragment.setListener(this);
    }

    @Override
    protected void initViews() {
        // The layout is set before the base initialisation and configureEditorContent run.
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
        // Taken once here; updateOperation and buildDraftParams both read this list.
        selectedOperations = effectSource.getSelectedOperations();

        showFragment(homeFragment, false);
    }

    /**
     * Opens the configured activity for result, or falls back to the base behaviour.
     */
    @Override
    public void launchPicker() {
        // Request code 101 is the one onActivityResult checks before replacing the slides; without
        // a configured activity the base picker is used.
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
    protected void addGlViewToContainer() {

        // The renderer receives the current imageUris and is assigned to videoView before the base
        // call runs.
        renderer = new PhotoRenderer(this, this, logBuilder);
        renderer.setPhotoUris(imageUris);

        videoView = renderer;

        super.addGlViewToContainer();
    }

    @Override
    public void onBtnClick(View v) {
        int id = v.getId();

        // The duration and effect buttons swap in their panels, and the base handler still runs
        // afterwards for every click.
        if (id == ResId.btnDuration) {
            showFragment(durationSource, false);
        } else if (id == ResId.btnEffect) {
            showFragment(effectSource, false);
        }

        super.onBtnClick(v);
    }

    /**
     * Reads the selected images from the launching intent.
     */
    @Override
    protected void loadDraftList(Intent intent) {
        super.loadDraftList(intent);

        // The operations and the draft params object are created before the images are read;
        // buildDraftParams later casts draft to SlideshowParams.
        allOperations = createAllOperations();
        draft = new SlideshowParams();

        readImages(intent);
    }

    /** The photos picked (INTENT_IMAGE_MODELS) become the slides. */
    private void readImages(Intent intent) {
        ArrayList<ImageModel> imageModels =
            intent.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");

        // A missing extra leaves imageUris as it was; only the uri is kept from each model.
        if (imageModels != null) {
            imageUris = new Uri[imageModels.size()];

            for (int i = 0; i < imageUris.length; i++) {
                imageUris[i] = imageModels.get(i).uri;
            }
        }
    }

    /** The photos picked again (request 101) replace the slides. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 101 that carries data reloads the slides; the
        // renderer gets the new URIs and replay restarts from a reset frame.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            readImages(data);
            renderer.setPhotoUris(imageUris);
            replay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the activity is paused; the base pause runs first.
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    @Override
    protected void showPausedState() {
        super.showPausedState();
        // Pausing keeps the renderer's current image, so the next showPlayingState resumes from
        // curIndex.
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
        // The operation for the current image is re-applied on every change between playing and
        // not playing.
        updateOperation();
    }

    /**
     * Picks a random track from the bundled "music/" assets and passes it to setMusic().
     */
    @Override
    protected void loadMusic() {
        super.loadMusic();

        try {
            // Lists the bundled assets under music/; a null or empty list leaves the choice made
            // by the base class.
            String[] fileList = this.getAssets().list("music/");

            if (fileList != null && fileList.length > 0) {
                // A random index from 0 to length - 1: a random value of 0.6 with 5 files gives 3.
                int index = (int) (Math.random() * fileList.length);
                String innerPath = "music/" + fileList[index];
                // The path is relative to the assets folder, music/ plus the file name, and is
                // parsed as a Uri without a scheme.
                setMusic(Uri.parse(innerPath));
            }
        } catch (IOException e) {
            // A failed asset listing is printed, and no track is set.
            e.printStackTrace();
        }
    }

}
