/*
 * Base editor screen that shows a GL preview of a video draft and lets the user choose aspect
 * ratio, effects, stickers, downloaded animated images and a looping music track before export.
 * onCreate reads an optional draft, then checkPermissionsAndLoad builds the panels and views once
 * storage access is granted. The editor view reports overlay selection and progress through the
 * EditorCallback methods, which place two corner handles around the selected overlay; touching
 * those handles scales, rotates or removes it. Panels are swapped by showFragment, and its back
 * stack drives currentFragment and the back button. buildDraftParams copies ratio, output size and
 * overlays into the shared draft, which exportDraft sends to another activity and saveThumbnail
 * pairs with a preview image on disk.
 */
package video;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.BannerAd;

import app.base.AppContext;
import app.base.PrefsManager;
import app.callback.Dismissable;
import app.media.ui.BaseThumbnailFragment;
import app.media.ui.BlankFragment;
import app.media.ui.DefaultThumbnailFragment;
import app.media.ui.MusicFragment;
import app.media.ui.ThumbnailGridFragment;
import app.media2.DraftUtils;
import app.media2.GiphyCache;
import app.media2.MediaSourceUtils;
import app.media2.VideoUtils;
import app.slideshow.SlideshowConfig;
import app.texteditor.StickerFragment;
import app.texteditor.TextEditorFragment;
import app.ui.gl.ImageTransform;
import app.util.HelperUtils;
import app.util2.AppInfoHelper;
import app.util2.BitmapUtils;
import app.util2.ImageUtils;
import app.util2.MediaUtils;
import app.util2.PermissionUtils;
import app.video.filter.StickerOverlay;
import app.video.filter.VideoRotateFilter;
import app.video.player.VideoResoDialog;
import app.caldaza.AppStrings;
import app.caldaza.Constants;
import app.caldaza.LayoutIds;
import app.caldaza.ResId;

import collage.render.EditorGlView;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.RatingType;
import com.xcsz.core.video.view.progress.ProgressView;

import preview.PreviewFragment;

import photo.edit.OverlayItem;

import app.callback2.EditorCallback;

import logging.Logger;

import model.AudioModel;
import model.Thumbnail;

import media.source.ResolutionSource;

import overlays.ScalableOverlay;
import overlays.StaticOverlay;

