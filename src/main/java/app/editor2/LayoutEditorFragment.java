/*
 * Layout-based collage editor on a LayoutGlView. setupContent picks a layout sized to the photo
 * count, either from an intent template index or at random. The menu and page list swap layouts
 * and tune border width and corner radius. Selecting a PartOverlay or a CellLayout shows
 * ArrowIndicators placed from the GL viewport, and other selections hide them. Stored random codes
 * can change the layout, the pattern and the effect.
 */
package app.editor2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import host.ActivityContext;
import app.collage.SettingsActivity;
import app.collage.Ids;
import app.collage.StringIds;
import app.curve.CellLayout;
import app.editor.UiDelegate;
import model.Thumbnail;
import data.ListFactory;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import app.ui.gl.ImageTransform;
import app.callback2.EditorCallback;
import ui.menu.PatternPanel;
import app.collage.part.BackgroundHelper;
import app.collage.part.PartOverlayHelper;
import app.util2.LegacyPathUtils;
import collage.LayoutGlView;
import collage.render.EditorGlView;
import editor.ArrowIndicators;
import overlay.PartOverlay;

public class LayoutEditorFragment extends EditorBase {

    protected Thumbnail currentLayout;

    /**
     * Candidate layouts for the current photo count, built in setupContent and reused by the
     * layout page list and by random selection.
     */
    private List<Thumbnail> layouts;

    private final ArrowIndicators viewportHelper;

    public LayoutEditorFragment(ActivityContext activity) {
        this(activity, activity.findViewById(Ids.editorRoot), null);
    }

