/*
 * Base for tile shapes whose parts are android Paths. Each subclass's onSizeChanged calls this one
 * to record the pixel size, then fills paths using the builders here, which take fractions of the
 * canvas and multiply them by width and height. draw paints every part onto the caller's canvas,
 * and renderPreview rasterises a cached square thumbnail; getBounds and drawAt work on one part by
 * index. All of these share one Paint, so its style, alpha, stroke width and path effect carry
 * over from one call to the next.
 */
package app.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import app.base.AppContext;
import app.collage.Drawables;
import logging.Logger;

/** Describes curves in a container as a set number of paths (plus backgrounds). */
public abstract class BaseCurve implements ShapeDrawable {
  /**
   * Thumbnail returned by renderPreview, rebuilt only when it is null or dirty is set.
   */
  private Bitmap cachedBitmap;
  protected PointF[] anchors;
  /**
   * A fraction of the width; draw turns it into a CornerPathEffect radius, e.g. .05 at width 400
   * gives 20 px.
   */
  private float cornerRadius;
  private boolean dirty;

  /**
   * Edge in pixels of the preview bitmap; a setSize call only shows once the cache is next
   * rebuilt.
   */
  private int size;
  // Paths of the shape, rebuilt on each size change.
  protected Path[] paths;
  // Alpha used for the background and the path outlines.
  protected int alpha = 0;

  /**
   * Pixel size that every path builder multiplies fractions by; assigned only in onSizeChanged.
   */
  protected int width;
  protected int height;
  protected Paint paint;
  // Line width used drawing paths. A fraction of the canvas width.
  protected float lineScale;

  /** True if the shape is currently flipped, horizontally and vertically. */
  boolean mirrorX, mirrorY;
  private int variant;
  private int index;
  private boolean overlayEnabled;
  /**
   * Static, so it is decoded on first use and then shared by every BaseCurve instance.
   */
  private static Bitmap sharedBitmap;

  public BaseCurve() {
    paint = new Paint();
    // SRC replaces the destination pixel, alpha included, instead of blending, so a part's index
    // alpha lands unchanged and later parts overwrite earlier ones where they overlap.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    size = 120;
  }