import crash.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseVideoUIActivity extends AppCompatActivity implements EditorCallback, MusicFragment.MusicListener {
    private static final String LOG_TAG = "BaseVideoUIActivity";
    /**
     * Request code that onActivityResult uses to recognise the export activity's result.
     */
    private static final int EXPORT_REQUEST = 102;
    
    /**
     * Created only on tall screens, where height is at least twice the width, by
     * setupPortraitOverlay, and destroyed in onDestroy.
     */
    private BannerAd overlayHelper;
    /**
     * Screen position of videoView, captured on each ACTION_DOWN; raw touch coordinates are
     * shifted by it so that move events are in the view's own coordinates.
     */
    private final int[] screenLocation = new int[2];
    /**
     * Width-to-height ratio of the preview; 1.0 until restoreDraftRatio or onFilterChanged sets
     * it, and applied by applyAspectRatio and addGlViewToContainer.
     */
    private float aspectRatio = 1.0f;

    /**
     * Grows for the activity's whole life: onVideoError and logError append to it, so every crash
     * report message carries all text appended so far.
     */
    protected StringBuilder logBuilder;

    // Core components
    protected ViewGroup contentContainer;
    protected Toolbar toolbar;
    protected View headerView;
    private View backButton;
    protected TextView titleText;
    protected ViewGroup videoContainer;
    protected EditorGlView videoView;
    protected ProgressView progressView;
    protected ImageView playButton, pauseButton;
    protected TextView pageIndicator;
    /**
     * Plays the music track alongside the preview; setMusic keeps it non-null only after the track
     * has loaded and been stored in draft.filter.
     */
    private MediaPlayer musicPlayer;
    private ImageView replayButton;

    // Manipulation handles
    protected ImageView leftHandle, rightHandle;

    // Fragments
    protected Fragment currentFragment, homeFragment, effectFragment;
    /**
     * Shows aspect-ratio thumbnails; its selected index is written to draft.rotation and read back
     * through restoreDraftRatio and applyDraftSelection.
     */
    private DefaultThumbnailFragment textFragment;
    private PreviewFragment previewFragment;
    /**
     * Opened by showTrimmer in the overlay container; an image path picked there comes back
     * through onFilePicked.
     */
    private TextEditorFragment trimFragment;
    /**
     * Told its remaining allowance through MAX_STICKER_COUNT; the picked paths arrive through
     * onFilesPicked.
     */
    private StickerFragment stickerFragment;
    /**
     * Built on the first showGifPicker call and reused afterwards.
     */
    private z5.n_2 gifDialog;
    /**
     * Reused between shows; its argument bundle is overwritten each time.
     */
    private VideoResoDialog resolutionDialog;
    /**
     * Shown by the music button; when it is a MusicFragment, setMusic also sends it the track
     * duration.
     */
    protected Fragment musicFragment;

    /**
     * Effect list built by loadDraftList; its first entry is the default currentItem.
     */
    private List<Thumbnail> filterItems;
    protected Thumbnail currentItem;
    /**
     * True while an export launch is in progress; it blocks repeat exports until onResume clears
     * it.
     */
    private boolean generating;

    // State management
    protected int previewHeight, previewWidth;
    protected boolean replayed;
    /**
     * Time of the last media pick; export clicks within 1500 ms of it are ignored.
     */
    protected long lastClickTime;
    
    // Draft handling
    protected SlideshowConfig draft;
    protected SlideshowConfig initialDraft; // Original draft for editing
    /**
     * Guards applyDraftSelection, so the draft's ratio index is applied to the picker only once.
     */
    protected boolean draftSaved;
    /**
     * Draft file location from the intent, or one created by saveThumbnail; the thumbnail is
     * written beside it.
     */
    protected File draftFile;

    // UI related
    private int thumbSize;
    /**
     * Allows rotation, with snapping, during left-handle drags; loadDraftList turns it on.
     */
    protected boolean rotationSnap;

    // Overlay interaction
    protected boolean overlayActive;
    /**
     * Horizontal offset of the centred preview from the screen's left edge; it is added to the
     * handles' X positions.
     */
    protected int overlayX;
    /**
     * Centre of the overlay in view coordinates, fixed on ACTION_DOWN.
     */
    private float pivotX, pivotY;
    /**
     * Zoom and finger-to-pivot distance at ACTION_DOWN; each move sets the zoom to startScale
     * times the ratio of the current distance to this one.
     */
    private float startScale, startDistance;
    /**
     * Overlay rotation in radians at ACTION_DOWN.
     */
    private float startAngle;
    /**
     * Finger offset from the pivot at ACTION_DOWN, used as the reference vector for rotation.
     */
    private float touchDeltaX, touchDeltaY;
    /**
     * Overlay that the handles act on; set when an overlay is selected and cleared after removal.
     */
    private ImageTransform selectedSticker;

    /**
     * Signed angle in radians that turns vector (dx,dy) into (fx,fy), taken as the difference of
     * their atan2 angles. It is not wrapped, so it can lie anywhere between -2π and 2π. Example:
     * (1,0) to (0,1) gives π/2 − 0 = π/2.
     */
    private static double angleBetween(float dx, float dy, float fx, float fy) {
        return Math.atan2(fy, fx) - Math.atan2(dy, dx);
    }

    /**
     * Uses the draft's rotation field as an index into the aspect-ratio list, casting the entry to
     * ResolutionSource for its scale. A null draft, index 0 or an index past the list leaves
     * aspectRatio unchanged. It runs in onCreate before any view exists, so the ratio is ready
     * when addGlViewToContainer applies it.
     */
    private void restoreDraftRatio() {
        if (initialDraft != null && initialDraft.rotation != 0) {
            List<Thumbnail> aspectRatios = HelperUtils.createAspectRatios();
            if (initialDraft.rotation < aspectRatios.size()) {
                this.aspectRatio = ((ResolutionSource) aspectRatios.get(initialDraft.rotation)).getScale();
            }
        }
    }

    /**
     * Live width/height of the GL view, or 1.0 when there is no view; a zero height makes the
     * float division give infinity or NaN. Example: 1080×1350 gives 0.8.
     */
    private float getViewAspectRatio() {
        return videoView != null ? (videoView.getWidth() * 1.0f) / videoView.getHeight() : 1.0f;
    }

    /**
     * Shows the banner container only when height/width is at least 2.0. Example: 1080×2160 gives
     * exactly 2.0 and shows it; 1080×1920 gives about 1.78 and does not.
     */
    private void setupPortraitOverlay() {
        int screenWidth = AppContext.getScreenWidth(this);
        int screenHeight = AppContext.getScreenHeight(this);
        Logger.log(LOG_TAG, "sWidth:" + screenWidth + " sHeight:" + screenHeight);
        
        if ((screenHeight * 1.0f) / screenWidth >= 2.0f) {
            ViewGroup overlayContainer = findViewById(ResId.bannerContainer);
            overlayContainer.setVisibility(View.VISIBLE);
            this.overlayHelper = new BannerAd(this, overlayContainer);
        }
    }

    /**
     * Fills the dialog's arguments with the current length, view ratio, frame rate and size flag,
     * then shows it and flushes the transaction so it is attached at once. The isAdded check stops
     * a second show while one is already open. Any failure is printed and recorded, not thrown.
     */
    private void showResolutionDialog() {
        if (resolutionDialog == null) {
            resolutionDialog = new VideoResoDialog();
        }
        
        if (!resolutionDialog.isAdded()) {
            try {
                Bundle args = resolutionDialog.getArguments();
                if (args == null) {
                    args = new Bundle();
                    resolutionDialog.setArguments(args);
                }
                
                args.putInt("BUNDLE_VIDEO_LENGTH", getVideoLength());
                args.putFloat("BUNDLE_VIDEO_RESO_RATIO", getViewAspectRatio());
                args.putDouble("BUNDLE_VIDEO_FRAMERATE", getVideoFramerate());
                args.putBoolean("BUNDLE_SHOW_VIDEO_SIZE", shouldShowVideoSize());
                
                FragmentManager fm = getSupportFragmentManager();
                resolutionDialog.show(fm, "videoResoDialog");
                fm.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.recordException(e);
            }
        }
    }

    /**
     * One-shot listener: on the first layout pass it removes itself, then forces the container
     * square at its measured width, so 1080 wide becomes 1080×1080. It records that size in
     * previewWidth and previewHeight before calling the onPreviewSizeFixed hook.
     */
    private void observePreviewLayout() {
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                previewHeight = previewWidth = videoContainer.getWidth();
                params.height = previewHeight;
                params.width = previewWidth;
                videoContainer.setLayoutParams(params);
                videoContainer.requestLayout();
                onPreviewSizeFixed();
            }
        });
    }

    /**
     * Gate for all setup. Without storage access it only requests it, and
     * onRequestPermissionsResult calls back here once access is granted. With access it loads the
     * effect list, then builds the fragments before the views, because initViews and later clicks
     * use them. Invalid input skips both steps and goes to onVideoError.
     */
    private void checkPermissionsAndLoad() {
        if (PermissionUtils.isStorageGranted(this)) {
            loadDraftList(getIntent());
            if (isInputValid()) {
                setupFragments();
                initViews();
            } else {
                onVideoError(new Exception("Input Video is not Valid."));
            }
        } else {
            PermissionUtils.requestStorage(this, true);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive answer of the exit dialog; closes the editor.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Changes the view only when it is VISIBLE; reached through onFinish on the UI thread.
     */
    private void hideLoading() {
        if (findViewById(ResId.loadingView).getVisibility() == View.VISIBLE) {
            findViewById(ResId.loadingView).setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every back stack change. currentFragment is looked up by the top entry's name,
     * which showFragment sets to the fragment's own tag; an empty stack leaves it null.
     */
    private void handleBackStackChange(FragmentManager fm) {
        Logger.log(LOG_TAG, "onBackStackChanged() count:" + fm.getBackStackEntryCount());
        
        // Computed before currentFragment changes, so it describes the panel that was just left.
        boolean wasOverlayFragment = currentFragment instanceof StickerFragment ||
                currentFragment instanceof TextEditorFragment;
        
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount > 0) {
            String fragmentTag = fm.getBackStackEntryAt(backStackCount - 1).getName();
            currentFragment = fm.findFragmentByTag(fragmentTag);
        } else {
            currentFragment = null;
        }
        
        // Returning to home hides the back button and clears the overlay selection, except when
        // leaving the sticker or text editor panel, where the selection is kept.
        if (currentFragment == homeFragment) {
            backButton.setVisibility(View.GONE);
            if (!wasOverlayFragment) {
                resetPreviewState();
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stamps lastClickTime after passing the path on, which starts the 1500 ms export debounce in
     * onBtnClick.
     */
    private void onFilePicked(String imagePickerPath, String mediaName) {
        onFileSelected(imagePickerPath);
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Same debounce stamp as onFilePicked, for several picked paths.
     */
    private void onFilesPicked(String[] paths) {
        onFilesSelected(paths);
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Null items are ignored; otherwise the chosen effect becomes currentItem and is sent to the
     * GL view.
     */
    private void onFilterSelected(int position, Thumbnail resolution) {
        if (resolution != null) {
            currentItem = resolution;
            applyOperation();
        }
    }

    /**
     * Touches on the left handle scale and rotate the selected overlay.
     */
    private boolean onLeftTouch(View view, MotionEvent event) {
        return onTouchSticker(event);
    }

    /**
     * Touches on the right handle remove the selected overlay.
     */
    private boolean onRightTouch(View view, MotionEvent event) {
        return onTouchRelease(event);
    }

    /**
     * Places the two handles on opposite corners of the selected overlay. Half the diagonal of the
     * zoomed box is turned by the overlay rotation plus the corner's angle, added to the overlay's
     * offset from the view centre, and shifted back by half a handle so the handle is centred on
     * the corner. Example: a 200×100 overlay at zoom 1 and rotation 0 has a half-diagonal of about
     * 111.8 and a corner angle of 0.464 rad, giving offsets (+100,+50) for the left handle and
     * (−100,−50) for the right.
     */
    private void updateHandlePositions(ImageTransform overlayItem) {
        if (overlayActive && overlayItem != null) {
            // Stored here as well, so a progress update also changes which overlay the handle
            // drags act on.
            this.selectedSticker = overlayItem;
            
            float stickerX = overlayItem.getOffsetX();
            float stickerY = overlayItem.getOffsetY();
            
            float scaledWidth = overlayItem.getContentWidth() * overlayItem.getZoom();
            float scaledHeight = overlayItem.getContentHeight() * overlayItem.getZoom();
            
            // Calculate hypotenuse for positioning
            double hypotenuse = Math.sqrt((scaledWidth * scaledWidth) / 4.0f + (scaledHeight * scaledHeight) / 4.0f);
            
            // Position top handle
            double topAngle = overlayItem.getRotation() + Math.atan2(scaledHeight, scaledWidth);
            // hypotenuse is half the diagonal, the distance from the centre to each corner.
            float topOffsetX = (float) (Math.cos(topAngle) * hypotenuse);
            float topOffsetY = (float) (Math.sin(topAngle) * hypotenuse);
            
            int topHandleX = (int) (overlayX + stickerX + (videoView.getWidth() / 2) - (thumbSize / 2) + topOffsetX);
            // overlayX is added to X only, because the preview is offset only horizontally.
            int topHandleY = (int) (stickerY + (videoView.getHeight() / 2) - (thumbSize / 2) + topOffsetY + 0);
            leftHandle.setX(topHandleX);
            leftHandle.setY(topHandleY);
            
            // Position bottom handle
            float bottomAngle = overlayItem.getRotation() + (float) Math.atan2(-scaledHeight, -scaledWidth);
            // Taking atan2 of the negated size points to the opposite corner, π radians from the
            // first one.
            float bottomOffsetX = (float) (Math.cos(bottomAngle) * hypotenuse);
            float bottomOffsetY = (float) (Math.sin(bottomAngle) * hypotenuse);
            
            int bottomHandleX = (int) (overlayX + stickerX + (videoView.getWidth() / 2) - (thumbSize / 2) + bottomOffsetX);
            int bottomHandleY = (int) (stickerY + (videoView.getHeight() / 2) - (thumbSize / 2) + bottomOffsetY + 0);
            rightHandle.setX(bottomHandleX);
            rightHandle.setY(bottomHandleY);
        } else {
            // Hide handles offscreen
            float offscreenX = -3000.0f; // Just move it away
            leftHandle.setX(offscreenX);
            rightHandle.setX(offscreenX);
        }
    }

    /**
     * Runs on the worker thread started by onFrame.
     */
    private void saveThumbnailAsync(final Bitmap bitmap) {
        saveThumbnail(bitmap);
    }

    /**
     * Runs on the UI thread through onResult. A static or scalable overlay becomes active: the
     * handles are placed, the preview panel is bound to it, and that panel opens in the menu
     * container unless it is already current or added. Any other item hides the handles and, if
     * the preview panel was showing, pops back to the bottom entry.
     */
    private void onStickerSelected(ImageTransform sticker) {
        if (sticker instanceof StaticOverlay || sticker instanceof ScalableOverlay) {
            overlayActive = true;
            // Already on the UI thread here, so runOnUiThread runs the update immediately.
            updateHandlesOnUi(sticker);
            selectedSticker = sticker;
            
            boolean shouldAnimate = currentFragment != previewFragment && !previewFragment.isAdded();
            PreviewFragment.bindOverlay(previewFragment, sticker, shouldAnimate);
            if (shouldAnimate) {
                showFragment(previewFragment, false);
            }
        } else {
            // Not an overlay item, hide handles
            float offscreenX = -3000.0f; // Just move it away
            leftHandle.setX(offscreenX);
            rightHandle.setX(offscreenX);
            overlayActive = false;
            
            if (currentFragment == previewFragment) {
                popToRoot();
            }
        }
    }

    /**
     * Sizes the GL view to aspectRatio inside the container, then centres it: overlayX is half the
     * leftover screen width, so a 1080 screen and an 810 view give 135. Overlay rotation is
     * enabled only when the ratio is exactly 1.0.
     */
    private void applyAspectRatio() {
        videoView.setWhRatio(aspectRatio);
        HelperUtils.adjustResolutionToGroup(videoContainer, aspectRatio, videoView);
        
        int containerWidth = videoView.getLayoutParams().width;
        int centerX = (AppContext.getScreenWidth(this) - containerWidth) / 2;
        overlayX = centerX;
        
        // Enable overlay rotation for square aspect ratio
        videoView.setEnableOverlayRotate(1.0f == aspectRatio);
        videoView.requestRender();
    }

    /**
     * Its OK button finishes the activity, so invalid input ends the editor.
     */
    private void showInvalidVideoDialog() {
        // Show error dialog when video is invalid
        new AlertDialog.Builder(this, Constants.dialogTheme)
            .setTitle("Not Valid Video File")
            .setMessage("We cannot find a video stream in your selected video file")
            .setPositiveButton(android.R.string.ok, (dialog, which) -> onInvalidDialogOk(dialog, which))
            .show();
    }

    private void onInvalidDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Shown before a media download and hidden again by onFinish.
     */
    private void showLoading() {
        if (findViewById(ResId.loadingView).getVisibility() == View.GONE) {
            findViewById(ResId.loadingView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the handle update to the UI thread, because it moves views.
     */
    private void updateHandlesOnUi(ImageTransform stickerItem) {
        runOnUiThread(() -> updateHandlePositions(stickerItem));
    }

    /**
     * Left-handle gesture. ACTION_DOWN records the overlay centre as the pivot, the finger's
     * offset from it, and the starting zoom, distance and rotation. Each ACTION_MOVE scales by the
     * current distance over the start distance and, with rotationSnap, rotates by the angle swept
     * around the pivot. Example: a start zoom of 1.0 at distance 100 with the finger now 150 away
     * gives zoom 1.5. It always returns true so the handle keeps receiving the gesture; nothing
     * changes when no overlay is selected.
     */
    private boolean onTouchSticker(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (selectedSticker != null) {
            // Actions other than DOWN and MOVE, such as UP, change nothing.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float rawX = motionEvent.getRawX() - screenLocation[0];
                    float rawY = motionEvent.getRawY() - screenLocation[1];
                    
                    // Calculate scale based on distance from pivot
                    float dx = rawX - pivotX;
                    float dy = rawY - pivotY;
                    float currentDistance = (float) Math.sqrt(dx * dx + dy * dy);
                    // A down exactly on the pivot makes startDistance 0, so the ratio is infinite
                    // or NaN, the limit test below fails and every move is ignored.
                    float distanceRatio = currentDistance / startDistance;
                    float newScale = startScale * distanceRatio;
                    
                    // Limit maximum scale
                    if (newScale < 3.0f) {
                        // Apply scale value
                        selectedSticker.setZoom(newScale);
                        
                        // Apply rotation if enabled
                        if (rotationSnap) {
                            float currentDx = rawX - pivotX;
                            float currentDy = rawY - pivotY;
                            float rotationAngle = (float) angleBetween(touchDeltaX, touchDeltaY, currentDx, currentDy);
                            float newAngle = startAngle + rotationAngle;
                            
                            // Snap to 90° increments if close enough
                            double angleRatio = newAngle % (Math.PI / 2);
                            if (Math.abs(angleRatio) <= 0.08d) {
                                newAngle = (float) (((int) (newAngle / (Math.PI / 2))) * Math.PI / 2.0d);
                            }
                            
                            selectedSticker.setRotation(newAngle);
                        }
                        
                        // One redraw per accepted move; a move that would reach zoom 3.0 skips
                        // zoom, rotation and redraw alike.
                        requestRenderFrame();
                    }
                }
            } else {
                // Initialize transform tracking
                videoView.getLocationOnScreen(screenLocation);
                // Converted to videoView coordinates using the location captured just above; later
                // moves reuse that location.
                float x = motionEvent.getRawX() - screenLocation[0];
                float y = motionEvent.getRawY() - screenLocation[1];
                
                // Set pivot point
                pivotX = selectedSticker.getOffsetX() + (videoView.getWidth() / 2);
                pivotY = selectedSticker.getOffsetY() + (videoView.getHeight() / 2);
                
                // Offset of the finger from the overlay centre, which sits at the overlay offset
                // plus half the view size.
                touchDeltaX = x - pivotX;
                touchDeltaY = y - pivotY;
                startScale = selectedSticker.getZoom();
                startDistance = (float) Math.sqrt((touchDeltaX * touchDeltaX) + (touchDeltaY * touchDeltaY));
                startAngle = selectedSticker.getRotation();
            }
        }
        return true;
    }

    /**
     * Right-handle touch: removes the selected overlay from the GL view, using text or sticker
     * removal according to its type, and clears the selection. Other types are only deselected. It
     * acts on any touch action, so the first event already removes the overlay.
     */
    protected boolean onTouchRelease(MotionEvent motionEvent) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof VideoRotateFilter) {
                videoView.removeTextOverlay(selectedSticker);
            } else if (selectedSticker instanceof StickerOverlay) {
                videoView.removeStickerOverlay(selectedSticker);
            }
            selectedSticker = null;
        }
        return true;
    }

    /**
     * Paused look: play is shown, pause and replay are hidden, and the music is paused if it is
     * playing.
     */
    protected void showPausedState() {
        Logger.log(LOG_TAG, "pause()");
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Playing look; the music starts from its current position.
     */
    protected void showPlayingState() {
        Logger.log(LOG_TAG, "play()");
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.VISIBLE);
        }
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the draft from the current editor state before returning it.
     */
    public SlideshowConfig getDraft() {
        buildDraftParams();
        return this.draft;
    }

    public void onFilesSelected(String[] paths) {
    }

    /**
     * Copies the current state into the draft. The picker index goes into rotation; the output
     * size comes from the PREF_OUTPUT_VIDEO_SIZE preference (default "720") and the view's live
     * ratio. Scalable overlays are split into photoItems and stickerItems by isGif, and static
     * ones go to textItems. Each list is null, not empty, when there is nothing to store. Needs
     * draft and textFragment to be set.
     */
    protected void buildDraftParams() {
        float ratio = getViewAspectRatio();
        Point resolution = VideoUtils.computeResolution(PrefsManager.getInstance().getString("PREF_OUTPUT_VIDEO_SIZE", "720"), ratio);
        draft.rotation = textFragment.getSelectedIndex();
        draft.width = resolution.x;
        draft.height = resolution.y;
        
        List<ScalableOverlay> stickers = getOverlayItems();
        // Cleared first, so overlays removed since the last build do not remain.
        draft.photoItems = null;
        draft.stickerItems = null;
        
        if (stickers != null && stickers.size() > 0) {
            List<OverlayItem> photos = new ArrayList<>();
            List<OverlayItem> gifs = new ArrayList<>();
            
            // Separate photos and gifs
            for (ScalableOverlay sticker : stickers) {
                if (sticker.isGif()) {
                    gifs.add(new OverlayItem(sticker));
                } else {
                    photos.add(new OverlayItem(sticker));
                }
            }
            
            draft.photoItems = photos;
            draft.stickerItems = gifs;
        }
        
        List<StaticOverlay> textItems = getEffectItems();
        draft.textItems = null;
        
        if (textItems != null && textItems.size() > 0) {
            List<OverlayItem> items = new ArrayList<>();
            for (ImageTransform textItem : textItems) {
                items.add(new OverlayItem(textItem));
            }
            draft.textItems = items;
        }
    }

    public void onFileSelected(String path) {
    }

    /**
     * With PREF_ALWAYS_ASK_RESO on, which is the default, export goes through the resolution
     * dialog; otherwise exportDraft is called directly.
     */
    protected void onExport() {
        if (isExportEnabled()) {
            if (PrefsManager.getInstance().getBoolean("PREF_ALWAYS_ASK_RESO", true)) {
                showResolutionDialog();
            } else {
                exportDraft(null);
            }
        }
    }

    /**
     * Deselects everything and hides the handles; the view steps are skipped until the views
     * exist. Always returns false.
     */
    protected boolean resetPreviewState() {
        overlayActive = false;
        if (leftHandle != null && rightHandle != null && videoView != null) {
            // Move handles offscreen instead of hiding them
            float offscreenX = -3000.0f;
            leftHandle.setX(offscreenX);
            rightHandle.setX(offscreenX);
            
            videoView.clearSelection();
            requestRenderFrame();
        }
        return false;
    }

    /**
     * Rewinds the music and resets the controls, then shows the playing state.
     */
    protected void replay() {
        Logger.log(LOG_TAG, "replay()");
        resetPlaybackState();
        showPlayingState();
        replayed = true;
    }

    /**
     * Reapplies aspectRatio on the UI thread; onFilterChanged calls this after changing the ratio.
     */
    @Override
    public void onCancel() {
        final BaseVideoUIActivity activity = this;
        runOnUiThread(() -> activity.applyAspectRatio());
    }

    /**
     * The recorded message holds every earlier logBuilder entry plus this message.
     */
    protected void logError(Exception exception) {
        logBuilder.append(" Message:").append(exception.getMessage());
        CrashReporter.recordMessage(logBuilder.toString());
        CrashReporter.recordException(exception);
    }

    protected void confirmExit() {
        AlertDialog.Builder exitDialog = AppInfoHelper.INSTANCE.createDialog(this, AppStrings.exitDialogTitle, AppStrings.exitDialogMessage);
        exitDialog.setNegativeButton(android.R.string.no, (dialog, which) -> dismissDialog(dialog, which)); 
        final BaseVideoUIActivity activity = this;
        exitDialog.setPositiveButton(android.R.string.yes, (dialog, which) -> activity.finishActivity(dialog, which));
        exitDialog.show();
    }

    /**
     * Seeks the music to its start, converting microseconds to milliseconds, so 2,500,000 µs
     * becomes 2500 ms. This relies on draft.filter being set whenever musicPlayer is, which
     * setMusic keeps true.
     */
    protected void resetPlaybackState() {
        Logger.log(LOG_TAG, "reset()");
        if (musicPlayer != null) {
            musicPlayer.seekTo((int) (draft.filter.startTimeUs / 1000));
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }

        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    protected String getDraftName() {
        return null;
    }

    /**
     * Applies the intent draft's ratio index to the picker once; draftSaved stops repeats.
     */
    protected void applyDraftSelection() {
        SlideshowConfig currentDraft = this.draft;
        if (currentDraft != null && !draftSaved) {
            draftSaved = true;
            if (textFragment != null) {
                textFragment.setSelectedIndex(initialDraft.rotation);
            }
        }
    }

    public List<Thumbnail> getFilterItems() {
        return this.filterItems;
    }

    public double getVideoFramerate() {
        return 0.0d;
    }

    /**
     * Pops every entry except the bottom one; the count is read once, so 3 entries mean 2 pops.
     * Failures are only printed.
     */
    protected void popToRoot() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int entryCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < entryCount - 1; i++) {
                fragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just before the export activity is started.
     */
    protected void pausePreview() {
        videoView.requestCapture(false);
    }

    public ImageTransform getSelectedSticker() {
        return this.selectedSticker;
    }

    /**
     * Runs on a worker thread started by onFrame. Rebuilds the draft and carries over the intent
     * draft's source id and name. If no draft file exists yet, it creates one whose id replaces
     * them and names the draft "draft-" plus that id. The frame is scaled by 0.6 and written as
     * thumb.png beside the draft file, and the draft's title stores that file's URI; a write
     * failure is printed and leaves title unchanged.
     */
    protected void saveThumbnail(Bitmap capturedBitmap) {
        // Create and configure new draft
        SlideshowConfig newDraft = getDraft();
        this.draft = newDraft;
        
        // Handle source information
        if (initialDraft != null) {
            newDraft.sourceId = initialDraft.sourceId;
            newDraft.sourceName = initialDraft.sourceName;
        }
        
        // Create draft file if needed
        if (draftFile == null || !draftFile.exists()) {
            Pair<File, Integer> draftInfo = DraftUtils.newDraftFile(getDraftName());
            draftFile = draftInfo.first;
            newDraft.sourceId = draftInfo.second;
            newDraft.sourceName = "draft-" + newDraft.sourceId;
        }
        
        // Save thumbnail
        File thumbnailFile = new File(draftFile.getParentFile(), "thumb.png");
        try {
            Bitmap scaledThumb = BitmapUtils.scaleBitmap(capturedBitmap, 0.6f, true, true);
            ImageUtils.saveBitmap(scaledThumb, thumbnailFile.getAbsolutePath());
            newDraft.title = Uri.fromFile(thumbnailFile).toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<ScalableOverlay> getOverlayItems() {
        return null;
    }

    /**
     * Logs whether storage access was granted, records the error, and shows the invalid-input
     * dialog on the UI thread; pressing OK there finishes the activity.
     */
    protected void onVideoError(Exception exception) {
        boolean isWritePermissionGranted = PermissionUtils.isStorageGranted(this);
        logBuilder.append(" isWritePermissionGranted:").append(isWritePermissionGranted);
        logError(exception);
        
        final BaseVideoUIActivity activity = this;
        runOnUiThread(() -> activity.showInvalidVideoDialog());
    }

    public List<StaticOverlay> getEffectItems() {
        return null;
    }

    /**
     * The picker dialog and its settings are built once and kept in gifDialog, and the result
     * callback is attached again on every call. Choosing a media item shows the loading view and
     * starts MediaFileTask, whose result arrives in onDraftPathReady. Show failures are logged,
     * not thrown.
     */
    public void showGifPicker() {
        if (gifDialog == null) {
            s5.i_2 settings = new s5.i_2();
            settings.H(w5.d_2.Dark);
            settings.C(new s5.d_2[]{
                s5.d_2.recents, s5.d_2.emoji, s5.d_2.sticker, s5.d_2.text, s5.d_2.gif
            });
            settings.F(true);
            settings.E(RatingType.g);
            
            gifDialog = z5.n_2.F1.a(settings, getString(AppStrings.giphyApiKey), true);
        }

        gifDialog.Y3(new z5.n_2.b_2() {
            @Override
            public void a(Media media, String contentType, s5.d_2 mediaType) {
                BaseVideoUIActivity.this.onShowBanner();
                // Downloads off the UI thread and keeps only a weak reference to this activity.
                new MediaFileTask(BaseVideoUIActivity.this).execute(media);
            }

            @Override
            public void b(String query) {
            }

            @Override
            public void c(s5.d_2 mediaType) {
            }
        });
        
        try {
            FragmentManager fm = getSupportFragmentManager();
            gifDialog.show(fm, "gify_dialog");
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
        }
    }

    public int getVideoLength() {
        return 0;
    }

    /**
     * Opens the sticker picker with a remaining allowance of 10 minus the overlays already placed.
     */
    public void showTextEditor() {
        showStickerCountDialog(getOverlayItems().size());
    }

    /**
     * Guarded by generating, so a second tap cannot launch a second export; onResume clears the
     * flag when the user returns. The fresh draft is attached as INTENT_PARAMS before the export
     * activity starts with EXPORT_REQUEST.
     */
    public void exportDraft(Intent data) {
        Logger.log(LOG_TAG, " isGenerated:" + generating);
        if (generating) {
            return;
        }
        generating = true;
        buildDraftParams();
        data.putExtra("INTENT_PARAMS", draft);
        
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            // Cancels the notification posted under id 123, if there is one.
            notificationManager.cancel(123);
        }
        
        pausePreview();
        startActivityForResult(data, EXPORT_REQUEST);
    }

    /**
     * Pauses playback first. Example: 3 overlays already placed give MAX_STICKER_COUNT 7. The
     * bundle is reused and overwritten.
     */
    protected void showStickerCountDialog(int selectedCount) {
        showPausedState();
        
        Bundle args = stickerFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            stickerFragment.setArguments(args);
        }
        
        args.putInt("MAX_STICKER_COUNT", 10 - selectedCount);
        showFragment(stickerFragment, true);
    }

    /**
     * Pauses playback and opens trimFragment in the overlay container.
     */
    public void showTrimmer() {
        showPausedState();
        showFragment(trimFragment,true);
    }

    /**
     * Registers the back stack listener first, then creates each panel and wires its callbacks to
     * this activity. Must run before initViews and before any panel is shown. The aspect panel
     * reports through onFilterChanged and the effect panel through onFilterSelected.
     */
    protected void setupFragments() {
        final BaseVideoUIActivity activity = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(() -> activity.handleBackStackChange(fragmentManager));
        
        // Create fragments
        homeFragment = new BlankFragment();
        trimFragment = new TextEditorFragment();
        stickerFragment = new StickerFragment();
        
        // Set up listeners
        trimFragment.setImageListener((imagePickerPath, mediaName) -> activity.onFilePicked(imagePickerPath, mediaName));
        stickerFragment.setStickerListener(paths -> activity.onFilesPicked(paths));
        
        textFragment = new DefaultThumbnailFragment();
        textFragment.setOnThumbnailSelectedListener(this::onFilterChanged);
        effectFragment = new ThumbnailGridFragment();
        ((BaseThumbnailFragment) effectFragment).setOnThumbnailSelectedListener((position, resolution) ->
            activity.onFilterSelected(position, resolution)
        );
        
        previewFragment = new PreviewFragment();
    }

    /**
     * Records the handle width used to centre the handles, then moves both off screen; called
     * once, from the left handle's first layout pass.
     */
    protected void setThumbSize(int size) {
        thumbSize = size;
        
        // Move handles offscreen initially instead of hiding them
        float offscreenX = -3000.0f; // Just move it away
        leftHandle.setX(offscreenX);
        rightHandle.setX(offscreenX);
    }

    protected void onVideoStart() {
        Logger.log(LOG_TAG, "start()");
    }

    /**
     * Default setup: builds the effect list, selects its first effect and turns on rotation during
     * drags. The list must not be empty, because entry 0 is taken.
     */
    protected void loadDraftList(Intent intent) {
        filterItems = HelperUtils.createEffectList(false, false);
        currentItem = filterItems.get(0);
        rotationSnap = true;
    }

    /**
     * Stopped look, used by onStop; the music is paused if it is playing.
     */
    protected void showStoppedState() {
        Logger.log(LOG_TAG, "stop()");
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps a panel in, and does nothing if it is null, already added or current. The tag is the
     * class name, and any fragment still under that tag is removed synchronously first. Back-stack
     * panels go to the overlay container. Other panels go to the menu container after the previous
     * non-home entry is popped, so menu panels replace each other. Every transaction is added to
     * the back stack under the tag, which handleBackStackChange uses to find currentFragment, and
     * is executed at once.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        if (fragment != null && !fragment.isAdded() && currentFragment != fragment) {
            try {
                String tag = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
                
                if (existingFragment != null) {
                    transaction.remove(existingFragment);
                    transaction.commitNow();
                    transaction = fragmentManager.beginTransaction();
                }

                if (addToBackStack) {
                    transaction.replace(ResId.overlayFragmentContainer, fragment, tag);
                } else {
                    if (currentFragment != homeFragment) {
                        fragmentManager.popBackStack();
                    }
                    transaction.replace(ResId.menuFragmentContainer, fragment, tag);
                }
                
                transaction.addToBackStack(tag);
                transaction.commit();
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
                logError(e);
            }
        }
    }

    /**
     * Adds the GL view at index 0 so the play, pause and replay controls in the container draw
     * above it, then applies the current ratio.
     */
    protected void addGlViewToContainer() {
        // Setup parameters for GL view
        FrameLayout.LayoutParams glViewParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        glViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        // Add as the first child of container
        videoContainer.addView(videoView, 0, glViewParams);
        videoView.setWhRatio(aspectRatio);
    }

    /**
     * Sends currentItem, the chosen effect, to the GL view.
     */
    public void applyOperation() {
        // Apply current filter selection to video
        videoView.setOperation(currentItem);
    }

    /**
     * Uses the toolbar as the action bar without its title, and inserts the custom header with its
     * title shown and its header button hidden.
     */
    protected void setupToolbar() {
        toolbar = contentContainer.findViewById(ResId.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        
        toolbar.setContentInsetsAbsolute(0, 0);
        headerView = getLayoutInflater().inflate(LayoutIds.toolbarHeader, new LinearLayout(this), false);
        titleText = headerView.findViewById(ResId.tvTitle);
        titleText.setVisibility(View.VISIBLE);
        headerView.findViewById(ResId.headerButton).setVisibility(View.GONE);
        toolbar.addView(headerView);
    }

    public void requestRenderFrame() {
        videoView.requestRender();
    }

    /**
     * Looks up the views and wires both handles, then sizes the preview, adds the GL view and sets
     * up the banner. The pause button starts hidden. The handle size is read on the first layout
     * pass, because the width is zero before layout.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    protected void initViews() {
        // Core container setup
        backButton = findViewById(ResId.btnBack);
        contentContainer = findViewById(ResId.contentLayout);
        videoContainer = contentContainer.findViewById(ResId.videoLayout);
        progressView = findViewById(ResId.videoProgress);
        pageIndicator = findViewById(ResId.pageIndicator);

        // Video controls
        playButton = videoContainer.findViewById(ResId.btnPlay);
        pauseButton = videoContainer.findViewById(ResId.btnPause);
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        replayButton = videoContainer.findViewById(ResId.btnReplay);

        // Handle setup
        leftHandle = findViewById(ResId.handleLeft);
        rightHandle = findViewById(ResId.handleRight);

        final BaseVideoUIActivity activity = this;

        leftHandle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                activity.setThumbSize(activity.leftHandle.getWidth());
                activity.leftHandle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Set touch listeners
        leftHandle.setOnTouchListener((view, event) -> activity.onLeftTouch(view, event));
        rightHandle.setOnTouchListener((view, event) -> activity.onRightTouch(view, event));

        // Setup UI components
        setupToolbar();
        observePreviewLayout();
        addGlViewToContainer();
        setupPortraitOverlay();
    }

    protected boolean shouldFinishOnBack() {
        return false;
    }

    protected boolean isInputValid() {
        return true;
    }

    /**
     * Shows the loading view on the UI thread before a media download.
     */
    public void onShowBanner() {
        final BaseVideoUIActivity activity = this;
        runOnUiThread(() -> activity.showLoading());
    }

    protected boolean isExportEnabled() {
        return true;
    }

    /**
     * Saves the frame on a new thread so the disk write does not block the caller.
     */
    @Override
    public void onFrame(final Bitmap bitmap) {
        final BaseVideoUIActivity activity = this;
        new Thread(() -> activity.saveThumbnailAsync(bitmap)).start();
    }

    public boolean shouldShowVideoSize() {
        return true;
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Hides the loading view on the UI thread; also run after media downloads and by
     * onEnabledChanged.
     */
    @Override
    public void onFinish() {
        final BaseVideoUIActivity activity = this;
        runOnUiThread(() -> activity.hideLoading());
    }

    /**
     * An OK export result that carries INTENT_DONE_TO_FINISH is passed on to this activity's
     * caller with the same flag, and the editor closes; any other export result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EXPORT_REQUEST) {
            if (resultCode == RESULT_OK) {
                Logger.log(LOG_TAG, "onActivityResult generated doneTask");
                if (data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
                    Intent result = new Intent();
                    result.putExtra("INTENT_DONE_TO_FINISH", true);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order of handling: first a Dismissable panel closing its own submenu; then, if the stack is
     * deeper than one, a pop that keeps the bottom entry; then the exit dialog, or a direct finish
     * when shouldFinishOnBack returns true.
     */
    @Override
    public void onBackPressed() {
        // First check if current fragment wants to handle back
        if (currentFragment != null && currentFragment instanceof Dismissable && ((Dismissable)currentFragment).tryDismiss()) {
            Logger.log(LOG_TAG, "fragment has submenu");
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Pop fragment from back stack if available
            getSupportFragmentManager().popBackStack();
        } else if (!shouldFinishOnBack()) {
            // Show exit confirmation if needed
            confirmExit();
        } else {
            finish();
        }
    }

    /**
     * Routes toolbar and panel buttons by view id.
     */
    public void onBtnClick(View view) {
        int viewId = view.getId();
        
        if (viewId == ResId.btnFilter) {
            // Filter selection
            showFragment(effectFragment, false);
        } else if (viewId == ResId.btnRatio) {
            // Aspect ratio selection
            showFragment(textFragment, false);
        } else if (viewId == ResId.btnTrim) {
            showTrimmer();
        } else if (viewId == ResId.btnSticker) {
            // Sticker picker
            showTextEditor();
        } else if (viewId == ResId.btnGif) {
            // GIF option
            showGifPicker();
        } else if (viewId == ResId.btnClose || viewId == ResId.btnBack) {
            // Back button
            onBackPressed();
        } else if (viewId == ResId.btnMusic) {
            // Makes sure the arguments bundle exists, then passes the video length.
            if (musicFragment.getArguments() == null) {
                musicFragment.setArguments(new Bundle());
            }
            musicFragment.getArguments().putInt("BUNDLE_VIDEO_LENGTH", getVideoLength());
            showFragment(musicFragment, false);
        } else if (viewId == ResId.btnPlay || viewId == ResId.btnPause) {
            onPlaybackChanged(viewId == ResId.btnPlay);
        } else if (viewId == ResId.btnReplay) {
            replay();
        } else if (viewId == ResId.btnPick) {
            launchPicker();
        } else if (viewId == ResId.btnExport) {
            // Export button with debounce
            if (System.currentTimeMillis() - lastClickTime < 1500L) {
                // Ignored while within 1500 ms of the last pick. Example: a file picked 1000 ms
                // ago blocks export; one picked 1600 ms ago allows it.
                return;
            }
            onExport();
        }
    }

    /**
     * Reads the optional draft only when both INTENT_DRAFT and INTENT_DRAFT_PATH are present, and
     * restores its ratio before any view is built, then runs the permission-gated setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logBuilder = new StringBuilder(LOG_TAG);

        Intent intent = getIntent();
        if (intent.hasExtra("INTENT_DRAFT") && intent.hasExtra("INTENT_DRAFT_PATH")) {
            Parcelable draft = intent.getParcelableExtra("INTENT_DRAFT");
            
            if (draft instanceof SlideshowConfig) {
                initialDraft = (SlideshowConfig) draft;
            }
            
            String draftPath = intent.getStringExtra("INTENT_DRAFT_PATH");
            if (draftPath != null) {
                draftFile = new File(draftPath);
            }
            
            restoreDraftRatio();
        }
        
        draftSaved = false;
        checkPermissionsAndLoad();
    }

    /**
     * Releases the banner and the music player.
     */
    @Override
    protected void onDestroy() {
        if (overlayHelper != null) {
            overlayHelper.destroy();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        Logger.log(LOG_TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(LOG_TAG, "onPause()");
        if (videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * Retries setup once storage access has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.isStorageGranted(this)) {
            checkPermissionsAndLoad();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resumes the GL view and clears generating, which allows a new export after returning.
     */
    @Override
    protected void onResume() {
        Logger.log(LOG_TAG, "onResume()");
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        generating = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(LOG_TAG, "onStart()");
        onVideoStart();
    }

    @Override
    protected void onStop() {
        Logger.log(LOG_TAG, "onStop()");
        showStoppedState();
        super.onStop();
    }

    @Override
    public void onTrimMemory(int trimLevel) {
        super.onTrimMemory(trimLevel);
        Logger.log(LOG_TAG, "trimMemoryLevel:" + trimLevel);
    }

    @Override
    public void onProgress(ImageTransform stickerItem) {
        updateHandlesOnUi(stickerItem);
    }

    @Override
    public void onResult(ImageTransform imageTransform) {
        final BaseVideoUIActivity activity = this;
        runOnUiThread(() -> activity.onStickerSelected(imageTransform));
    }

    @Override
    public void onInfo(ImageTransform imageTransform) {
    }

    /**
     * Hides the loading view whatever value is reported.
     */
    @Override
    public void onEnabledChanged(boolean isVisible) {
        runOnUiThread(this::onFinish);
    }

    /**
     * A null path from a failed download is ignored.
     */
    public void onDraftPathReady(String downloadedPath) {
        if (downloadedPath != null) {
            onFilesSelected(new String[]{downloadedPath});
        }
    }

    /** Starts (true) or pauses (false) the preview. */
    public void onPlaybackChanged(boolean playing) {
        if (playing) {
            showPlayingState();
        } else {
            showPausedState();
        }
    }

    /** Opens the media picker for new input; editors that have one override this. */
    public void launchPicker() {
    }

    /** Picks the music track; editors that bundle music override this. */
    protected void loadMusic() {
    }

    /** Makes uri the draft's music track (null: no music) and plays it with the preview. */
    public void setMusic(Uri uri) {
        // The old player is released first, so only one track plays at a time.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        draft.filter = null;
        if (uri != null) {
            AudioModel audio = new AudioModel();
            audio.audioUri = uri;
            audio.path = uri.getPath();
            // Content URIs use the display name; other URIs use their last path segment.
            audio.name = "content".equals(uri.getScheme()) ? MediaUtils.INSTANCE.getDisplayName(uri) : uri.getLastPathSegment();
            audio.hasAudio = true;
            try {
                musicPlayer = new MediaPlayer();
                MediaSourceUtils.setPlayerSource(this, musicPlayer, uri);
                musicPlayer.setLooping(true);
                // The player's duration is in milliseconds and draft times are in microseconds, so
                // 30,000 ms becomes 30,000,000 µs. The track starts with its full length as the
                // end.
                audio.durationUs = musicPlayer.getDuration() * 1000L;
                audio.endTimeUs = audio.durationUs;
                draft.filter = audio;
            } catch (Exception e) {
                logError(e);
                if (musicPlayer != null) {
                    musicPlayer.release();
                    musicPlayer = null;
                }
            }
        }
        // The panel receives the length in milliseconds, or 0 when there is no music.
        if (musicFragment instanceof MusicFragment) {
            ((MusicFragment) musicFragment).setAudioDuration(draft.filter == null ? 0 : (int) (draft.filter.durationUs / 1000));
        }
    }

    /** The music panel's add/change button. */
    public void finishEditing() {
        loadMusic();
    }

    /** The music panel's status line: the track's name, or null without music. */
    public String getStatusText() {
        return draft != null && draft.filter != null ? draft.filter.name : null;
    }

    @Override
    public void onMusicRemoved() {
        setMusic(null);
    }

    /**
     * Stores the volume in the track and applies it to both channels.
     */
    @Override
    public void onMusicVolumeChanged(float value) {
        if (draft.filter != null) {
            draft.filter.volume = value;
        }
        if (musicPlayer != null) {
            musicPlayer.setVolume(value, value);
        }
    }

    /**
     * The video volume is kept in draft.scale.
     */
    @Override
    public void onVideoVolumeChanged(float value) {
        draft.scale = value;
    }

    /**
     * Sets the track start, converting ms to µs (1500 becomes 1,500,000), and seeks the player to
     * it.
     */
    @Override
    public void onSeekTo(int timeInMs) {
        if (draft.filter != null) {
            draft.filter.startTimeUs = timeInMs * 1000L;
        }
        if (musicPlayer != null) {
            musicPlayer.seekTo(timeInMs);
        }
    }

    protected void onPreviewSizeFixed() {
        Logger.log(LOG_TAG, "onPreviewSizeFixed previewWidth:" + previewWidth);
    }

    /**
     * Only ResolutionSource entries change the ratio, which is then reapplied on the UI thread
     * through onCancel.
     */
    protected void onFilterChanged(int position, Thumbnail resolution) {
        if (resolution instanceof ResolutionSource) {
            aspectRatio = ((ResolutionSource) resolution).getScale();
            onCancel();
        }
    }

    /**
     * Downloads the chosen media in the background; the weak reference lets the activity be
     * collected if it is destroyed first.
     */
    private static class MediaFileTask extends AsyncTask<Media, Void, String> {
        private final WeakReference<BaseVideoUIActivity> activityRef;

        private MediaFileTask(BaseVideoUIActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Returns the local path, or null when there is no input or the download fails.
         */
        @Override
        protected String doInBackground(Media... mediaFiles) {
            if (mediaFiles != null && mediaFiles.length > 0) {
                try {
                    return GiphyCache.downloadGif(mediaFiles[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Hides the loading view and passes the path on, but only if the activity still exists.
         */
        @Override
        protected void onPostExecute(String downloadedPath) {
            if (this.activityRef.get() != null) {
                this.activityRef.get().onFinish();
                this.activityRef.get().onDraftPathReady(downloadedPath);
            }
        }
    }
}
