/*
 * Builds and animates the editor's bottom UI. It has a horizontally scrolling thumbnail menu
 * inside menuContainer and one slide-up panel at a time inside contentContainer: a color picker,
 * one or two seek bars, a thumbnail grid, text, or a supplied view. The color, seek-bar, grid,
 * custom and view toggles share openedIndex, so a second call with the same id slides the panel
 * away, and a call with another id replaces it. User input leaves only through the one
 * PanelListenerImp given to setListener: item and menu taps, seek values scaled to 0..1, the color
 * with its alpha, and the mode choice. Fields such as items, selectedPosition, backgroundColor and
 * hasBackButton are read when the menu or grid is built, so they need to be set before
 * showMenuList or toggleGridPanel.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import model.Thumbnail;

import app.util2.AssetLoader;

import app.collage.DimenIds;
import app.collage.Drawables;
import app.collage.Ids;
import app.collage.Layouts;

import host.ActivityContext;

import app.base.AppContext;

import logging.Logger;

import views.ViewFactory;

/**
 * The type Base ui helper.
 */
@SuppressLint("InflateParams")
public class BaseUiHelper2
{
    /**
     * Callbacks the helper fires. Positions are view ids or adapter positions, and both equal item
     * indexes. Seek values are bar progress divided by 100, so they run from 0 to 1.
     * onColorChanged carries a full ARGB value, and onModeToggled is true when the second radio
     * button is checked.
     */
    interface PanelListenerImp{
        void onItemSelected(int position);

        void onMenuItemSelected(int position);

        void onFirstValueChanged(float progress);

        void onFirstValueCommitted(float progress);

        void onSecondValueChanged(float progress);

        void onSecondValueCommitted(float progress);

        void onColorChanged(int color);

        void onModeToggled(boolean isColor);
    }
    /**
     * host supplies resources, the inflater, the window and back handling; hostView is searched
     * for the toolbar and containers during init.
     */
    protected ActivityContext host;
    protected View hostView;
    /**
     * Pixel width reported by AppContext, or 720 when that reports 0; it drives item widths, grid
     * column count and the centering scroll.
     */
    private int screenWidth;

    /**
     * Three density-independent pixels converted to device pixels; used as panel padding and,
     * negated, as the modal's bottom margin.
     */
    protected int borderWidth;
    private int borderPadding;
    /**
     * Id of the panel currently opened by a toggle method, or -1 when none is open; comparing
     * against it is what makes each toggle close on a second call.
     */
    protected int openedIndex = -1;

