/*
 * A GL effect overlay that draws one image texture through a fragment shader that flips and
 * rotates texture coordinates, and animates pan and zoom with ValueAnimator. All animations share
 * the single animator field. Each new animation first cancels the one that is running, and its
 * update callbacks read progress from their own animation, write offsetX, offsetY or zoom, and then
 * either notify the RenderListener or request a render on the GLSurfaceView. When the view size
 * changes, an image of type 0 is decoded at a capped size and uploaded, and a small cached JPEG
 * thumbnail is recorded as the image item. Subclasses supply the pan bounds through centerX,
 * centerY, maxOffsetX, maxOffsetY and minScale, and refresh them in onTransformChanged.
 */
package overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.gl.GlTextureUtils;
import app.gl.ShaderSource;
import app.ui.gl.EffectOverlay;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.ImageUtils;
import background.model.BlurBackgroundModel;
import collage.render.CollageGlSurfaceView;
import crash.CrashReporter;
import model.Thumbnail;
import logging.Logger;
import touch.TouchHandler;
import ui.menu.BaseEditorHelper;

public class BlurOverlay extends EffectOverlay {
  /**
   * Flips each coordinate by mixing it with its mirror when flipH or flipV is 1.0, then rotates it
   * by angle about (0.5, 0.5); at angle 0, coordX reduces to xx and coordY to yy.
   */
  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n" +
          " varying vec2 textureCoordinate;\n" +
          " uniform sampler2D inputImageTexture;\n" +
          " uniform float flipH;\n" +
          " uniform float flipV;\n" +
          " uniform float angle;\n" +
          ShaderSource.uniformsHeader +
          ShaderSource.headPlacer +
          ShaderSource.coordFunctions +
          "void main() { \n" +
          " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n" +
          " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n" +
          " float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n" +
          " float coordY= 0.5 + (sin(angle)+-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n" +
          " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
          ShaderSource.bodyPlacer +
          " gl_FragColor= vec4(texel, alpha); \n}\n";
  private final Context context;
  private final List<BaseEditorHelper.EffectCommand> listeners;
  /**
   * Toggle state for toggleZoom: from 0 the next call zooms to 1.5 times minScale, and from 1 it
   * returns to minScale at the center.
   */
  int zoomState;
  /**
   * settleInBounds keeps offsetX within centerX plus or minus maxOffsetX, and offsetY within
   * centerY plus or minus maxOffsetY.
   */
  protected float centerX, centerY;
  protected float maxOffsetX, maxOffsetY;
  protected float minScale;
  protected boolean thumbnailEnabled;
  private Thumbnail filter;
  private ValueAnimator animator;
  private BlurBackgroundModel imageItem;
  /**
   * Read only inside fireRenderListener; while it is null, animation frames fall back to
   * view.requestRender.
   */
  private volatile RenderListener renderListener;

  BlurOverlay( Context context,  int mode,  Uri imageUri,  int fillWidth,  int fillHeight) {
    super(imageUri, mode, fillWidth, fillHeight);
    this.context = context;
    thumbnailEnabled = true;
    zoomState = 0;
    listeners = new ArrayList<>();
  }

  private void applyTranslation(boolean moveX, float startX, float deltaX,
                                boolean moveY, float startY, float deltaY,
                                 GLSurfaceView view,
                                ValueAnimator animation) {
    // Progress is read from the callback argument, and runs from 0 to 1 along the interpolated
    // curve, so each axis ends at start plus delta.
    float progress = (float) animation.getAnimatedValue();
    // Only axes that were out of bounds move; the other axis keeps whatever value touch handling
    // left.
    if (moveX) {
      offsetX = startX + progress * deltaX;
    }
    if (moveY) {
      offsetY = startY + progress * deltaY;
    }
    // A registered listener replaces the direct render request.
    if (!fireRenderListener()) {
      view.requestRender();
    }
  }

  /**
   * Reports whether a listener handled the render, so callers know whether to skip requestRender.
   */
  synchronized private boolean fireRenderListener() {
    if (renderListener != null) {
      renderListener.onRender();
      return true;
    }
    return false;
  }

  private void applyZoomAnimation(float startScale, float targetScale,
                                  float startX, float targetX,
                                  float startY, float targetY,
                                   GLSurfaceView view,
                                  ValueAnimator animation) {
    // Interpolates scale and both translations together; this path always requests a render and
    // never notifies the RenderListener.
    float progress = (float) animation.getAnimatedValue();
    zoom = startScale + progress * (targetScale - startScale);
    offsetX = startX + progress * (targetX - startX);
    offsetY = startY + progress * (targetY - startY);
    view.requestRender();
  }

