/*
 * Draws one horizontal line per ViewPager page, centred in the view, and repaints only when a page
 * is selected. Nothing is drawn until setViewPager supplies a pager whose adapter is set. Each
 * call of setViewPager registers this view as another listener on the given pager.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of short lines, one a page of a ViewPager; the shown page's line is lit. */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Each line is twice the view height long and each slot is 1.5 lines wide. With height 10
        // and 3 pages, the lines are 20 long, the slots are 30 wide, and the row is 90 wide.
        float line = getHeight() * 2f;
        // Centres the row: a width of 200 with the row of 90 above gives a left edge of 55.
        float left = (getWidth() - count * line * 1.5f) / 2;
        paint.setStrokeWidth(getHeight() / 3f);
        for (int i = 0; i < count; i++) {
            // Only the line of the current item is drawn in the dark colour.
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFF303F9F : 0xFFB0BEC5);
            float x = left + i * line * 1.5f;
            canvas.drawLine(x, getHeight() / 2f, x + line, getHeight() / 2f, paint);
        }
    }

    /**
     * Scroll progress is ignored, so the lit line jumps on selection rather than sliding.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