    public LayoutEditorFragment(ActivityContext activity, View root, EditorCallback callback) {
        super(activity, root, callback);

        viewportHelper = new ArrowIndicators(root);

        // Show viewport indicators
        glView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: showing waits for the first layout pass, and the listener removes
                // itself right after.
                viewportHelper.show();
                glView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Places the arrows around the GL viewport rectangle using the view's current width and
     * height, so it must run after layout and on the UI thread, which refreshLayout ensures.
     */
    private void applyViewport() {
        RectF viewport = ((LayoutGlView) glView).getViewPort();
        viewportHelper.placeArrows(viewport, glView.getWidth(), glView.getHeight(), surfaceOffsetX);
    }

    /**
     * A changed CellLayout keeps the indicators visible and repositions them without calling
     * super; any other overlay goes to the inherited handler.
     */
    private void handleEvent(ImageTransform overlay) {
        if (overlay instanceof CellLayout) {
            viewportHelper.setVisible(true);
            refreshLayout();
            return;
        }
        super.onResult(overlay);
    }

    private void refreshLayout() {
        host.runOnUiThread(this::applyViewport);
    }

    /**
     * Swaps in a random layout with editing turned off and rebuilds; applyRandomOps requests the
     * render afterwards.
     */
    private void selectLayout() {
        currentLayout = pickRandomOverlay(layouts);
        ((LayoutGlView) glView).setLayout(currentLayout);
        ((LayoutGlView) glView).setEditing(false);
        ((LayoutGlView) glView).rebuild();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Replaces whatever the superclass loaded with the op list stored under 31.
        operationCodes = SettingsActivity.loadRandomOps(31, host);
    }

    @Override
    public void onStateChanged(int id) {
        // If every slot is filled, a toast is shown and nothing else changes; otherwise the
        // add-photo screen opens after the menu animates out, sized to the empty count, e.g. 2
        // empty slots give pickPhotos(2).
        if (id == Ids.btnAdd) {
            // Fill empty overlays or notify user
            int c = ((LayoutGlView) glView).getNumOfEmptyOverlays();
            if (c <= 0) {
                LegacyPathUtils.showToast(host, host.getString(StringIds.noEmptySlots));
                return;
            }
            final int count = c;

            // With mode -1, onPageSelected falls to its default case.
            openedIndex = -1;
            dismissModalWithCallback(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // Show add-photo overlays
                    pickPhotos(count);
                }
            });
            return;
        }
        super.onStateChanged(id);
    }

    @Override
    public void applyOperations() {
        // Apply the stored random operations
        if (operationCodes != null) {
            // Codes run in stored order: "10" picks a layout, "11" a random pattern, "0" a random
            // operation; unknown codes are ignored.
            for (String op : operationCodes) {
                if ("10".equals(op)) {
                    selectLayout();
                } else if ("11".equals(op)) {
                    ((PatternPanel) adjustHelper).pickRandom();
                } else if ("0".equals(op)) {
                    primaryOverlay = pickRandomOverlay(filterOverlays);
                    applyOperation();
                }
            }
        }
        glView.requestRender();
    }

    @Override
    protected void applyOperation() {
        glView.setOperation(primaryOverlay);
    }

    @Override
    public void onImageChosen(Uri uri) {
        replaceSourceImage(uri);
    }

    @Override
    public boolean areOverlaysEmpty() {
        return ((LayoutGlView) glView).areOverlaysEmpty();
    }

    @Override
    public void replaceSourceImage(Uri uri) {
        ((LayoutGlView) glView).replaceImage(uri);
    }

    @Override
    protected void resetOverlays() {
        viewportHelper.hide();
        super.resetOverlays();
    }

    @Override
    protected void createAdjustHelper() {
        // Background helper wired to helperCallback; the casts in EditorBase require this object
        // to also be a PatternPanel.
        adjustHelper = new BackgroundHelper(host, this, (EditorGlView) glView);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        applyOperation();
    }

    @Override
    protected void createMenuHelper() {
        // The same PartOverlayHelper serves as the menu helper and as the helper returned for a
        // PartOverlay.
        overlayController = new PartOverlayHelper(host, this, (EditorGlView) glView);
        menuHelper = overlayController;
    }

    @Override
    protected UiDelegate helperFor(ImageTransform overlay) {
        // Indicators start hidden on every call and only a PartOverlay turns them back on, so null
        // or other overlays end with them hidden; null also yields no helper.
        UiDelegate helper = null;
        viewportHelper.setVisible(false);
        if (overlay != null) {
            if (overlay instanceof PartOverlay) {
                viewportHelper.setVisible(true);
                helper = overlayController;
            } else {
                helper = super.helperFor(overlay);
            }
        }
        if (viewportHelper.isVisible()) {
            refreshLayout();
        } else {
            viewportHelper.hide();
        }
        return helper;
    }

    @Override
    public void onItemSelected(int position) {
        selectedPosition = position;
        refreshSelection(false);

        Thumbnail op = items.get(position);

        switch (openedIndex) {
            case 1:
                primaryOverlay = op;
                selectedPosition = position;
                applyOperation();
                break;

            // Mode 101 is the page list opened by the Layout menu item; picking a page swaps the
            // layout, rebuilds and renders.
            case 101:
                currentLayout = items.get(position);
                ((LayoutGlView) glView).setLayout(currentLayout);
                ((LayoutGlView) glView).setEditing(false);
                ((LayoutGlView) glView).rebuild();
                glView.requestRender();
                break;

            default:
                super.onItemSelected(position);
        }
    }

    /**
     * The slider value is divided by 20 for border width, and the Border panel multiplies by 20,
     * so 10 becomes 0.5 and shows as 10 again.
     */
    @Override
    public void onFirstValueChanged(float ratio) {
        ((LayoutGlView) glView).setBorderWidth(ratio / 20f);
        glView.requestRender();
    }

    @Override
    public void onProgress(ImageTransform overlay) {
        // While the indicators are up, selecting a CellLayout only repositions them; anything else
        // hides them on the UI thread and falls back to super.
        if (viewportHelper.isVisible() && overlay instanceof CellLayout) {
            refreshLayout();
        } else {
            host.runOnUiThread(viewportHelper::hide);
            super.onProgress(overlay);
        }
    }

    @Override
    public void onResult(ImageTransform overlay) {
        // Handling is posted to the UI thread because handleEvent touches the indicator views.
        host.runOnUiThread(() -> handleEvent(overlay));
    }

    @Override
    protected void onLayoutReady() {
        glView = new LayoutGlView(host, this, debugLog);
    }

    /**
     * Divided by 10 for the radius, and the Border panel shows radius times 10, so 25 maps to 2.5
     * and back to 25.
     */
    @Override
    public void onSecondValueChanged(float padding) {
        ((LayoutGlView) glView).setBorderRadius(padding / 10f);
        glView.requestRender();
    }

    @Override
    protected void initHelper() {
        // Build the layouts for the photo count and pick the one to show
        int count = imageUris.size();

        // With no chosen photos the count stays 0, and createLayouts(0) builds every layout.
        layouts = ListFactory.createLayouts(count == 0 ? imageUris.size() : count);

        int layoutId;
        // A template index in the intent extras wins; otherwise a random index from 0 to size
        // minus 1, e.g. 0 to 3 for 4 layouts.
        if (host.getIntent().getExtras() != null && host.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            layoutId = host.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        } else {
            layoutId = (int) (Math.random() * layouts.size());
        }

        if (currentLayout == null) {
            // An index past the end falls back to the first layout, e.g. index 7 with 4 layouts
            // picks index 0.
            if(layoutId >= layouts.size())
                layoutId = 0;

            currentLayout = layouts.get(layoutId);
        }

        ((LayoutGlView) glView).setLayout(currentLayout);

        // The layout is set on the GL view before the superclass setup runs; the default operation
        // is taken after it, and get(0) throws if operations is empty.
        super.initHelper();
        primaryOverlay = filterOverlays.get(0);
    }

    @Override
    protected void buildMenuItems() {
        // Built only once; onMenuSelected receives the list position, and action ids 101 and 102
        // are handled there while the rest go to the superclass.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuLayout),       "menus/menu_layout.png",        101));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuBorder),     "menus/menu_border_adjust.png", 102));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuBackground),     "menus/menu_bg_texture.png",    8));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuEffect),     "menus/menu_effect.png",        1));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuDraw),     "menus/menu_draw.png",          15));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuRandom),     "menus/menu_random.png",        11));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuSticker),     "menus/menu_sticker.png",       10));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuText),     "menus/menu_text.png",          5));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuResolution),       "menus/menu_reso.png",          3));
        }
    }

    @Override
    public void onMenuItemSelected(int pos) {
        if (pos >= menuItems.size()) {
            return;
        }
        MenuItem2 m = (MenuItem2) menuItems.get(pos);

        dismissModal();
        switch (m.getCommand()) {
            case 101: // Layout mode
                dismissModalWithCallback(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        items = layouts;
                        // indexOf yields -1 if currentLayout is not in the list.
                        selectedPosition = layouts.indexOf(currentLayout);
                        toggleGridPanel(101);
                    }
                });
                break;
            case 102: // Border mode
                dismissModalWithCallback(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // Panel values are scaled back to slider units, the inverse of
                        // onSplitChanged and onCornerRadiusChanged.
                        toggleDualSeekPanel(102, ((LayoutGlView) glView).getBorderWidth()*20, ((LayoutGlView) glView).getBorderRadius()*10);
                    }
                });
                break;

            default:
                super.onMenuItemSelected(pos);
        }
    }

}