  /**
   * Measures how far each axis lies outside its allowed band and animates it back to the nearest
   * edge.
   */
  private void settleInBounds( GLSurfaceView view) {
    float currentX = offsetX;
    float currentY = offsetY;
    float deltaX = 0, deltaY = 0;
    boolean fixX = false, fixY = false;

    // With centerX 0 and maxOffsetX 100, a offsetX of 130 gives deltaX -30, which moves it back
    // to 100.
    if (currentX < centerX - maxOffsetX) {
      deltaX = centerX - maxOffsetX - currentX;
      fixX = true;
    } else if (currentX > centerX + maxOffsetX) {
      deltaX = centerX + maxOffsetX - currentX;
      fixX = true;
    }

    if (currentY < centerY - maxOffsetY) {
      deltaY = centerY - maxOffsetY - currentY;
      fixY = true;
    } else if (currentY > centerY + maxOffsetY) {
      deltaY = centerY + maxOffsetY - currentY;
      fixY = true;
    }

    if (fixX || fixY) {
      cancelAnimation();

      // The duration grows with the larger correction relative to the larger view side, as 200 ms
      // plus a proportional part, capped at 1000: a 300 px move in a 1000 px view takes 500 ms.
      // With a zero-sized view, the division gives infinity, the cast saturates to
      // Integer.MAX_VALUE and adding 200 wraps it negative, so no animation runs.
      float distance = Math.max(Math.abs(deltaX), Math.abs(deltaY));
      float viewDimension = Math.max(getViewHeight(), getViewWidth());
      int duration = Math.min(1000, (int) (distance / viewDimension * 1000) + 200);

      if (duration > 0) {
        animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        // fixX, fixY, deltaX and deltaY are reassigned above, so they are copied into effectively
        // final locals that the lambda can capture.
        boolean moveX = fixX;
        float offsetX = deltaX;
        boolean moveY = fixY;
        float offsetY = deltaY;
        animator.addUpdateListener(animation -> applyTranslation(
            moveX, currentX, offsetX,
            moveY, currentY, offsetY,
            view, animation
        ));
        animator.start();
      }
    }
  }

  protected void saveThumbnail( Bitmap bitmap, Uri uri) {
    // Skipped when there is no context or thumbnails are disabled.
    if (context == null || !thumbnailEnabled) {
      return;
    }
    try {
      // Only the thumbnail is recycled here; the source bitmap stays with the caller.
      Bitmap thumbnail = BitmapUtils.createThumbnail(bitmap, 200);
      if (thumbnail != null) {
        Logger.debug("OpenGLOverlay", "thumbW:" + thumbnail.getWidth() + " thumbH:" + thumbnail.getHeight());
        // The static counter gives each cached thumbnail a distinct file name within the process.
        File thumbnailFile = FileUtils.getCacheFile(
            "collage_photo_thumb_" + thumbCounter++ + ".jpg");
        ImageUtils.saveBitmap(thumbnail, thumbnailFile.getAbsolutePath());
        // The image item records both the thumbnail path and the source uri.
        setImageItem(new BlurBackgroundModel(thumbnailFile.getAbsolutePath(), uri));
        thumbnail.recycle();
      }
    } catch ( Exception e) {
      e.printStackTrace();
      CrashReporter.report(e);
    }
  }

  private static int thumbCounter=0;

