/*
 * Inflates test_widgets into a plain Activity at mdpi with native graphics, then works each custom
 * widget from code. Pixel checks use draw(), which renders a laid-out view into a bitmap, and
 * touch checks use touch(), which sends one event at the view's vertical middle. Each check covers
 * one widget: callbacks of the range seek bar, colours of the line indicator following a
 * ViewPager, segment colours, keyboard hiding on back, the zones of the range progress bar, and
 * zooming and panning in two zoom views.
 */
package com.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.collage.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The widgets inflated from a layout at mdpi, so one dp is one pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WidgetsTest {
    private Activity activity;

    @Before
    public void inflate() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflation, so the widgets resolve their attributes from the app
        // theme.
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(R.layout.test_widgets);
        // Idling runs layout, so views have sizes before draw() uses getWidth and getHeight.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap draw(View view) {
        // A view that has not been laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once the view has handled it synchronously.
        event.recycle();
    }

    /**
     * The listener also hears setRange and setProgress, without the user flag. Pressing at x 190
     * (value 1000) is nearer the right thumb at 800, so the right thumb jumps to 1000. Dragging to
     * x 10 stops it at 300, because the left thumb sits at 200 and the minimum gap is 100. The
     * last press at x 10 is nearer the left thumb (200) than the right (300), so the left thumb
     * moves to 0.
     */
    @Test
    public void rangeSeekBarMovesTheNearerThumbAndReportsTheRange() {
        RangeSeekBar bar = activity.findViewById(R.id.test_range_seek_bar);
        List<String> calls = new ArrayList<>();
        bar.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(com.jaygoo.widget.RangeSeekBar view, float left, float right, boolean isFromUser) {
                calls.add((int) left + "-" + (int) right + (isFromUser ? " user" : ""));
            }

            @Override
            public void onStartTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
                calls.add("start " + (isLeft ? "left" : "right"));
            }

            @Override
            public void onStopTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
                calls.add("stop " + (isLeft ? "left" : "right"));
            }
        });
        bar.setRange(0, 1000, 100);
        bar.setProgress(200, 800);
        // thumbs are 10 px in radius: x 10 is the value 0, x 190 the value 1000
        touch(bar, MotionEvent.ACTION_DOWN, 190);
        touch(bar, MotionEvent.ACTION_MOVE, 10);
        touch(bar, MotionEvent.ACTION_UP, 10);
        touch(bar, MotionEvent.ACTION_DOWN, 10);
        assertEquals(List.of("0-100", "200-800", "start right", "200-1000 user", "200-300 user", "stop right", "start left", "0-300 user"), calls);
    }

    /**
     * The pager has three pages of empty views. The indicator draws the current page's line in the
     * selected colour and the others in the unselected colour, and moving to page 2 swaps the
     * colours of the first and last lines.
     */
    @Test
    public void linePageIndicatorFollowsTheViewPager() {
        ViewPager pager = activity.findViewById(R.id.test_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        LinePageIndicator indicator = activity.findViewById(R.id.test_line_indicator);
        indicator.setViewPager(pager);
        // three 40 px lines 20 px apart (twice and once the 20 px height), centred in 200 px: their middles at x 30, 90 and 150
        Bitmap first = draw(indicator);
        // y 10 is the middle of the 20 px height.
        assertEquals(0xFF303F9F, first.getPixel(30, 10));
        assertEquals(0xFFB0BEC5, first.getPixel(150, 10));
        pager.setCurrentItem(2);
        Bitmap last = draw(indicator);
        assertEquals(0xFFB0BEC5, last.getPixel(30, 10));
        assertEquals(0xFF303F9F, last.getPixel(150, 10));
    }

    /**
     * Each segment is sampled at a quarter of its width and 4 px from the top. Checking b unchecks
     * a because both are in one radio group, and the colours swap with the checked state.
     */
    @Test
    public void segmentedGroupDrawsCheckedAndUncheckedSegmentsApart() {
        RadioButton a = activity.findViewById(R.id.test_segment_a);
        RadioButton b = activity.findViewById(R.id.test_segment_b);
        a.setChecked(true);
        int checked = draw(a).getPixel(a.getWidth() / 4, 4);
        int unchecked = draw(b).getPixel(b.getWidth() / 4, 4);
        assertEquals(0xFF33B5E5, checked);
        assertEquals(Color.TRANSPARENT, unchecked);
        b.setChecked(true);
        assertEquals(Color.TRANSPARENT, draw(a).getPixel(a.getWidth() / 4, 4));
        assertEquals(0xFF33B5E5, draw(b).getPixel(b.getWidth() / 4, 4));
    }

    /**
     * onKeyPreIme returns false for both keys, so neither event is consumed. A letter key leaves
     * the keyboard up, and only back hides it.
     */
    @Test
    public void imeEditTextHidesTheKeyboardOnBack() {
        IMEEditText edit = activity.findViewById(R.id.test_ime_edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        edit.requestFocus();
        imm.showSoftInput(edit, 0);
        assertFalse(edit.onKeyPreIme(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertFalse(edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * With start 20, end 80 and progress 50, x 10 and 90 fall outside the range, x 35 falls
     * between start and progress, and x 65 falls between progress and end. Each zone has its own
     * colour.
     */
    @Test
    public void rangeProgressBarDrawsOutsideInsideAndProgress() {
        RangeProgressBar bar = activity.findViewById(R.id.test_range_progress);
        bar.setStart(20);
        bar.setEnd(80);
        bar.setProgress(50);
        Bitmap bitmap = draw(bar);
        assertEquals(Color.GREEN, bitmap.getPixel(10, 5));
        assertEquals(Color.GREEN, bitmap.getPixel(90, 5));
        assertEquals(0xFF888888, bitmap.getPixel(65, 5));
        assertEquals(activity.getColor(R.color.range_progress), bitmap.getPixel(35, 5));
    }

    /**
     * Both views are checked by the same steps. A zoom to 2 about the centre moves the left edge
     * out by half the fitted width, here 50 px. Scrolling by 20 then brings the edge back to left
     * − 30.
     */
    @Test
    public void zoomViewsZoomAndPan() {
        for (int id : new int[] {R.id.test_crop_image, R.id.test_touch_image}) {
            it.sephiroth.android.library.imagezoom.ImageViewTouchBase view = activity.findViewById(id);
            view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
            shadowOf(Looper.getMainLooper()).idle();
            // the rect is in the parent's coordinates: the image fits the view at first
            float left = view.getBitmapRect().left;
            assertEquals(view.getLeft(), left, 0.01f);
            // A duration of 0 applies the zoom without animation.
            view.zoomTo(2f, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2f, view.getScale(), 0.01f);
            assertEquals(left - 50, view.getBitmapRect().left, 0.5f);
            view.scrollBy(20f, 0f);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left - 30, view.getBitmapRect().left, 0.5f);
        }
    }
}