  /** Returns a square preview bitmap of this curve, rendering it when it is not cached yet. */
  @Override
  public final Bitmap renderPreview() {
    if (cachedBitmap == null || dirty) {
      // Frees the old thumbnail's pixels before replacing it; the isRecycled check avoids
      // recycling it twice.
      if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
        cachedBitmap.recycle();
      }
      // RGB_565 has no alpha channel, so the thumbnail is opaque and the index alphas used by draw
      // play no part here.
      cachedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(cachedBitmap);

      // Saves the live size and line scale because onSizeChanged rebuilds paths at thumbnail size;
      // restoring them at the end lets later draw calls use the real size.
      int oldWidth = width;
      int oldHeight = height;
      float oldLineScale = lineScale;
      onSizeChanged(size, size);
      // Preview outlines are 2% of the edge, e.g. 2.4 px at 120.
      lineScale = .02f;
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xFFFFFFFF);
      // Draw the background.
      paint.setPathEffect(null);
      canvas.drawPaint(paint);
      // Draw each path filled dark and outlined in white.
      for (int i = 1; i <= paths.length; i++) {
        if (paths[i - 1] == null) {
          continue;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF313131);
        canvas.drawPath(paths[i - 1], paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineScale * width);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(paths[i - 1], paint);
      }
      paint.setColor(0xFFFFFFFF);
      // The frame is twice the part outline and centred on the bitmap edge, so half of it (2.4 of
      // 4.8 px at 120) falls outside.
      paint.setStrokeWidth(lineScale * 2 * width);
      canvas.drawRect(0,0,width,height,paint);
      if (overlayEnabled) {
        if (sharedBitmap == null) {
          sharedBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), Drawables.overlay);
        }
        // Uses the overlay's width for both axes; an overlay larger than size gives a negative
        // offset and is cropped.
        int offset = (size - sharedBitmap.getWidth()) / 2;
        canvas.drawBitmap(sharedBitmap, offset, offset, paint);
      }
      // Rebuilding at the old size also resets alpha to 0 through the base onSizeChanged.
      onSizeChanged(oldWidth, oldHeight);
      lineScale = oldLineScale;
    }
    return cachedBitmap;
  }

  @Override
  public Bitmap getBitmap() {
    return renderPreview();
  }

  @Override
  public int getPartCount() {
    // Builds paths on demand at the current size. Before any size is set this is 0 x 0, so every
    // part collapses to a point, but the count is still right.
    if (paths == null) {
      onSizeChanged(width, height);
    }
    return paths.length;
  }

  @Override
  public int getImageCount() {
    return getPartCount();
  }

  /** Outlines the path at {@code partIndex} with a faint stroke. */
  @Override
  public final void drawAt(Canvas canvas, int partIndex, int strokeWidth) {
    // partIndex must lie in 0..getPartCount()-1 with paths already built, or this throws.
    final Path path = paths[partIndex];
    if (path != null) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      paint.setAlpha(10);
      canvas.drawPath(path, paint);
    }
  }

  /** Renders the shape's paths, each filled with its 1-based index as alpha. */
  @Override
  public final void draw(Canvas canvas) {
    // Under SRC this first overwrites the whole canvas with alpha, so pixels outside every part
    // end with that value.
    paint.setStyle(Paint.Style.FILL);
    paint.setAlpha(alpha);
    canvas.drawPaint(paint);
    if (shouldRoundCorners()) {
      // The radius scales with width; the effect stays on the shared paint after this call until
      // renderPreview clears it.
      paint.setPathEffect(new CornerPathEffect(cornerRadius * width));
    }
    // The fill alpha encodes the path's 1-based index.
    for (int i = 1; i <= paths.length; i++) {
      if (paths[i - 1] == null) {
        continue;
      }
      paint.setStyle(Paint.Style.FILL);
      // A later part overwrites earlier ones where they overlap, e.g. a centre piece at index 4
      // leaves alpha 5 over the parts below it.
      paint.setAlpha(i * 1);
      canvas.drawPath(paths[i - 1], paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(lineScale * width);
      // Outlines go over the fills at the background alpha, so a seam lineScale * width pixels
      // wide between parts reads as no part.
      paint.setAlpha(alpha);
      canvas.drawPath(paths[i - 1], paint);
    }
  }

  /**
   * Hook for subclasses to turn off corner rounding in draw.
   */
  protected boolean shouldRoundCorners() {
    return true;
  }

  /** Constructs a closed polygon from x,y fractions, scaled based on width and height.
   */
  protected Path polygonPath(float[] x, float y[]) {
    // x and y must have equal length: extra y entries are ignored and a shorter y throws. E.g.
    // (.5, .25) on a 200 x 400 canvas maps to (100, 100).
    Path path = new Path();
    path.moveTo(x[0] * width, y[0] * height);
    int length = x.length;
    for (int i = 1; i < length; i++) {
      path.lineTo(x[i] * width, y[i] * height);
    }
    path.close();
    return path;
  }

  protected final Path circlePath(float cx, float cy, float radius) {
    Path path = new Path();
    // The radius scales with width only, so on a non-square canvas this stays a circle sized by
    // the width; .45 at width 120 gives 54 px.
    path.addCircle((cx) * width, (cy) * height, (radius) * width, Path.Direction.CW);
    return path;
  }

  /**
   * Pointy-top hexagon of circumradius w around (cx, cy). The top and bottom vertices are w away,
   * and the side vertices are w·√3/2 across and w/2 up or down; w = .3 gives a half-width of about
   * .26. It stretches with the canvas aspect.
   */
  final Path hexagonPath(float cx, float cy, float w) {
    return polygonPath(
        new float[] {cx - (float) (w * Math.sqrt(3) / 2), cx,
                    cx + (float) (w * Math.sqrt(3) / 2), cx + (float) (w * Math.sqrt(3) / 2),
                    cx, cx - (float) (w * Math.sqrt(3) / 2)
        },
        new float[] {cy - (w / 2), cy - (w), cy - (w / 2),
                    cy + (w / 2), cy + (w), cy + (w / 2)
        }
    );
  }

  final Path squarePath(float x, float y, float size) {
    Path path = new Path();
    path.moveTo(x * width, y * height);
    path.lineTo((x + size) * width, y * height);
    path.lineTo((x + size) * width, (y + size) * height);
    path.lineTo(x * width, (y + size) * height);
    path.close();
    return path;
  }

  /** Draws a multipoint star with {@code points} points, with an outer radius {@code orad} and
   * inner radius {@code irad}. */
  protected final Path starPath(float cx, float cy, float orad, float irad, int points) {
    Path path = new Path();
    // These locals shadow the fields. Both radii scale with width only.
    int width = this.width;
    int height = this.height;
    cx = cx * width;
    cy = cy * height;
    irad = irad * width;
    orad = orad * width;
    // Outer vertices sit at multiples of dr = 2π/points from angle 0 (pointing right), with inner
    // ones halfway between. Eight points give dr = 45°, inner vertices at 22.5°, 67.5° and so on,
    // and 16 vertices in all.
    double dr = Math.PI * 2 / points;
    path.moveTo((float)(cx + Math.cos(0.0) * orad), (float)(cy + Math.sin(0.0) * orad));
    path.lineTo((float)(cx + Math.cos(0.0 + (dr / 2)) * irad),
        (float)(cy + Math.sin(0.0 + (dr / 2)) * irad));
    for (int i = 1; i < points; i++) {
      path.lineTo((float) (cx + Math.cos(dr * i) * orad), (float) (cy + Math.sin(dr * i) * orad));
      path.lineTo((float)(cx + Math.cos(dr * i + (dr / 2)) * irad),
          (float)(cy + Math.sin(dr * i + (dr / 2)) * irad));
    }
    path.close();
    return path;
  }

  /**
   * Builds a wedge: a line from the start point to the centre (arcX, arcY), then an arc whose
   * angles are degrees clockwise from +x because y grows downward. arcTo joins the centre to the
   * arc start and close returns to the start point. E.g. (.5,0, 1,0, .5, 90, 90) runs (.5,0) →
   * (1,0) → (1,.5), then arcs back to (.5,0).
   */
  final Path arcPath(float startX, float startY, float arcX, float arcY,
                     float radius, float start, float sweep) {
    Path path = new Path();
    RectF oval = new RectF();
    oval.left = (arcX - radius) * width;
    oval.top = (arcY - radius) * height;
    oval.right = (arcX + radius) * width;
    oval.bottom = (arcY + radius) * height;
    path.moveTo(startX * width, startY * height);
    path.lineTo(arcX * width, arcY * height);
    path.arcTo(oval, start, sweep);
    path.close();
    return path;
  }

  final Path cubicPath(float[] px, float py[], float[] cx, float cy[]) {
    // Points 0..n-2 are joined by lines, and the last point is reached by one cubic with controls
    // (cx[0],cy[0]) and (cx[1],cy[1]).
    Path path = new Path();
    path.moveTo(px[0] * width, py[0] * height);
    final int length = px.length;
    for (int i = 1; i < length - 1; i++) {
      path.lineTo(px[i] * width, py[i] * height);
    }
    path.cubicTo(cx[0] * width, cy[0] * height, cx[1] * width, cy[1] * height,
        px[length - 1] * width, py[length - 1] * height);
    path.close();
    return path;
  }

  /** Constructs a path using indices into the point arrays. */
  protected Path pathFromIndices(float[] x, float y[], int... indices) {
    float[] px = new float[indices.length];
    float[] py = new float[indices.length];
    for (int i = 0; i < indices.length; i++) {
      // Mirroring flips a fraction about the far edge before scaling, e.g. .45 becomes .55, so one
      // index list yields the reflected part.
      px[i] = mirrorX ? (1 - x[indices[i]]) : x[indices[i]];
      py[i] = mirrorY ? (1 - y[indices[i]]) : y[indices[i]];
    }
    return polygonPath(px, py);
  }

  /** Retrieves the bounds for this shape at path index {@code i}, clamped to the canvas. */
  public final RectF getBounds(int i) {
    // Returns an empty rect when paths are not built or i is past the end; a negative i still
    // throws.
    RectF r = new RectF();
    if (paths == null || i >= paths.length) {
      return r;
    }
    if (paths[i] == null) {
      Logger.error("Curve", "error");
      return r;
    }

    paths[i].computeBounds(r, false);
    // Clamps to the canvas. A .45 circle on 120 x 60 has radius 54 px, so its top of -24 becomes 0
    // and its bottom of 84 becomes 60.
    if (r.left < 0) {
      r.left = 0;
    }
    if (r.right > width) {
      r.right = width;
    }
    if (r.top < 0) {
      r.top = 0;
    }
    if (r.bottom > height) {
      r.bottom = height;
    }
    return r;
  }

  @Override
  public String getLabel() {
    return null;
  }
  @Override
  public String getTitle() {
    return null;
  }

  /** Returns the stored index, logging when the paths are not built yet. */
  @Override
  public final int getIndex() {
    // Only logs; the stored index is returned whether or not paths exist.
    if (paths == null) {
      Logger.warn("AbstractCurve", "Class:" + getClass().getName());
    }
    return index;
  }

  @Override
  public String[] getOptions() {
    return null;
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public String getHint() {
    return null;
  }

  @Override
  public int getPointCount() {
    return 0;
  }

  @Override
  public void setIndex(int index) {
    this.index = index;
  }

  @Override
  public void setVariant(int value) {
    variant = value;
  }

  @Override
  public void onSizeChanged(int width, int height) {
    // Subclasses must call this before building paths, since every builder reads width and height.
    this.width = width;
    this.height = height;
    // Resets the background alpha on every resize, including the temporary ones in renderPreview.
    this.alpha = 0;
  }

  @Override
  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  @Override
  public void setSize(int size) {
    this.size = size;
  }

  @Override
  public boolean hasOverlay() {
    return overlayEnabled;
  }

  @Override
  public void setLineScale(float scale) {
    // A fraction of width; draw strokes outlines at lineScale * width pixels.
    this.lineScale = scale;
  }
}