  private void animateTo( GLSurfaceView view,
                          float fromScale, float toScale,
                          float fromX, float fromY,
                          float toX, float toY) {
    // Runs for a fixed 300 ms with the default interpolator; onTransformChanged runs at the end so
    // that subclasses can recompute bounds for the new scale.
    cancelAnimation();
    animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
    animator.addUpdateListener(animation -> applyZoomAnimation(
        fromScale, toScale,
        fromX, toX,
        fromY, toY,
        view, animation
    ));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd( Animator animation, boolean isReverse) {
        onTransformChanged();
      }
    });
    animator.start();
  }

  private void cancelAnimation() {
    // Only a running animator is cancelled and cleared; a finished one stays referenced until it
    // is replaced.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
      animator = null;
    }
  }

  private void applyScaleAnimation( GLSurfaceView view,
                                    ValueAnimator animation) {
    // Here the animated value is the scale itself, and bounds are recomputed on every frame.
    zoom = (float) animation.getAnimatedValue();
    onTransformChanged();
    if (!fireRenderListener()) {
      view.requestRender();
    }
  }

  /**
   * Raises scale to minScale first, using the default ValueAnimator duration, and then settles
   * translation; when scale is already valid, only the translation is corrected.
   */
  public void ensureValidScale( GLSurfaceView view) {
    if (zoom < minScale) {
      cancelAnimation();
      animator = ValueAnimator.ofFloat(zoom, minScale);
      animator.addUpdateListener(animation -> applyScaleAnimation(view, animation));
      animator.addListener(new AnimatorListenerAdapter() {
        private boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animation) {
          cancelled = true;
        }

        @Override
        public void onAnimationEnd( Animator animation, boolean isReverse) {
          if (!cancelled) {
            settleInBounds(view);
          }
        }
      });
      animator.start();
    } else {
      settleInBounds(view);
    }
  }

  public void setImageItem( BlurBackgroundModel item) {
    imageItem = item;
  }

  public void setFilter( Thumbnail filter) {
    this.filter = filter;
  }

  // Touches on the main thread are swallowed while an animation is running.
  @Override
  public boolean setTransformFrom(TouchHandler.RenderState state, int flags, int mode) {
    // Returning true reports the touch as consumed, so the superclass never sees it.
    if (animator != null && animator.isRunning()
        && Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
      return true;
    }
    // Bounds and listeners are updated from the transform as it stands before super.handleTouch
    // runs.
    onTransformChanged();
    fireRenderListener();
    return super.setTransformFrom(state, flags, mode);
  }

  /**
   * Hook for subclasses to recompute values such as pan limits; it is empty here, so maxOffsetX
   * and maxOffsetY keep whatever was last set.
   */
  protected void onTransformChanged() {
  }

  public void toggleZoom( GLSurfaceView view) {
    // State 0 zooms to 1.5 times minScale and keeps the current position, while state 1 returns to
    // minScale and recenters; with minScale 1 the first call targets 1.5, and any other zoomState
    // does nothing.
    switch (zoomState) {
      case 0: {
        animateTo(view, zoom, minScale * 1.5f, offsetX, offsetY, offsetX, offsetY);
        zoomState = 1;
      }
      break;

      case 1: {
        animateTo(view, zoom, minScale, offsetX, offsetY, centerX, centerY);
        zoomState = 0;
      }
      break;
    }
  }

  @Override
  protected String getFragmentShaderSource() {
    return FRAGMENT_SHADER;
  }

  @Override
  public void onViewSizeChanged(int viewWidth, int viewHeight) {
    Uri imageUri = getUri();
    int type = getPosition();
    Logger.debug("OpenGLOverlay", "load() requiredWidth:" + viewWidth + " requiredHeight:" + viewHeight);
    Logger.debug("OpenGLOverlay", "load() imageUri:" + imageUri);
    if (imageUri != null) {
      // Type 0 decodes and uploads the image, type 3 only marks the texture as loaded, and other
      // types upload nothing but still reach the texture id setup below.
      if (type == 0) {
        // Decodes at the larger view side, capped at the GL maximum texture size: a 1080×1920 view
        // with a 4096 limit requests 1920.
        int maxDimension = Math.min(Math.max(viewHeight, viewWidth), CollageGlSurfaceView.maxTextureSize);
        Bitmap bitmap = ImageUtils.decodeSampled(imageUri, maxDimension, maxDimension);
        loadBitmapTexture(bitmap);
        saveThumbnail(bitmap, imageUri);
      } else if (type == 3) {
        textureLoaded = true;
      }
      // The input texture becomes both the current texture and slot 0 before the swap texture is
      // created.
      textureId = inputTextureId;
      textureIds[0] = inputTextureId;
      super.createSwapTexture();
    }
  }

  public void setTextureBitmap( Bitmap bitmap) {
    if (bitmap != null) {
      // The previous input texture is deleted only when it exists and differs from textureId, so
      // this method never deletes the texture held there.
      if (inputTextureId != 0 && inputTextureId != textureId) {
        GlTextureUtils.deleteTexture(inputTextureId);
      }

      inputTextureId = GlTextureUtils.loadTexture(bitmap);
      textureIds[0] = inputTextureId;
      // The bitmap is recycled once it is uploaded, so callers must not use it afterwards.
      bitmap.recycle();
    }
  }

  @Override
  public void unload() {
    super.unload();
    onTransformChanged();
  }

  public BlurBackgroundModel getImageItem() {
    return imageItem;
  }

  public BlurBackgroundModel getCurrentImageItem() {
    // Delegates to getImageItem, so an override of that method also changes this result.
    return getImageItem();
  }

  public Thumbnail getFilter() {
    return filter;
  }

  public List<BaseEditorHelper.EffectCommand> getListeners() {
    // Returns the live list, so callers change the overlay's own listeners.
    return listeners;
  }

  public boolean hasImage() {
    return getUri() != null;
  }

  /**
   * Called instead of view.requestRender during translation and scale animations, and also on
   * every touch that is not swallowed.
   */
  public interface RenderListener {
    void onRender();
  }
}
