/*
 * Shows a collage in which each part of a ShapeDrawable is filled by its own photo overlay,
 * clipped with the stencil buffer. An ALPHA_8 mask bitmap is drawn from the shape. Its bytes are
 * copied into pixelBuffer so touches can be mapped to a part index, and the bitmap is also given
 * to StencilRenderer. drawScene writes one stencil value per part (plus 10 for the selected
 * outline), then draws a fill colour, the border colour and the photo wherever the stencil
 * matches. Shape, border and selection changes are queued onto the GL thread to rebuild or redraw
 * the mask. Taps also pass through a GestureDetector for double-tap zoom and second-tap
 * deselection.
 */
package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.callback2.EditorCallback;
import collage.render.EditorGlView;
import app.video.filter.BackgroundLayer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import overlay.BlurOverlay;
import overlay.SecondPartOverlay;
import layer.StencilRenderer;
import model.Thumbnail;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.shape.BaseCurve;
import app.shape.ShapeDrawable;
import touch.TouchHandler;
import logging.Logger;

public class CollageGlView extends EditorGlView {
	protected ShapeDrawable collage;
	protected StencilRenderer overlayRenderer;
	protected BackgroundLayer maskRenderer;
	/**
	 * Number of collage parts, set in rebuildMask. When it is zero, drawScene draws nothing.
	 */
	protected int stencilLayers;
	/**
	 * Index of the selected part, or -1 when nothing is selected.
	 */
	protected int selectedIndex;
	GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());
	/**
	 * Holds the index that clearSelection removed, so replaceSelectedOverlay and setSelectedImage
	 * can restore it. As an int field it starts at 0.
	 */
	private int pendingIndex;
	/**
	 * Set when a touch lands on the part overlay that is already selected. A following single tap
	 * on the same index then clears the selection.
	 */
	private boolean reselectPending;
	private Bitmap maskBitmap;
	private Canvas maskCanvas;
	private ByteBuffer pixelBuffer;
	/**
	 * offsetX, offsetY and scale record the inset already applied to maskCanvas, so applyScale can
	 * adjust relative to them.
	 */
	private float offsetY;
	private float offsetX;
	private float scale;
	private final float viewScale;

	public CollageGlView(Context context, EditorCallback callback, StringBuilder builder) {
		super(context, callback, builder);
		offsetY = 0.0f;
		offsetX = 0.0f;
		scale = 1.0f;
		viewScale = 1.0f;
		borderRadius = 0.05f;
		selectedIndex = -1;
	}

	/**
	 * Shrinks the mask drawing toward the center by the width fraction. Example: starting from an
	 * identity canvas on a 1000x800 view, width 0.1 translates by (50, 40) and scales by 0.9,
	 * fitting the shape into a centered 900x720 area.
	 */
	private void applyScale(float width) {
		float halfWidth = viewWidth * width / 2.0f;
		float halfHeight = viewHeight * width / 2.0f;
		float newScale = (1.0f - width);
		maskCanvas.translate( (halfWidth * viewScale) - offsetX, (halfHeight * viewScale) - offsetY );
		maskCanvas.scale(newScale / scale, newScale / scale);
		offsetX = (halfWidth * viewScale);
		offsetY = (halfHeight * viewScale);
		scale = newScale;
	}

	private void requestMaskUpdate() {
		// Mask drawing touches GL renderer state, so it runs on the GL thread.
		queueEvent(() -> updateMask());
	}

	// Reads the part index encoded in the mask pixels at the given view position
	private int indexAt(int x, int y) {
		int realX = (int) (viewScale * x);
		int realY = (int) (viewScale * y);
		// Row-major index y * width + x. Mask bytes are part index plus one, so 0 (outside every
		// part) yields -1, and an index past the buffer yields -2. Example: width 1000 and a tap
		// at (10, 2) read byte 2010; a value of 3 there means part 2.
		int index = (int) ((viewWidth * viewScale) * realY + realX);
		return index < pixelBuffer.limit() ? (pixelBuffer.get(index) & 0xff) - 1 : -2;
	}

	/**
	 * Redraws the shape and the selection outline onto the existing mask for the renderer.
	 * pixelBuffer is not refreshed, so hit testing keeps the layout from the last rebuildMask.
	 */
	private void updateMask() {
		int w = (int) (viewWidth * viewScale);
		int h = (int) (viewHeight * viewScale);
		collage.draw(maskCanvas);
		if (selectedIndex != -1) 
			collage.drawAt(maskCanvas, selectedIndex, (int) (strokeWidth * viewScale));
		overlayRenderer.setViewSize(w, h);
		overlayRenderer.setMask(maskBitmap);
		overlayRenderer.onViewSizeChanged((int) viewWidth, (int) viewHeight);
	}

	/**
	 * Runs on the GL thread. setCollage has already sized the shape, so the mask is rebuilt
	 * without resizing it, and then each overlay gets its part bounds.
	 */
	private void applyCollage(boolean sizeMayChange, boolean collageChanged) {
		rebuildMask(sizeMayChange, false);
		updateViewPorts(collageChanged);
	}

	/**
	 * Draws the new border settings over the existing mask bitmap without reallocating it or
	 * touching pixelBuffer.
	 */
	private void applyBorder() {
		int w = (int) (viewWidth * viewScale);
		int h = (int) (viewHeight * viewScale);
		collage.setBorderWidth(borderWidth);
		collage.setBorderRadius(borderRadius);
		collage.draw(maskCanvas);
		overlayRenderer.setViewSize(w, h);
		overlayRenderer.setMask(maskBitmap);
		overlayRenderer.onViewSizeChanged((int) viewWidth, (int) viewHeight);
		requestRender();
	}

	/**
	 * Builds a new mask bitmap at view size on every call. Because the new canvas starts with an
	 * identity matrix, the stored offset and scale are reset before applyScale reapplies the
	 * border inset.
	 */
	private synchronized void rebuildMask(boolean force, boolean updateViewPorts) {
		int w = (int) (viewWidth * viewScale);
		int h = (int) (viewHeight * viewScale);
		if (collage != null) {
			collage.setBorderWidth(borderWidth);
			collage.setBorderRadius(borderRadius);
			if (updateViewPorts) 
				collage.onSizeChanged(w, h);
			Logger.d("CmGLSV", "setCollage() width:" + w + " height:" + h + " sizeMayChange:" + force);
			if (maskBitmap != null) 
				maskBitmap.recycle();
			maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
			maskBitmap.setHasAlpha(true);
			maskCanvas = new Canvas(maskBitmap);
			offsetX = 0.0f;
			offsetY = 0.0f;
			scale = 1.0f;
			applyScale(borderWidth);
			collage.draw(maskCanvas);
			if (selectedIndex != -1) 
				collage.drawAt(maskCanvas, selectedIndex, strokeWidth);
			// w*h bytes hold one byte per ALPHA_8 pixel. Reusing the cleared buffer requires the
			// size to be unchanged; callers mark a possible size change by passing force as true.
			if (pixelBuffer == null || force) 
				pixelBuffer = ByteBuffer.allocate(w * h);
			else 
				((Buffer) pixelBuffer).clear();
			maskBitmap.copyPixelsToBuffer(pixelBuffer);
			overlayRenderer.setViewSize(w, h);
			overlayRenderer.setMask(maskBitmap);
			overlayRenderer.onViewSizeChanged(w, h);
			// The part count drives both stencil loops in drawScene.
			stencilLayers = collage.getPartCount();
		}
	}

	/**
	 * Same as setOperation's target: the first overlay gets setOverlays, and the others get
	 * setOperation(false, ...) and share the first overlay's bound textures.
	 */
	private void applyOperation(Thumbnail[] operations) {
		for (int i = 0; i < overlays.size(); ++i) {
			GlOverlay overlay = (GlOverlay) overlays.get(i);
			if (i == 0) {
				overlay.setOverlays(operations);
			} else {
				overlay.setOperation(false, operations);
				overlay.setBoundTextures(((GlOverlay) overlays.get(0)).getBoundTextures());
			}
		}
		requestRender();
		listener.onFinish();
	}

	@Override
	public void addOverlays(Uri... uris) {
		if (uris != null) {
			// The position in the list is the part index, so the nth URI fills part n.
			for (Uri uri : uris) {
				SecondPartOverlay overlay = 
					new SecondPartOverlay(getContext(), 0, uri, 0);
				overlays.add(overlay);
			}
		}
	}

	/**
	 * Called after each part's photo is drawn. It does nothing here.
	 */
	protected void onOverlayDrawn(SecondPartOverlay overlay) {
	}

	@Override
	public void clearSelection() {
		// Saves the cleared index in pendingIndex and redraws the mask without the outline.
		if ((pendingIndex = selectedIndex) != -1) {
			selectedIndex = -1;
			requestMaskUpdate();
		}
		super.clearSelection();
	}

	public void setCollage(ShapeDrawable shapeDrawable, boolean sizeMayChange) {
		// A new drawable or a possible size change makes applyCollage reset the overlay viewports.
		// The shape is sized at once on the caller's thread, while the mask is built later on the
		// GL thread.
		boolean collageChanged = sizeMayChange || collage != shapeDrawable;
		collage = shapeDrawable;
		shapeDrawable.onSizeChanged((int) (viewWidth * viewScale), (int) (viewHeight * viewScale));
		queueEvent(() -> applyCollage(sizeMayChange, collageChanged));
	}

	@Override
	protected void drawScene() {
		GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
		GLES20.glClearColor(0.25f, 0.25f, 0.25f, 1.0f);
		if (stencilLayers == 0) 
			return;
		background.onUpdate();
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);
		GLES20.glClearStencil(0);
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
		// Colour and depth writes are off, so this pass changes only the stencil.
		GLES20.glColorMask(false, false, false, false);
		GLES20.glDepthMask(false);
		GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
		// Write each collage part's index into the stencil buffer
		for (int i = 1; i <= stencilLayers; i += 1) {
			// For each part, the renderer draws at level i/256 and GL_REPLACE stores i into the
			// stencil wherever it draws.
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, i * 1, -1);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			overlayRenderer.setLevel(i * 1.0f / 256.0f);
			overlayRenderer.onUpdate();
		}
		if (selectedIndex != -1 && !exportMode) {
			// 0.0390625 is 10/256, which matches stencil value 10 used for the selected outline.
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			overlayRenderer.setLevel(0.0390625f);
			overlayRenderer.onUpdate();
		}
		GLES20.glColorMask(true, true, true, true);
		GLES20.glDepthMask(true);
		maskRenderer.setColor(-7829368);
		// Draw each part's overlay clipped to its stencil region
		for (int i = 1; i <= stencilLayers; i += 1) {
			// Only pixels whose stencil equals i are drawn. The fixed colour goes first, then the
			// overlay's border colour, then its photo if it has one. Parts with no overlay get
			// only the fixed colour.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, i * 1, -1);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			maskRenderer.onUpdate();
			int index = i - 1;
			if (index < overlays.size()) {
				SecondPartOverlay photoPartOverlay = (SecondPartOverlay)overlays.get(index);
				maskRenderer.setColor(photoPartOverlay.getBorderColor());
				maskRenderer.onUpdate();
				if (photoPartOverlay.hasImage()) {
					photoPartOverlay.onUpdate();
					onOverlayDrawn(photoPartOverlay);
				}
			}
		}
		if (selectedIndex != -1 && !exportMode) {
			// Fills the selected outline's stencil region with a fixed colour. This is skipped
			// during export.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, -1);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			maskRenderer.setColor(-65536);
			maskRenderer.onUpdate();
		}
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}

	@Override
	public void renderAtSize(int width, int height) {
		float oldWidth = viewWidth;
		float oldHeight = viewHeight;
		viewWidth = width;
		viewHeight = height;
		rebuildMask(true, true);
		super.renderAtSize(width, height);
		viewWidth = oldWidth;
		viewHeight = oldHeight;
		rebuildMask(true, true);
	}

	public void replaceSelectedOverlay(Uri uri) {
		// Uses the index saved by clearSelection to restore the selection, then loads the new URI
		// into that part and marks it for reload and reset.
		if (pendingIndex >= 0 && pendingIndex < overlays.size()) {
			selectedIndex = pendingIndex;
			ImageTransform imageTransform = selectedOverlay = (ImageTransform) overlays.get(selectedIndex);
			if (imageTransform != null) {
				((GlOverlay) imageTransform).setTextureLoaded(false);
				((SecondPartOverlay) imageTransform).setResetPending(true);
				imageTransform.setUri(uri);
				listener.onResult(imageTransform);
			}
		}
	}

	public void setSelectedImage(Uri uri) {
		// Same as replaceSelectedOverlay, except that the URI is set before the reload flags.
		if ((pendingIndex >= 0) && (pendingIndex < overlays.size())) {
			selectedIndex = pendingIndex;
			ImageTransform imageTransform = selectedOverlay = (ImageTransform) overlays.get(selectedIndex);
			if (imageTransform != null) {
				imageTransform.setUri(uri);
				((GlOverlay) imageTransform).setTextureLoaded(false);
				((SecondPartOverlay) imageTransform).setResetPending(true);
				listener.onResult(imageTransform);
			}
		}
	}

	/**
	 * Overlay i gets the bounds of collage part i. The cast assumes the collage is a BaseCurve.
	 */
	public void updateViewPorts(boolean resetPending) {
		if (collage != null) {
			for (int i = 0; i < overlays.size(); ++i) {
				SecondPartOverlay overlay = (SecondPartOverlay)overlays.get(i);
				overlay.setResetPending(resetPending);
				overlay.setViewPort(
					((BaseCurve)collage).getBounds(i),
					viewScale
				);
			}
		}
	}

	@Override
	public ImageTransform findTouchedOverlay(TouchHandler.TouchPoint point) {
		// Floating overlays are tested first. Only if none is hit is the mask consulted for a part
		// index.
		ImageTransform imageTransform = 
			findOverlayAt(floatingOverlays, point);
		if (floatingOverlays.size() > 1 && imageTransform != null) 
			moveToTop(floatingOverlays, imageTransform);
		if (imageTransform == null) {
			int index = indexAt((int) point.getX(), (int) point.getY());
			if (index >= 0 && index < overlays.size()) {
				imageTransform = (ImageTransform) overlays.get(index);
				if (selectedIndex != index) {
					selectedIndex = index;
					// A change of part moves the outline, so the mask is redrawn and a frame
					// requested.
					requestMaskUpdate();
					requestRender();
				}
			} else if (selectedIndex != -1) {
				selectedIndex = -1;
				requestMaskUpdate();
				requestRender();
			}
		} else if (selectedIndex != -1) {
			selectedIndex = -1;
			requestMaskUpdate();
			requestRender();
		}
		// A new selection is reported and clears reselectPending. Touching the same part overlay
		// again sets it instead, so the next single tap can deselect.
		if (imageTransform != selectedOverlay) {
			if (selectedOverlay instanceof BlurOverlay) 
				((BlurOverlay) selectedOverlay).ensureValidScale(this);
			selectedOverlay = imageTransform;
			if (selectedOverlay instanceof SecondPartOverlay) 
				((SecondPartOverlay) selectedOverlay).setPartIndex(selectedIndex);
			listener.onResult(selectedOverlay);
			requestRender();
			reselectPending = false;
		} else if (selectedOverlay != null && selectedOverlay instanceof SecondPartOverlay) 
			reselectPending = true;
		return imageTransform;
	}

	@Override
	public int getNumOfEmptyOverlays() {
		int count = 0;
		for (ImageTransform imageTransform : overlays) {
			// Counts parts that have no image yet.
			if (imageTransform.getUri() == null) 
				count++;
		}
		return count;
	}

	@Override
	public RectF getViewPort() {
		// Bounds of the selected part, or null when nothing valid is selected.
		return (
			selectedIndex >= 0 && selectedIndex < overlays.size()
		) ? ((BaseCurve)collage).getBounds(selectedIndex) : null;
	}

	@Override
	protected void onMySurfaceCreated() {
		// Both renderers are built before the base surface setup runs.
		overlayRenderer = new StencilRenderer();
		overlayRenderer.reapplyOverlays();
		maskRenderer = new BackgroundLayer();
		maskRenderer.reapplyOverlays();
		super.onMySurfaceCreated();
	}

	@Override
	public void swapOverlays(int first, int second) {
		// Swapping list entries moves the two photos between parts, and the selection follows to
		// the second position. The viewports are then reassigned from the new order.
		Collections.swap(overlays, first, second);
		selectedOverlay = (ImageTransform) overlays.get(second);
		((SecondPartOverlay) overlays.get(first)).setResetPending(true);
		((SecondPartOverlay) overlays.get(second)).setResetPending(true);
		updateViewPorts(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// When the finger lifts while a BlurOverlay is selected, every overlay is cast to
		// BlurOverlay and asked to fix its scale.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP && 
			selectedOverlay instanceof BlurOverlay) {
			Logger.d("CmGLSV", "selectedOverlay up");
			for (ImageTransform imageTransform : overlays) {
				((BlurOverlay)imageTransform).ensureValidScale(this);
			}
		}
		// If the gesture detector consumes the event, the base touch handling is skipped.
		return gestureDetector.onTouchEvent(motionEvent) || super.onTouchEvent(motionEvent);
	}

	@Override
	public void setBackgroundImages(Uri... uris) {
		// Fills empty parts in list order with the URIs in order, and extra URIs are ignored.
		// Example: with overlays [set, empty, empty] and one URI, part 1 gets it.
		int uriIndex = 0;
		for (ImageTransform imageTransform : overlays) {
			if (imageTransform.getUri() == null && uriIndex < uris.length) {
				imageTransform.setUri(uris[uriIndex]);
				((GlOverlay) imageTransform).setTextureLoaded(false);
				((SecondPartOverlay) imageTransform).setResetPending(true);
				uriIndex++;
			}
		}
		if (selectedIndex != -1) {
			ImageTransform imageTransform = (ImageTransform) overlays.get(selectedIndex);
			listener.onResult(imageTransform);
		}
	}

	@Override
	public void setBorderRadius(float radius) {
		borderRadius = radius;
		queueEvent(() -> applyBorder());
	}

	@Override
	public void setBorderWidth(float width) {
		borderWidth = width;
		queueEvent(() -> {
			// Skipped when no mask has been built yet, because there is no canvas to draw on.
			if (maskCanvas == null) 
				return;
			applyScale(width);
			applyBorder();
		});
	}

	@Override
	public void setEnableOverlayRotate(boolean enabled) {
		overlayRotate = enabled;
		// Only floating overlays receive the rotation flag.
		for (ImageTransform imageTransform : floatingOverlays) {
			imageTransform.setRotationEnabled(enabled);
		}
	}

	@Override
	public void setOperation(Thumbnail... operations) {
		Logger.d("CmGLSV", " setOperation: ");
		listener.onStart();
		queueEvent(() -> applyOperation(operations));
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			Logger.d("CmGLSV", "onDoubleTap() selectedOverlay:" + selectedOverlay);
			if (selectedOverlay != null && selectedOverlay instanceof BlurOverlay) {
				((BlurOverlay) selectedOverlay).toggleZoom(CollageGlView.this);
				return true;
			}
			return super.onDoubleTap(motionEvent);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			int x = (int) motionEvent.getX();
			int y = (int) motionEvent.getY();
			// Always returns true, so a confirmed single tap counts as handled even when nothing
			// changes.
			int index = indexAt(x, y);
			// A second tap on the already selected part deselects it
			if (index == selectedIndex && reselectPending) {
				if (selectedOverlay != null && selectedOverlay instanceof BlurOverlay) 
					((BlurOverlay) selectedOverlay).ensureValidScale(CollageGlView.this);
				clearSelection();
				requestRender();
				reselectPending = false;
				listener.onResult(null);
			}
			return true;
		}
	}
}
