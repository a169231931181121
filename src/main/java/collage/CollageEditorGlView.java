/*
 * Renders collage photo overlays into an offscreen framebuffer at twice the view size, then draws
 * that framebuffer's texture to the screen through a background renderer using the mode in bgMode.
 * Photos are added from URIs as overlays with sequential ids, and setOverlayImage uses the current
 * id to pick which overlay gets a new image. Filter and background operations are handed to the GL
 * thread with queueEvent and applied there. onMySurfaceCreated must run before onMySurfaceChanged
 * and drawScene, because it creates the bgRenderer that both of them use.
 */
package collage;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES20;

import app.callback2.EditorCallback;
import collage.render.EditorGlView;
import filter.BackgroundRenderer;
import app.video.filter.BlurBackgroundLayer;
import app.gl.GlTextureUtils;
import java.nio.IntBuffer;
import java.util.Iterator;
import overlay.BlurOverlay;
import app.video.filter.SnapshotLayer;
import overlay.PhotoPartOverlay;
import model.Thumbnail;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import touch.TouchHandler;
import logging.Logger;

public class CollageEditorGlView extends EditorGlView {
	/**
	 * Holds one framebuffer name. It is allocated on the first surface change and reused after
	 * that.
	 */
	protected IntBuffer framebufferIds;
	protected int frameTexture;
	/**
	 * Passed to bgRenderer on every frame in drawScene.
	 */
	protected int bgMode = 0;

	private int fboWidth;
	private int fboHeight;
	protected BackgroundRenderer bgRenderer;
	protected int overlayCount = 0;
	private SnapshotLayer overlayRenderer;
	/**
	 * -1 means no current id. In that case findOverlayById returns null and setOverlayImage adds a
	 * new overlay instead of replacing one.
	 */
	private int curOverlayId = -1;

	public CollageEditorGlView(Context context, EditorCallback callback, StringBuilder builder) {
		super(context, callback, builder);
	}

	private void applyBgOperation(Thumbnail[] operations) {
		bgRenderer.setOverlays(operations);
		requestRender();
	}

	/**
	 * Runs on the GL thread, queued by setOperation. The first overlay receives the operations
	 * through setOverlays. Each later overlay gets setOperation(false, ...) and the bound textures
	 * of the first overlay. onFinish closes the onStart that setOperation sent.
	 */
	private void applyOperation(Thumbnail[] operations) {
		for (int i = 0; i < overlays.size(); ++i) {
			GlOverlay overlay = (GlOverlay) overlays.get(i);
			if (i == 0) 
				overlay.setOverlays(operations);
			else {
				overlay.setOperation(false, operations);
				overlay.setBoundTextures(((GlOverlay) overlays.get(0)).getBoundTextures());
			}
		}
		requestRender();
		listener.onFinish();
	}

