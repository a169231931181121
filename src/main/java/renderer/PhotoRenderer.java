package renderer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;

import app.gl.GlTextureUtils;
import app.media2.VideoUtils;
import app.ui.gl.ImageTransform;
import app.util2.ImageUtils;
import callback.SlideshowControls;
import collage.render.EditorGlView;
import model.Thumbnail;
import overlays.GifOverlay;
import overlays.ScalableOverlay;
import overlays.StaticOverlay;
import transitions.TransitionRenderer;
import video.BaseVideoUIActivity;

import java.io.File;
import java.util.List;

/**
 * The slideshow preview: the photos in turn, each for one slide's time. In the second half of a slide the photo
 * changes into the next one through the transition set for it; the text and sticker overlays are drawn on top.
 * The editor drives it with setProgress, the played part of the current slide (0 to 1).
 */
public class PhotoRenderer extends EditorGlView {

    private final SlideshowControls controls;
    private final TransitionRenderer transition = new TransitionRenderer();
    private Uri[] photoUris = new Uri[0];
    private int curIndex;
    private float progress;
    private Thumbnail operation;
    private Thumbnail filter;
    private int loadedIndex = -1;
    private final int[] textures = {-1, -1};
    private final RectF[] rects = {new RectF(0, 0, 1, 1), new RectF(0, 0, 1, 1)};

    public PhotoRenderer(BaseVideoUIActivity activity, SlideshowControls controls, StringBuilder log) {
        super(activity, activity, log);
        this.controls = controls;
    }

    public void setPhotoUris(Uri[] uris) {
        photoUris = uris == null ? new Uri[0] : uris;
        resetFrames();
    }

    public int getCurIndex() {
        return curIndex;
    }

    /** The transition out of the current photo and the filter drawn over the photos. */
    public void setOperation(Thumbnail operation, Thumbnail filter) {
        this.operation = operation;
        this.filter = filter;
        queueEvent(() -> transition.setOverlays(this.operation, this.filter));
        requestRender();
    }

    public Thumbnail getOperation() {
        return operation;
    }

    /** A filter picked in the editor: drawn over the photos with the current transition. */
    @Override
    public void setOperation(Thumbnail... operations) {
        setOperation(operation, operations == null || operations.length == 0 ? null : operations[0]);
    }

    /** The played part of the current slide; after a slide's end (1) the next photo is shown. */
    public void setProgress(float progress) {
        if (this.progress >= 1f && progress < 1f && photoUris.length > 0) {
            curIndex = (curIndex + 1) % photoUris.length;
            controls.onPageChanged(curIndex);
        }
        this.progress = progress;
        requestRender();
    }

    /** Back to the first photo. */
    public void resetFrames() {
        curIndex = 0;
        progress = 0;
        loadedIndex = -1;
        controls.onPageChanged(0);
    }

    /** Adds the picked stickers: asset paths (image source 1), or files (source 0) such as a gallery photo or a downloaded GIF. */
    public void setSoundPaths(String[] paths) {
        for (String path : paths) {
            Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse("file:///android_asset/" + path);
            boolean gif = uri.toString().endsWith(".gif") && uri.toString().contains("/gify");
            floatingOverlays.add(gif ? new GifOverlay(uri) : new ScalableOverlay(uri, path.startsWith("/") ? 0 : 1));
        }
        requestRender();
    }

    /** Adds a text, drawn as the picture that the text editor saved at path. */
    public void setTextPath(String path) {
        floatingOverlays.add(new StaticOverlay(Uri.fromFile(new File(path)), ""));
        requestRender();
    }

    public List<StaticOverlay> getTextOverlays() {
        return VideoUtils.filterImageItems(floatingOverlays);
    }

    public List<ScalableOverlay> getStickerOverlays() {
        return VideoUtils.filterVideoItems(floatingOverlays);
    }

    @Override
    protected void onMySurfaceCreated() {
        super.onMySurfaceCreated();
        transition.setOverlays(operation, filter);
        loadedIndex = -1;
    }

    /** A new view size: the photos' parts that fill it are worked out again. */
    @Override
    public void onMySurfaceChanged(boolean changed) {
        super.onMySurfaceChanged(changed);
        loadedIndex = -1;
    }

    @Override
    protected void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        if (photoUris.length == 0) {
            return;
        }
        if (loadedIndex != curIndex) {
            loadPhoto(0, photoUris[curIndex]);
            loadPhoto(1, photoUris[(curIndex + 1) % photoUris.length]);
            loadedIndex = curIndex;
            transition.setTextures(textures[0], textures[1]);
            transition.setTextureCoords(rects[0], rects[1]);
        }
        transition.setProgress(progress > 0.5f ? (progress - 0.5f) * 2 : 0f);
        transition.onUpdate();
        // A GIF sticker shows its frame at the play position.
        for (ImageTransform overlay : floatingOverlays) {
            if (overlay instanceof GifOverlay) {
                ((GifOverlay) overlay).advanceFrame(controls.getDuration());
            }
        }
    }

    /** Loads a photo into texture slot i and the centre part of it that fills the view. */
    private void loadPhoto(int i, Uri uri) {
        if (textures[i] != -1) {
            GlTextureUtils.deleteTexture(textures[i]);
            textures[i] = -1;
        }
        Bitmap bitmap = ImageUtils.decodeSampled(uri, (int) viewWidth, (int) viewHeight);
        if (bitmap == null) {
            return;
        }
        float photoRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
        float viewRatio = viewHeight > 0 ? viewWidth / viewHeight : 1f;
        if (photoRatio > viewRatio) {
            float width = viewRatio / photoRatio;
            rects[i].set((1 - width) / 2, 0, width, 1);
        } else {
            float height = photoRatio / viewRatio;
            rects[i].set(0, (1 - height) / 2, 1, height);
        }
        textures[i] = GlTextureUtils.loadTexture(bitmap);
        bitmap.recycle();
    }
}