    private ImageButton backButton;
    private GridView gridView;
    protected boolean useSecondMode;
    protected boolean showRadioGroup;
    private int backButtonWidth;
    /**
     * Highlight for the selected thumbnail. Code casts it to GradientDrawable to recolor its
     * stroke, so the resource must be a shape drawable.
     */
    protected Drawable selectedDrawable;
    protected GradientDrawable frameDrawable;
    /**
     * Color strip image decoded when a color panel first opens and then kept; its pixels on row 10
     * form the palette.
     */
    private Bitmap colorSourceBitmap;
    /**
     * Current ARGB of the color panel. Strip touches replace the RGB bytes and keep the alpha,
     * while the alpha bar replaces only the alpha byte.
     */
    private int selectedColor;
    /**
     * Shared params for every modal. Grid and view panels swap in a fixed-height copy for one
     * showModal call and then restore this one.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams scrollLayoutParams;
    /**
     * Index highlighted in the grid and the strip. showMenuList sets -2 while the old menu fades
     * out, which tells onMenuAnimationUpdate to swap in the new menu; after the swap it becomes
     * -1, meaning nothing is selected.
     */
    protected int selectedPosition;
    private LinearLayout thumbnailLayout;
    private HorizontalScrollView thumbnailScroll;
    /**
     * The single panel now in contentContainer; modalViewOriginY is the offset it slid in from and
     * slides back to on dismissal.
     */
    private View modalView ;
    private float modalViewOriginY;
    /**
     * Grid adapter built lazily by toggleGridPanel and reused on later openings; it reads items
     * and selectedPosition on every getView.
     */
    protected BaseAdapter adapter;
    /**
     * Size for toggleTextPanel, in scaled pixels as TextView.setTextSize(float) takes it.
     */
    protected int textSize = 20;
    /**
     * Adds one row height to a grid of up to six items; it is reset to false on each
     * toggleGridPanel before createGridPanel is called.
     */
    protected boolean hasExtraRow;
    protected List<Thumbnail> items;
    /**
     * Set to screenHeight / 12 and screenWidth / 8; with the 720x1080 fallback both are 90 px.
     */
    private int rowHeight;
    private int partItemSize;
    /**
     * Color resource ids passed to getColor, not color values; backgroundSelectedColor tints the
     * status bar.
     */
    protected int backgroundColor;
    protected int backgroundSelectedColor;
    private PanelListenerImp listener;
    /**
     * Reports the clicked view's id as the item index, relying on createThumbnailMenu assigning
     * each item its index as id.
     */
    private final View.OnClickListener _partListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.onItemSelected(v.getId());
            }
        }
    };

    /**
     * Forwards the grid position as the selected item index.
     */
    private final AdapterView.OnItemClickListener _adapterViewItemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if(listener!=null){
                listener.onItemSelected(i);
            }
        }
    };

    protected ViewGroup menuContainer;
    protected Toolbar toolbar;
    protected View overlayView;
    private ViewGroup contentContainer;
    protected ViewGroup bottomContainer;
    private ViewGroup optionalContainer;
    /**
     * The menu swap animation, kept so that a new showMenuList can cancel one still running.
     */
    private ValueAnimator menuAnimator;

    /**
     * Passed to createThumbnailMenu by showMenuList, so strip taps reach onMenuItemSelected with
     * the item index held in the view id.
     */
    private final View.OnClickListener _gridController = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onMenuItemSelected(view.getId());
            }
        }
    };

    /**
     * Instantiates a new Base ui helper.
     *
     * @param _host     the host
     * @param _hostView the host view
     */
    public BaseUiHelper2(ActivityContext _host, View _hostView) {
        // Both fields must be set before init runs, because init looks up views in hostView and
        // reads resources from host.
        host = _host;
        hostView = _hostView;
        init();
    }


    /**
     * Init.
     */
    private void init() {

        // host.prepare() runs before any screen size or resource is read from host.
        initHost();
        screenWidth = AppContext.getScreenWidth(host);
        int screenHeight = AppContext.getScreenHeight(host);

        // Falls back to 720x1080 when the size is reported as 0, so the divisions below never
        // yield zero-sized rows or items.
        if (screenHeight == 0)
            screenHeight = 1080;
        if (screenWidth == 0)
            screenWidth = 720;

        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, host.getResources()
                .getDisplayMetrics());
        frameDrawable = new GradientDrawable();
        frameDrawable.setColor(0xFF3F3F3F);

        selectedDrawable = host.getResources().getDrawable(Drawables.selectedFrame);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative margin lets panels overlap the container's bottom edge by one border width.
        layoutParams.bottomMargin = -borderWidth;

        // Width 0 with weight 5, beside the back button's weight 1, gives the scroll strip five
        // sixths of a weighted row.
        scrollLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        scrollLayoutParams.weight = 5f;


        toolbar = hostView.findViewById(Ids.toolbar);
        bottomContainer = hostView.findViewById(Ids.bottomContainer);
        menuContainer = hostView.findViewById(Ids.menuContainer);

        contentContainer = hostView.findViewById(Ids.contentContainer);

        // The optional container may be absent from the layout; the field then stays null.
        if (hostView.findViewById(Ids.optionalContainer) != null) {
            optionalContainer = hostView.findViewById(Ids.optionalContainer);
        }

        borderPadding = host.getResources().getDimensionPixelSize(DimenIds.borderPadding);
        // Example: a height of 1080 gives 90 px rows and a width of 720 gives 90 px items; grid
        // columns, grid height and thumbnail spacing are all derived from these two values.
        rowHeight = screenHeight / 12;
        partItemSize = screenWidth / 8;



        Logger.log("BaseUIHelper", "borderPadding:" + borderPadding + " partItemSize:" + partItemSize
                + " partListHeight:" + rowHeight);

        LinearLayout.LayoutParams backBtnLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        backBtnLayoutParams.weight = 1f;

        // The back button stays out of the menu until hasBackButton is set true before
        // showMenuList.
        hasBackButton = false;
        backButton = new ImageButton(host);
        backButton.setImageResource(Drawables.backIcon);
        backButton.setBackgroundDrawable(host.getResources().getDrawable(Drawables.backButtonBackground));
        backButton.setLayoutParams(backBtnLayoutParams);
        backButton.setOnClickListener(this::onBackClick);

        // Measured once here so that createThumbnailMenu can subtract backButtonWidth from the
        // screen width when it sizes items.
        backButton.measure(screenWidth,screenHeight);
        backButtonWidth = backButton.getMeasuredWidth();

        Logger.log("BaseUIHelper","backButtonWidth:"+backButtonWidth);


    }

    /**
     * On press or drag, asks contentContainer not to intercept the gesture, so dragging along the
     * bar keeps moving it. Returning false lets the SeekBar still handle the event itself.
     */
    private boolean onFirstBarTouch(View v, MotionEvent event){
        if(event.getAction()==MotionEvent.ACTION_DOWN
                || event.getAction()==MotionEvent.ACTION_MOVE){
            contentContainer.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Same intercept guard for the dual panel's second bar.
     */
    private boolean onSecondBarTouch(View v, MotionEvent event){
        if(event.getAction()==MotionEvent.ACTION_DOWN
                || event.getAction()==MotionEvent.ACTION_MOVE){
            contentContainer.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }



    /**
     * Only one listener is held; a later call replaces it, and null silences every callback.
     */
    public void setListener(PanelListenerImp listener) {
        this.listener = listener;
    }

    /**
     * Init host.
     */
    public void initHost() {
        host.prepare();
    }

    /**
     * Handle host event.
     */
    public void handleHostEvent() {
        host.dispatchEvent();
    }

    /**
     * Toggle color picker.
     *
     * @param id    the id
     * @param color the color
     */
    protected void toggleColorPicker(int id, int color) {
        // Opens the color panel without the alpha row.
        toggleColorPanel(id, color, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void toggleColorPanel(int id, int color, boolean isAlpha) {
        // The same id as the open panel closes it. Another id opens the new panel, and showModal
        // then removes the old one without a slide-out.
        if (openedIndex == id) {
            dismissModal();
            openedIndex = -1;
            return;
        }
        openedIndex = id;
        View pickerView;
        pickerView = host.getLayoutInflater().inflate(Layouts.colorPickerPanel, null);

        pickerView.setBackgroundDrawable(frameDrawable);
        // Fixed 50 px padding here, while the other panels use borderWidth.
        pickerView.setPadding(50, 50, 50, 50);

        selectedColor = color;
        if (isAlpha) {
            // Shows the alpha row. Its bar is seeded from the current alpha after the listener is
            // attached; for example, alpha 255 gives progress 100. If that differs from the bar's
            // current progress, onProgressChanged fires and reports the color.
            pickerView.findViewById(Ids.alphaLayout).setVisibility(View.VISIBLE);
            ((SeekBar) pickerView.findViewById(Ids.firstSeekBar))
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                            // Maps progress 0..100 to alpha 0..255 and keeps the RGB. Example:
                            // progress 50 gives 127, so 0xFF336699 becomes 0x7F336699.
                            selectedColor =
                                    ((int) ((progress / 100f) * 255) << 24) | (selectedColor & 0xffffff);

                            if (listener != null) {
                                listener.onColorChanged(selectedColor);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

            ((SeekBar) pickerView.findViewById(Ids.firstSeekBar))
                    .setProgress((int) (((selectedColor >>> 24) / 255f) * 100));

        } else {
            pickerView.findViewById(Ids.alphaLayout).setVisibility(View.GONE);
        }
        // Decoded only once and reused by later color panels.
        if (colorSourceBitmap == null)
            colorSourceBitmap = BitmapFactory.decodeResource(host.getResources(), Drawables.colorStrip);

        // colorStrip receives the touches; colorCursor is the marker, moved through its left
        // margin.
        final View colorSelector = pickerView.findViewById(Ids.colorStrip);
        final View colorGrid = pickerView.findViewById(Ids.colorCursor);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorGrid.getLayoutParams();

        // Touch positions are scaled from view width to this bitmap width before sampling a pixel.
        final int bitmapWidth = colorSourceBitmap.getWidth();

        colorSelector.setOnTouchListener( (v, event)-> onColorStripTouch(lp,colorGrid,bitmapWidth,v,event));

        // Widths are 0 until layout, so cursor placement waits for the first layout pass and then
        // unregisters itself so that it runs once.
        colorSelector.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = colorSelector.getWidth();
                        // Scans each view column, samples the bitmap at the scaled x on row 10,
                        // and compares RGB only; the first match centers the cursor there.
                        // Example: with a 600 px view and a 300 px bitmap, column 100 samples x
                        // 50. With no match, the cursor keeps its layout position.
                        for (int i = 0; i < width; i++) {
                            int curColor =
                                    colorSourceBitmap.getPixel((int) (i * 1f / width * bitmapWidth), 10)
                                            & 0x00ffffff;

                            if (curColor == (color & 0x00ffffff)) {
                                lp.leftMargin = i - colorGrid.getWidth() / 2;
                                colorGrid.setLayoutParams(lp);
                                break;
                            }
                        }

                        colorSelector.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });

        // The panel slides in from 300 px below.
        showModal(pickerView, 200, 300);
    }


    /**
     * Progress values run from 0 to 1 and become bar positions from 0 to 100.
     */
    protected void toggleDualSeekPanel(int id,  float progress1, float progress2) {
        if (openedIndex == id) {
            dismissModal();
            openedIndex = -1;
            return;
        }
        openedIndex = id;
        View contentView = createDualSeekPanel(progress1,progress2);
        contentView.setBackgroundDrawable(frameDrawable);
        contentView.setPadding(borderWidth, borderWidth * 2, borderWidth, 0);
        showModal(contentView, 200, 200);
    }


    /**
     * Show menu list.
     */
    protected void showMenuList() {
        Logger.log("BaseUIHelper", "showMenuList()");

        // The frame stroke is recolored to the menu background, so panels opened afterwards match
        // the current menu color.
        if (frameDrawable != null){
            frameDrawable.setStroke(borderWidth, host.getResources().getColor(backgroundColor));
        }

        // Building the menu replaces thumbnailLayout and thumbnailScroll at once, even while the
        // old strip is still shown and animating out.
        ViewGroup menuListContainer = (ViewGroup)createThumbnailMenu(_gridController);
        menuListContainer.setPadding(10,25,10,10);

        // Cancelling a running swap triggers its end listener, which restores full alpha. If the
        // swap had not reached its midpoint, its pending list is never attached and the new
        // animation takes over.
        if (menuAnimator != null && menuAnimator.isRunning()) {
            menuAnimator.cancel();
            menuAnimator = null;
        }
        Logger.log("BaseUIHelper","\t menusLl.getChildCount():" + menuContainer.getChildCount());

        // With a menu already shown, the old one fades and slides down, then the new one rises.
        // With an empty container, the new menu appears at once.
        if (menuContainer.getChildCount() > 0) {

            // -2 tells the animation to swap in the new menu once the old one is hidden
            selectedPosition = -2;
            // This refresh applies to the new, not yet attached strip, or to the grid adapter if a
            // grid is showing; with -2, no child is highlighted.
            refreshSelection(false);
            // A height of 0 means the container is not laid out yet; 200 px is then used as the
            // slide distance.
            int h = menuContainer.getHeight() == 0 ? 200 : menuContainer.getHeight();

             // Values from -1 to 0 drive the fade-out of the old menu and values from 0 to 1 the
             // fade-in of the new one, over 400 ms in total.
             menuAnimator = ValueAnimator.ofFloat(-1, 0f, 1f);
            menuAnimator.setDuration(400);
            menuAnimator.addUpdateListener((a)-> onMenuAnimationUpdate(h,menuListContainer,a));
            menuAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs on both end and cancel, so the backgrounds never stay partly
                    // transparent.
                    menuContainer.getBackground().setAlpha((int) (255));
                    toolbar.getBackground().setAlpha(255);
                }
            });
            menuAnimator.start();
        } else {

            Logger.log("BaseUIHelper","\t oldView null");

            menuContainer.removeAllViews();

            // Here the back button is added before the list, while the animated path adds it after
            // the list.
            if (hasBackButton)
                menuContainer.addView(backButton);

            menuContainer.addView(menuListContainer);


            ((GradientDrawable) selectedDrawable).setStroke(4, host.getResources().getColor(backgroundColor));
            menuContainer.setBackgroundColor(host.getResources().getColor(backgroundColor));
            toolbar.setBackgroundColor(host.getResources().getColor(backgroundColor));
            // setStatusBarColor exists only from Lollipop (API 21) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                host.getWindow().setStatusBarColor(host.getResources().getColor(backgroundSelectedColor));
            }

            // Resets alpha in case an earlier animation left the backgrounds faded.
            menuContainer.getBackground().setAlpha(255);
            toolbar.getBackground().setAlpha(255);

        }

    }


    /**
     * On color strip touch boolean.
     *
     * @param layoutParams    the layout params
     * @param colorStripView     the color strip view
     * @param bitmapWidth     the bitmap width
     * @param colorSelectView the color selector view
     * @param event           the event
     * @return the boolean
     */

    private boolean onColorStripTouch(final LinearLayout.LayoutParams layoutParams,
                                      final View colorStripView,
                                      final int bitmapWidth,
                                      final View colorSelectView,
                                      MotionEvent event) {
        // x is relative to the strip view that received the touch. The cursor is centered on it
        // even when x lies outside the strip.
        float x = event.getX();

        // The cursor, passed in as colorStripView, takes the new margin from the shared params.
        layoutParams.leftMargin = (int) x - colorStripView.getWidth() / 2;

        colorStripView.setLayoutParams(layoutParams);

        // Example: x 150 on a 600 px strip with a 300 px bitmap gives column 75.
        int imageX = (int) ((x / colorSelectView.getWidth()) * bitmapWidth);

        // Keeps getPixel in range; a column at or past either edge, including 0, leaves the color
        // unchanged but still consumes the touch.
        if (imageX <= 0 || imageX >= bitmapWidth)
            return true;

        int newColor = colorSourceBitmap.getPixel(imageX, 10);

        newColor = newColor & 0x00ffffff;
        // The new RGB is combined with the current alpha byte.
        selectedColor = newColor | (selectedColor & (0xff << 24));

        if (this.listener != null) {
            this.listener.onColorChanged(selectedColor);
        }
        // Always true, so the strip keeps receiving the move events of the same gesture.
        return true;
    }



    private void onMenuAnimationUpdate(int height, ViewGroup menuListContainer, ValueAnimator valueAnimator){
        // The value runs from -1 to 1 over the animation started by showMenuList.
        Float f = (Float) valueAnimator.getAnimatedValue();

        // Fade-out half: as f goes from -1 to 0, alpha drops from 255 to 0 and the old children
        // slide down from 0 to height. Example: f of -0.5 gives alpha 127 and an offset of half
        // the height.
        if (f < 0) {

            menuContainer.getBackground().setAlpha((int) (255 * (-f)));
            toolbar.getBackground().setAlpha( (int) (255 * (-f)));

            // Only children 0 and 1 move, which are the menu list and the back button in either
            // order.
            menuContainer.getChildAt(0).setTranslationY((1 + f) * height);

            if(menuContainer.getChildAt(1)!=null){
                menuContainer.getChildAt(1).setTranslationY((1 + f) * height);
            }

        } else {

            // The first frame with f at or above 0 swaps the menus; resetting the marker to -1
            // makes this block run only once.
            if (selectedPosition == -2) {
                selectedPosition = -1;

                menuContainer.removeAllViews();
                menuContainer.addView(menuListContainer);
                menuListContainer.setY(-height);

                if (hasBackButton) {
                    menuContainer.addView(backButton);
                    backButton.setY(-height);
                }

                ((GradientDrawable) selectedDrawable).setStroke(4, host.getResources().getColor(backgroundColor));

                menuContainer.setBackgroundColor(host.getResources().getColor(backgroundColor));

                toolbar.setBackgroundColor(host.getResources().getColor(backgroundColor));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    host.getWindow().setStatusBarColor(host.getResources().getColor(backgroundSelectedColor));
                }


            }
            // Fade-in half: as f goes from 0 to 1, alpha rises from 0 to 255 and the new list
            // slides up from height to 0. Example: f of 0.25 gives alpha 63 and an offset of 0.75
            // of the height.
            menuContainer.getBackground().setAlpha((int) (255 * f));
            toolbar.getBackground().setAlpha((int) (255 * f));

            menuListContainer.setTranslationY((1 - f) * height);
            if (hasBackButton) {
                backButton.setTranslationY((1 - f) * height);
            }

        }

    }

    /**
     * Reports true only for the second mode button; any other id, including -1 from a cleared
     * group, reports false.
     */
    private void onModeChanged(final RadioGroup radioGroup, final int id) {
        if (listener != null) {
            listener.onModeToggled(id == Ids.secondModeButton);
        }
    }

    /**
     * Gets grid panel.
     *
     * @param id the id
     * @return the grid panel
     */
    protected  View createGridPanel(int id) {
        // The inflated layout must contain a GridView with Ids.gridView, and for panel 1 a
        // RadioGroup with Ids.modeGroup.
        return host.getLayoutInflater().inflate(Layouts.gridPanel, null);
    }


    /**
     * Toggle grid panel.
     *
     * @param id the id
     */
    protected void toggleGridPanel(int id) {
        if (openedIndex == id) {
            dismissModal();
            openedIndex = -1;
            return;
        }
        openedIndex = id;
        // Reset before createGridPanel runs, so only a value set during that call affects the
        // height below.
        hasExtraRow = false;
        View contentView = createGridPanel(id);
        contentView.setBackgroundDrawable(frameDrawable);
        contentView.setPadding(borderWidth, borderWidth * 2, borderWidth, borderWidth * 2);

        gridView = contentView.findViewById(Ids.gridView);

        // Fits as many columns as the width less 50 px allows, capped at 6. Example: (720 - 50) /
        // 90 = 7, which is capped to 6.
        int partColumnCount = (screenWidth - 50) / partItemSize;
        if (partColumnCount > 6)
            partColumnCount = 6;
        gridView.setNumColumns(partColumnCount);

        // Every cell is a partItemSize square.
        final AbsListView.LayoutParams cellLayoutParams = new AbsListView.LayoutParams(partItemSize, partItemSize);

        // Built only once; later openings reuse it, together with the cell params captured when it
        // was created.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {

                    // Null items yield an empty grid.
                    return (items == null ? 0 : items.size());
                }

                @Override
                public Object getItem(int i) {
                    return null;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {

                    if (view == null) {
                        view = new ImageView(host);
                        view.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
                    }
                    view.setLayoutParams(cellLayoutParams);
                    if (i < items.size()) {
                        Thumbnail entity = items.get(i);
                        ImageView imageView = (ImageView) view;
                        // A live bitmap held by a BitmapDrawable background is recycled before the
                        // cell is refilled.
                        Drawable drawable = imageView.getBackground();
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            if (bitmapDrawable.getBitmap() != null
                                    && !bitmapDrawable.getBitmap().isRecycled()) {
                                bitmapDrawable.getBitmap().recycle();
                            }
                        }
                        // An asset path takes precedence over the in-memory bitmap.
                        if (entity.getAssetPath() != null) {
                            imageView.setImageBitmap(AssetLoader.load(entity.getAssetPath(), 1));
                        } else {
                            imageView.setImageBitmap(entity.getBitmap());
                        }
                        // The highlight follows selectedPosition, so refreshSelection only needs
                        // to call notifyDataSetChanged.
                        if (i == selectedPosition) {
                            imageView.setBackgroundDrawable(selectedDrawable);
                        } else {
                            imageView.setBackgroundDrawable(null);
                        }
                    }

                    return view;
                }
            };
        }
        gridView.setAdapter(adapter);
        // Scrolls to the selected item; -1 or -2 matches no item.
        gridView.setSelection(selectedPosition);
        gridView.setOnItemClickListener(_adapterViewItemClickListener);

        int fixHeight = 0;
        // items must be non-null here. Height by item count: up to 6 gives 1.2 rows (108 px with
        // 90 px rows), plus one row when hasExtraRow is set; up to 12 gives 2 rows; more gives 3
        // rows and the grid scrolls.
        if (items.size() <= 6) {
            fixHeight = (int) (rowHeight * 1.2);
            if (hasExtraRow) {
                fixHeight += rowHeight;
            }
        } else if (items.size() <= 12) {
            fixHeight = rowHeight * 2;
        } else {
            fixHeight = rowHeight * 3;
        }

        // The mode radio group is shown only for panel id 1, and only when showRadioGroup is set.
        if (openedIndex == 1 && showRadioGroup) {

            RadioGroup radioGroup = contentView.findViewById(Ids.modeGroup);

            radioGroup.setVisibility(View.VISIBLE);
            RadioButton btnOne = radioGroup.findViewById(Ids.firstModeButton);
            RadioButton btnTwo = radioGroup.findViewById(Ids.secondModeButton);
            // The checks are set before the listener is attached, so restoring the saved state
            // does not report a mode change.
            btnOne.setChecked(!useSecondMode);
            btnTwo.setChecked(useSecondMode);

            radioGroup.setOnCheckedChangeListener( (g, id2)-> onModeChanged(g, id2) );
        }



        // showModalIn reads the layoutParams field, so a fixed-height copy that keeps the negative
        // bottom margin is swapped in for this call and the shared params are restored afterwards.
        LinearLayout.LayoutParams oldLp = layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fixHeight);
        layoutParams.bottomMargin = oldLp.bottomMargin;

        // The grid slides in from fixHeight below, which is its own height.
        showModal(contentView, 200, fixHeight);

        layoutParams = oldLp;

    }

    /**
     * A null factory selects the built-in labelled seek bar.
     */
    protected void toggleTextSeekPanel(int id, int textResId, float progress) {
        toggleCustomPanel(null, id, textResId, progress);
    }

    private View createDualSeekPanel(float progress1, float progress2) {
        View contentView;
        contentView = host.getLayoutInflater().inflate(Layouts.dualSeekPanel, null);
        SeekBar seekBar = contentView.findViewById(Ids.firstSeekBar);
        // Progress is set before the listener is attached, so the initial value fires no callback.
        // Example: 0.35 becomes 35.
        seekBar.setProgress((int) (progress1 * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (listener != null) {
                    // Changed fires on every move, and Committed fires once when the finger lifts;
                    // both carry progress / 100.
                    listener.onFirstValueChanged(i / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = seekBar.getProgress();

                if (listener != null) {
                    listener.onFirstValueCommitted(progress / 100f);
                }
            }
        });
        // Keeps the container from intercepting drags on this bar.
        seekBar.setOnTouchListener( (v,e)-> onFirstBarTouch(v,e));
        seekBar = contentView.findViewById(Ids.secondSeekBar);
        seekBar.setProgress((int) (progress2 * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (listener != null) {
                    listener.onSecondValueChanged(i / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (listener != null) {
                    listener.onSecondValueCommitted(progress / 100f);
                }
            }
        });

        seekBar.setOnTouchListener( (v,e)-> onSecondBarTouch(v,e));
        return contentView;
    }

    private View createTextSeekPanel(int textResId, float progress) {
        View contentView;
        contentView = host.getLayoutInflater().inflate(Layouts.textSeekPanel, null);
        TextView text = contentView.findViewById(Ids.seekLabel);
        text.setText(textResId);
        SeekBar seekBar = contentView.findViewById(Ids.firstSeekBar);
        // Same 0..1 to 0..100 seeding, done before the listener so it is not reported.
        seekBar.setProgress((int) (progress * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (listener != null) {
                    listener.onFirstValueChanged(i / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = seekBar.getProgress();
                if (listener != null) {
                    listener.onFirstValueCommitted(progress / 100f);
                }
            }
        });
        seekBar.setOnTouchListener((v,e)->onSingleBarTouch(v,e));
        return contentView;
    }

    /**
     * Same intercept guard as the dual bars, used for the single labelled bar.
     */
    private boolean onSingleBarTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN
                || event.getAction()==MotionEvent.ACTION_MOVE){
            contentContainer.requestDisallowInterceptTouchEvent(true);
        }

        return false;
    }


    /**
     * Toggle custom panel.
     *
     * @param viewFactory the view factory, or null for the text seek panel
     * @param id          the id
     * @param textResId   the text res id
     * @param progress    the progress
     */
    protected void toggleCustomPanel(ViewFactory viewFactory, int id, int textResId, float progress) {
        if (openedIndex == id) {
            dismissModal();
            openedIndex = -1;
            return;
        }
        openedIndex = id;
        View contentView;

        // A null factory builds the labelled seek bar; otherwise the factory receives the same
        // label id and progress.
        if (viewFactory == null) {
            contentView = createTextSeekPanel(textResId, progress);
        } else {
            contentView = viewFactory.createView(textResId, progress);
        }

        contentView.setBackgroundDrawable(frameDrawable);
        contentView.setPadding(borderWidth, borderWidth * 2, borderWidth, 0);

        showModal(contentView, 200, 200);
    }

    /**
     * Toggle view panel.
     *
     * @param id          the id
     * @param contentView the content view
     */
    protected void toggleViewPanel(int id, View contentView) {
        if (openedIndex == id) {
            dismissModal();
            openedIndex = -1;
            return;
        }
        openedIndex = id;

        contentView.setBackgroundDrawable(frameDrawable);
        contentView.setPadding(borderWidth, borderWidth * 2, borderWidth, 0);
        // The panel is fixed at three rows tall, for example 270 px with 90 px rows, using the
        // same layoutParams swap as the grid.
        int height = rowHeight * 3;
        LinearLayout.LayoutParams oldLp = layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.bottomMargin = oldLp.bottomMargin;

        showModal(contentView, 200, height);

        layoutParams = oldLp;
    }

    /**
     * Toggle text panel.
     *
     * @param text the text
     */
    protected void toggleTextPanel(String text) {
        // Does not touch openedIndex; each call replaces whatever modal is open with a new text
        // panel.
        TextView textView = new TextView(host);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setPadding(10, 20, 10, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundDrawable(frameDrawable);
        // This later padding replaces the 10/20/10/20 set above.
        textView.setPadding(10, 50, 10, 50);
        showModal(textView, 200, 200);

    }


    /**
     * Show modal.
     *
     * @param contentView  the content view
     * @param duration     the duration
     * @param bottomOffset the bottom offset
     */
    private void showModal(View contentView, int duration, float bottomOffset) {

        // Every modal goes into contentContainer.
        showModalIn(contentContainer, contentView, duration, bottomOffset);

    }

    private void showModalIn(ViewGroup viewGroup, View contentView, int duration, float bottomOffset) {
        // The previous modal is removed at once, without a slide-out, before the new one is added.
        if (modalView != null && modalView.getParent() != null) {
            ((ViewGroup) modalView.getParent()).removeView(modalView);
        }
        modalView = contentView;
        if (contentView != null) {
            Logger.log("BaseUIHelper", "slideshow view height:" + contentView.getHeight());

            viewGroup.addView(contentView, layoutParams);
            // Stored so that dismissal slides the panel back the same distance.
            modalViewOriginY = bottomOffset;
            contentView.setTranslationY(bottomOffset);
            // The panel starts bottomOffset px below its place and rises to it over duration ms.
            contentView.animate().setDuration(duration).translationY(0);

        }
    }




    /**
     * Dismiss view modal boolean.
     *
     * @return the boolean
     */
    public boolean dismissModal() {
        // Returns true only when a modal was present.
        return dismissModalWithCallback(null);
    }

    /**
     * Dismiss view modal with callback boolean.
     *
     * @param listener the listener
     * @return the boolean
     */
    public boolean dismissModalWithCallback(final AnimatorListenerAdapter listener) {
        // The parameter listener shadows the panel listener field. It receives onAnimationEnd with
        // the animation, or with null when nothing animates.
        Logger.log("BaseUIHelper", "dismissViewModal()");
        if (modalView != null) {

            final View dismissedView = modalView;
            final ViewGroup parent = (ViewGroup) modalView.getParent();

            // An attached modal slides back to its start offset in 200 ms and is removed at the
            // end; a detached one is cleared immediately.
            if (parent != null) {
                modalView
                        .animate()
                        .setDuration(200)
                        .translationY(modalViewOriginY)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Children are cleared first; AdapterView is skipped because its
                                // removeAllViews throws UnsupportedOperationException.
                                if (dismissedView instanceof ViewGroup
                                        && !(dismissedView instanceof AdapterView)) {
                                    ((ViewGroup) dismissedView).removeAllViews();
                                }
                                parent.removeView(dismissedView);
                                // A new modal may be shown during the slide-out, so the field is
                                // cleared only if it still holds this one.
                                if (modalView == dismissedView) {
                                    modalView = null;
                                }
                                if (listener != null) {
                                    listener.onAnimationEnd(animation);
                                }
                            }
                        });
            } else {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                modalView = null;
            }

            return true;
        } else {
            // The callback still fires, with null, when nothing is open, so callers can chain work
            // without checking first.
            if (listener != null) {
                listener.onAnimationEnd(null);
            }


        }
        return false;
    }

    /**
     * While the grid still has a parent, the adapter redraws the highlights. Otherwise every strip
     * item gets its default background and the selectedPosition child is highlighted; an
     * out-of-range index such as -1 or -2 matches no child.
     */
    protected void refreshSelection(boolean moveToCenter) {
        if (adapter != null && gridView != null && gridView.getParent() != null) {
            adapter.notifyDataSetChanged();
        } else if (thumbnailLayout != null && items != null) {

            for (int i = 0; i < items.size(); i++) {

                View item = thumbnailLayout.getChildAt(i);
                if (item != null) {
                    item.setBackgroundResource(Drawables.itemBackground);
                }
            }

            View itemView = thumbnailLayout.getChildAt(selectedPosition);
            if (itemView != null) {
                if (moveToCenter) {
                    int left = itemView.getLeft();
                    int top = itemView.getTop();
                    int width = itemView.getWidth();
                    // Scrolls so the item's center meets the screen center. Example: with left
                    // 450, width 90 and a 720 px screen, x = 450 - 315 = 135.
                    int x = left - (screenWidth - width) / 2;
                    thumbnailScroll.scrollTo(x, top);
                }

                itemView.setBackgroundDrawable(selectedDrawable);
            }

        }
    }


    /**
     * Package-visible flag; when true, showMenuList and createThumbnailMenu include the back
     * button and reserve its width.
     */
    boolean hasBackButton;

    /**
     * Builds a row of thumbnail items inside a HorizontalScrollView that uses the weight-5 params.
     * Each item gets its index as view id and the given click listener.
     */
    private View createThumbnailMenu(View.OnClickListener onClickListener) {

        // LinearLayout's default orientation is horizontal, so the items form a single row.
        LinearLayout partLl = new LinearLayout(host);
        partLl.setLayoutParams(layoutParams);

        thumbnailLayout = partLl;

        thumbnailScroll = new HorizontalScrollView(host);


        thumbnailScroll.setHorizontalScrollBarEnabled(false);
        thumbnailScroll.setFillViewport(true);
        thumbnailScroll.addView(thumbnailLayout);
        thumbnailScroll.setLayoutParams(scrollLayoutParams);


        if (items != null && items.size() > 0) {

            LinearLayout.LayoutParams itemLp;
            int itemSize = partItemSize;

            int itemWidth = 0;

            // Up to 6 items share the width, less the back button, evenly. More items each get a
            // fifth of it with the back button or a sixth without, and the strip scrolls. Example:
            // 720 px and 4 items without the back button gives 180 px per slot.
            if (items.size() <= 6) {
                if (hasBackButton) {

                    itemWidth = (screenWidth - backButtonWidth) / items.size();
                } else {
                    itemWidth = screenWidth/ items.size();
                }
            } else {
                if (hasBackButton) {
                    itemWidth = (screenWidth - backButtonWidth) / 5;
                } else {
                    itemWidth = screenWidth/ 6;
                }
            }


            for (int i = 0; i < items.size(); i++) {

                if (i < items.size()) {

                    Thumbnail entity = items.get(i);

                    Bitmap bitmap ;

                    if (entity.getAssetPath() != null) {
                        bitmap = AssetLoader.load(entity.getAssetPath(), 1);
                    } else {
                        bitmap = entity.getBitmap();
                    }

                    View view = null;

                    // Items with a title become text items, rowHeight tall, with the bitmap drawn
                    // above the text. The others become image views partItemSize square.
                    boolean isText = entity.getTitle() != null;

                    int width = 0;
                    int height = 0;

                    if (isText) {
                        width = partItemSize;
                        height = rowHeight;
                    } else {
                        width = partItemSize;
                        height = itemSize;
                    }


                    int horPadding = 0;
                    int verPadddting  = 0;
                    // Margins center the fixed-size item in its slot. Example: a 90 px item in a
                    // 180 px slot gets 45 px on each side, and a 90 px image in a 90 px row gets
                    // no vertical margin.
                    if (itemWidth > width )
                        horPadding =  (itemWidth-width)/2;
                    if (rowHeight > height)
                        verPadddting = (rowHeight-height)/2;

                    itemLp = new LinearLayout.LayoutParams(width,height);

                    itemLp.setMargins( horPadding, verPadddting, horPadding, verPadddting);
                    itemLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                    if (isText) {
                        TextView tv = new TextView(host);

                        view = tv;
                        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        tv.setTextColor(Color.WHITE);
                        tv.setTextSize(12);
                        Drawable d = new BitmapDrawable(host.getResources(), bitmap);
                        // The icon is drawn as a square at two thirds of the item width, for
                        // example 60 px for a 90 px item.
                        int drawableWidth = width * 2 / 3;
                        int drawableHeight = drawableWidth;
                        d.setBounds(0, 0, drawableWidth, drawableHeight);
                        tv.setCompoundDrawables(null, d, null, null);
                        tv.setText(entity.getTitle());

                    } else {
                        view = new ImageView(host);
                        ImageView iv = (ImageView)view;
                        Drawable d = new BitmapDrawable(host.getResources(), bitmap);
                        d.setBounds(0, 0, width, height);
                        iv.setImageDrawable(d);
                    }
                    view.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
                    view.setLayoutParams(itemLp);
                    // The id is the item index, which the click listeners report back.
                    view.setId(i);
                    view.setOnClickListener(onClickListener);
                    view.setClickable(true);

                    view.setBackgroundResource(Drawables.itemBackground);
                    partLl.addView(view);
                }
            }
        }

        // Posted so that centering runs after layout has given the items their positions.
        thumbnailScroll.post(()-> scrollToSelected());

        return thumbnailScroll;
    }



    private void scrollToSelected(){
        refreshSelection(true);
    }

    /**
     * The back button hands off to the host's own back handling.
     */
    private void onBackClick(View view){
        goBack();
    }

    private void goBack(){
        host.onBackPressed();
    }

}
