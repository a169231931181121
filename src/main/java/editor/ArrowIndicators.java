/*
 * Places four arrow images around the edges of a normalized rectangle, one centered on each side,
 * and parks them far off to the left when there is nothing to mark. The constructor looks the
 * arrows up once and indexes them bottom, right, top, left, and placeArrows converts the
 * rectangle's fractions to pixels. show makes the arrows visible but still off-screen, so they
 * appear only after placeArrows. The visible flag is bookkeeping alone: setVisible moves nothing,
 * hide clears it, and show does not set it.
 */
package editor;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import app.collage.Ids;

public class ArrowIndicators {
    private ImageView[] arrows = new ImageView[4];
    /**
     * Cached half of the bottom arrow's height, used as the centering offset on both axes for all
     * four arrows; 0 means not measured yet.
     */
    private int halfHeight;
    private boolean visible;

    public ArrowIndicators(View parentView) {
        this.arrows[0] = (ImageView) parentView.findViewById(Ids.bottomArrow);
        this.arrows[1] = (ImageView) parentView.findViewById(Ids.rightArrow);
        this.arrows[2] = (ImageView) parentView.findViewById(Ids.topArrow);
        this.arrows[3] = (ImageView) parentView.findViewById(Ids.leftArrow);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Moves the arrows off-screen
    public void hide() {
        this.visible = false;
        this.arrows[0].setX(-3000.0f);
        this.arrows[1].setX(-3000.0f);
        this.arrows[2].setX(-3000.0f);
        this.arrows[3].setX(-3000.0f);
    }

    public void show() {
        this.arrows[0].setVisibility(View.VISIBLE);
        this.arrows[1].setVisibility(View.VISIBLE);
        this.arrows[2].setVisibility(View.VISIBLE);
        this.arrows[3].setVisibility(View.VISIBLE);
        this.arrows[0].setX(-3000.0f);
        this.arrows[1].setX(-3000.0f);
        this.arrows[2].setX(-3000.0f);
        this.arrows[3].setX(-3000.0f);
    }

    // rect holds normalized left, top, width (right) and height (bottom), with y measured from the bottom
    public void placeArrows(RectF rect, int width, int height, int relativeLeft) {
        if (rect == null) {
            this.arrows[0].setX(-3000.0f);
            this.arrows[1].setX(-3000.0f);
            this.arrows[2].setX(-3000.0f);
            this.arrows[3].setX(-3000.0f);
            return;
        }
        // While the arrow still reports height 0, for example before layout, this is read again on
        // the next call.
        if (this.halfHeight == 0) {
            this.halfHeight = this.arrows[0].getHeight() / 2;
        }
        // Example: left 0.25, width fraction 0.5, view width 1000, relativeLeft 40 and halfHeight
        // 16 give x = 500 - 16 + 40 = 524; with top 0.25 and height 800, y = 600 - 16 = 584, the
        // rectangle's lower edge, because y is flipped.
        this.arrows[0].setX((((int) ((rect.left + (rect.right / 2.0f)) * ((float) width))) - this.halfHeight) + relativeLeft);
        this.arrows[0].setY(((((int) ((1.0f - rect.top) * ((float) height))) - this.halfHeight) + 0));
        this.arrows[1].setX((((int) ((rect.left + rect.right) * ((float) width))) - this.halfHeight) + relativeLeft);
        this.arrows[1].setY(((((int) ((1.0f - rect.top - (rect.bottom / 2.0f)) * ((float) height))) + 0) - this.halfHeight));
        this.arrows[2].setX((((int) ((rect.left + (rect.right / 2.0f)) * ((float) width))) - this.halfHeight) + relativeLeft);
        this.arrows[2].setY(((((int) ((1.0f - rect.top - rect.bottom) * ((float) height))) - this.halfHeight) + 0));
        this.arrows[3].setX((((int) (rect.left * ((float) width))) - this.halfHeight) + relativeLeft);
        this.arrows[3].setY(((((int) ((1.0f - rect.top - (rect.bottom / 2.0f)) * ((float) height))) + 0) - this.halfHeight));
    }
}