	/**
	 * Copies the selected overlay's geometry, content size and the stroke width into
	 * overlayRenderer so it follows the selection. Any exception is swallowed.
	 */
	private void syncOverlayParams() {
		if (overlayRenderer != null && selectedOverlay != null) {
			try {
				overlayRenderer.setViewHeight(viewHeight);
				overlayRenderer.setViewWidth(viewWidth);
				overlayRenderer.setOffsetX(selectedOverlay.getOffsetX());
				overlayRenderer.setOffsetY(selectedOverlay.getOffsetY());
				overlayRenderer.setScaleX(selectedOverlay.getScaleX());
				overlayRenderer.setScaleY(selectedOverlay.getScaleY());
				overlayRenderer.setRotation(selectedOverlay.getRotation());
				overlayRenderer.setMirrorY(selectedOverlay.getMirrorY());
				overlayRenderer.setContentWidth(selectedOverlay.getContentWidth());
				overlayRenderer.setContentHeight(selectedOverlay.getContentHeight());
				overlayRenderer.setBorderSize(strokeWidth);
				overlayRenderer.onUpdate();
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Linear search that casts each overlay to PhotoPartOverlay. It returns null when the list is
	 * null, when curOverlayId is -1 (this checks the field, not the argument), or when no id
	 * matches.
	 */
	private ImageTransform findOverlayById(int id) {
		if (overlays != null && curOverlayId != -1) {
			Iterator it = overlays.iterator();
			ImageTransform overlay;
			do {
				if (!it.hasNext()) return null;
				overlay = (ImageTransform) it.next();
			} while (((PhotoPartOverlay) overlay).getOverlayId() != id);
			return overlay;
		} else return null;
	}

	@Override
	public void addOverlays(Uri... uris) {
		if (uris != null) {
			// Existing overlays plus new ones. Example: with 3 overlays and 2 URIs, both new
			// overlays get a count of 5 and take the next two ids from overlayCount.
			int total = uris.length + overlays.size();
			for (Uri uri : uris) {
				PhotoPartOverlay overlay = createOverlay(uri);
				overlay.setTextureLoaded(false);
				overlay.setOverlayId(overlayCount++);
				overlay.setOverlayCount(total);
				overlays.add(overlay);
				// A size above 1 after the add means the list was not empty. A single URI added to
				// a non-empty list becomes the selection and is reported to the listener.
				if (uris.length == 1 && overlays.size() > 1) {
					selectedOverlay = overlay;
					listener.onResult(this.selectedOverlay);
					listener.onProgress(this.selectedOverlay);
				}
			}
		}
	}

	@Override
	public void drawScene() {
		// Render the overlays into the offscreen framebuffer, then draw it through the background renderer
		GLES20.glViewport(0, 0, fboWidth, fboHeight);
		// Everything drawn until the unbind below goes to the double-size offscreen texture.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// The background is drawn first. Overlays then draw in list order, so the last one ends up
		// on top.
		background.onUpdate();
		for (int i = 0; i < overlays.size(); ++i) {
			ImageTransform imageTransform = overlays.get(i);
			if (imageTransform != null) {
				imageTransform.onUpdate();
				// In export mode the selection is not synced to overlayRenderer or reported.
				if (!exportMode && selectedOverlay == imageTransform) {
					syncOverlayParams();
					listener.onProgress(selectedOverlay);
				}
			}
		}
		// Restores the view viewport and the default framebuffer before frameTexture is drawn to
		// the screen.
		GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		bgRenderer.setMode(bgMode);
		bgRenderer.setTextureId(frameTexture);
		bgRenderer.onUpdate();
	}

	@Override
	protected ImageTransform pickOverlayOrDefault(ImageTransform imageTransform, TouchHandler.TouchPoint point) {
		int i;
		if (imageTransform == null) {
			// Search from the topmost overlay down
			for (i = overlays.size() - 1; i >= 0; --i) {
				ImageTransform candidate = overlays.get(i);
				if (candidate.contains(
					point.getX() - viewWidth / 2.0f,
					point.getY() - viewHeight / 2.0f
				)) {
					imageTransform = candidate;
					break;
				}
			}
			// i reaches -1 only when no overlay contains the point. Then imageTransform stays null
			// and nothing is reordered.
			if (i != -1) 
				moveToTop(overlays, imageTransform);
		}
		// Leaving a selected BlurOverlay makes it fix its scale first.
		if (imageTransform != selectedOverlay) {
			if (selectedOverlay instanceof BlurOverlay) 
				((BlurOverlay) selectedOverlay).ensureValidScale(this);
		}
		return imageTransform;
	}

	@Override
	public int getNumOfEmptyOverlays() {
		// Free slots out of 15. Example: 4 overlays leave 11.
		return 15 - overlays.size();
	}

	@Override
	public void onMySurfaceChanged(boolean changed) {
		// The offscreen target is twice the view size. Example: a 1080x1920 view gives 2160x3840.
		fboWidth = (int) (2 * viewWidth);
		fboHeight = (int) (2 * viewHeight);
		// The old framebuffer and its texture are deleted before a new name is generated into the
		// same buffer and a new texture is attached.
		if (framebufferIds != null)
			GLES20.glDeleteFramebuffers(1, framebufferIds);
		else 
			framebufferIds = IntBuffer.allocate(1);
		GlTextureUtils.deleteTexture(frameTexture);
		GLES20.glGenFramebuffers(1, framebufferIds);
		frameTexture = GlTextureUtils.createFboTexture(fboWidth, fboHeight, framebufferIds.get(0), logBuilder);
		bgRenderer.setContentHeight(fboHeight);
		bgRenderer.setContentWidth(fboWidth);
		bgRenderer.setViewSize(fboWidth, fboHeight);
		// The base class runs only after the framebuffer and bgRenderer have their new size.
		super.onMySurfaceChanged(changed);
	}

	@Override
	protected void onMySurfaceCreated() {
		super.onMySurfaceCreated();
		background.resetFlipV();
		// bgRenderer is created only here, so this must run before surface changes and drawing.
		bgRenderer = new BackgroundRenderer(null, bgMode);
		bgRenderer.reapplyOverlays();
		overlayRenderer = new SnapshotLayer();
		overlayRenderer.reapplyOverlays();
	}

	@Override
	protected void updateOverlays(boolean changed) {
		for (ImageTransform imageTransform : overlays) {
			GlOverlay overlay = (GlOverlay)imageTransform;
			// Only overlays whose texture is not loaded are reapplied and given the canvas size.
			// Every overlay gets the current view size.
			if (!overlay.isTextureLoaded()) {
				overlay.reapplyOverlays();
				imageTransform.onViewSizeChanged(canvasWidth, canvasHeight);
			}
			imageTransform.setViewSize((int) viewWidth, (int) viewHeight);
		}
	}

	protected PhotoPartOverlay createOverlay(Uri uri) {
		return new PhotoPartOverlay(getContext(), uri, 0);
	}

	@Override
	public void setBackgroundImages(Uri[] uris) {
		addOverlays(uris);
	}

	public void setBgOperation(Thumbnail... operations) {
		Logger.d("CollageEditorFGLSV", " setOperation: ");
		// The operations are applied later on the GL thread, not in the caller's thread.
		queueEvent(() -> applyBgOperation(operations));
	}

	public void setBorderColor(int color) {
		for (ImageTransform imageTransform : overlays) {
			((PhotoPartOverlay) imageTransform).setBorderColor(color);
		}
		requestRender();
	}

	public void setCurOverlayId(int overlayId) {
		curOverlayId = overlayId;
	}

	@Override
	public void setOperation(Thumbnail... operations) {
		Logger.d("CollageEditorFGLSV", " setOperation: ");
		listener.onStart();
		queueEvent(() -> applyOperation(operations));
	}

	public void setOverlayImage(Uri uri) {
		// Replaces the image of the overlay with the current id and marks it for texture reload
		// and re-adjustment. If no overlay matches, the URI is added as a new overlay.
		PhotoPartOverlay imageTransform = (PhotoPartOverlay) findOverlayById(curOverlayId);
		if (imageTransform != null) {
			imageTransform.setUri(uri);
			imageTransform.setAdjusted(false);
			imageTransform.setImageReplaced(true);
			imageTransform.setTextureLoaded(false);
			selectedOverlay = imageTransform;
			listener.onResult(selectedOverlay);
		} else 
			addOverlays(uri);
	}
}
