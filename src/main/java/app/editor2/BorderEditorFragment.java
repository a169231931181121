/*
 * Collage editor with a border color and background operations on a CollageEditorGlView. Menu
 * items and the add button fill empty photo slots, page lists switch effect or background
 * operations, and a color panel edits the border color. borderColor mirrors the last value sent to
 * the view so the panel reopens with it. Stored random codes can change the background operation,
 * the pattern and the effect.
 */
package app.editor2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import host.ActivityContext;
import app.collage.Ids;
import app.collage.SettingsActivity;
import app.collage.StringIds;
import app.collage.part.BackgroundHelper;
import app.collage.part.PhotoPartHelper;
import app.editor.UiDelegate;
import model.Thumbnail;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import app.ui.gl.ImageTransform;
import ui.menu.PatternPanel;
import app.util2.LegacyPathUtils;
import collage.CollageEditorGlView;
import collage.render.EditorGlView;
import overlay.PhotoPartOverlay;

public class BorderEditorFragment extends EditorBase {

    /**
     * Last border color sent to the view; reset by setupContent and given to the color panel as
     * its start value.
     */
    private int borderColor;

    public BorderEditorFragment(ActivityContext activity) {
        super(activity);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Replaces what the superclass loaded with the op list stored under 33.
        operationCodes = SettingsActivity.loadRandomOps(33, host);
    }

    @Override
    public void onStateChanged(int btnId) {
        if (btnId == Ids.btnAdd) {
            ((CollageEditorGlView) glView).setCurOverlayId(-1);

            // The current overlay id is set to -1 before counting empty slots; with none left a
            // toast is shown, otherwise showAddPhotos gets the count after the menu animates out.
            final int c = ((CollageEditorGlView) glView).getNumOfEmptyOverlays();
            if (c <= 0) {
                LegacyPathUtils.showToast(host, host.getString(StringIds.noEmptySlots));
                return;
            }

            // With mode -1, later page picks match no case in onPageSelected, which then only
            // refreshes the pager.
            openedIndex = -1;
            dismissModalWithCallback(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    pickPhotos(c);
                }
            });
            return;
        }
        super.onStateChanged(btnId);
    }

    @Override
    public void applyOperations() {
        // Apply the stored random operations
        if (operationCodes != null) {
            // Codes run in stored order: "1" picks and applies a random background operation, "11"
            // a random pattern, "0" a random operation; others are ignored, and no render is
            // requested here.
            for (String op : operationCodes) {
                if ("1".equals(op)) {
                    pickRandomAssetOverlay();
                    ((CollageEditorGlView) glView).setBgOperation(secondaryOverlay);
                } else if ("11".equals(op)) {
                    ((PatternPanel) adjustHelper).pickRandom();
                } else if ("0".equals(op)) {
                    pickRandomSelectableOverlay();
                    applyOperation();
                }
            }
        }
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
    public void replaceSourceImage(Uri uri) {
        Log.d("BaseEditorHelper", "changeImage");

        ((CollageEditorGlView) glView).setOverlayImage(uri);
    }

    @Override
    protected void createAdjustHelper() {
        adjustHelper = new BackgroundHelper(host, this, (EditorGlView) glView);
    }

    @Override
    public void onRelease() {
        // After the superclass teardown, both the background operation and the effect operation
        // are applied to the view again.
        super.onRelease();
        ((CollageEditorGlView) glView).setBgOperation(secondaryOverlay);
        applyOperation();
    }

    @Override
    protected void createMenuHelper() {
        // One PhotoPartHelper is both the menu helper and the helper returned for photo parts.
        overlayController = new PhotoPartHelper(host, this, (EditorGlView) glView);
        menuHelper = overlayController;
    }

    @Override
    protected UiDelegate helperFor(ImageTransform overlay) {
        UiDelegate helper = null;
        if (overlay != null) {
            if (overlay instanceof PhotoPartOverlay) {
                // This method sets overlaySelected true and never clears it.
                overlaySelected = true;
                helper = overlayController;
            } else {
                helper = super.helperFor(overlay);
            }
        }
        return helper;
    }

    @Override
    public void onItemSelected(int position) {
        // Out-of-range positions are ignored; modes other than 1 and 2 change nothing but still
        // refresh the pager.
        if (position >= items.size()) {
            return;
        }
        Thumbnail op = items.get(position);
        switch (openedIndex) {
            case 1:
                primaryOverlay = op;
                selectedPosition = position;
                glView.setOperation(op);

                break;
            // Mode 2 changes the background operation, kept in secondaryOverlay for onDestroy
            // and random ops.
            case 2:
                secondaryOverlay = op;
                selectedPosition = position;
                ((CollageEditorGlView) glView).setBgOperation(op);
                break;
        }
        refreshSelection(false);
    }

    @Override
    protected void onLayoutReady() {
        glView = new CollageEditorGlView(host, this, debugLog);
    }

    @Override
    public void onColorChanged(int size) {
        // The value is stored as borderColor before reaching the view, so the panel opened from
        // onMenuSelected starts from it.
        borderColor = size;
        ((CollageEditorGlView) glView).setBorderColor(size);
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        primaryOverlay = filterOverlays.get(0);
        // With no background operations the current one is null.
        secondaryOverlay = assetOverlays.isEmpty() ? null : assetOverlays.get(0);
        // Fixed starting border color, reset on every setupContent call.
        borderColor = 9782581;
    }

    @Override
    protected void buildMenuItems() {
        // Built once; positions feed onMenuSelected, which handles action ids 6 and 104 and passes
        // the rest to super.
        if (menuItems == null) {
            menuItems = new ArrayList<>();

            menuItems.add(new IconMenuItem(host.getString(StringIds.menuBackground),     "menus/menu_bg_texture.png",    8));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuFrame),         "menus/menu_frame.png",         2));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuEffect),     "menus/menu_effect.png",        1));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuDraw),     "menus/menu_draw.png",          15));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuSticker),     "menus/menu_sticker.png",       10));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuBorder),     "menus/menu_frame.png",         6));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuRandom),     "menus/menu_random.png",        11));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuText),     "menus/menu_text.png",          5));
            menuItems.add(new IconMenuItem(host.getString(StringIds.menuAdd),     "menus/menu_add.png",           104));
        }
    }

    @Override
    public void onMenuItemSelected(int pos) {
        if (pos >= menuItems.size()) {
            return;
        }
        MenuItem2 m = (MenuItem2) menuItems.get(pos);

        switch (m.getCommand()) {
            // Opens the color panel after the menu animates out, starting from borderColor.
            case 6: // Border mode
                dismissModalWithCallback(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        toggleColorPicker(6, borderColor);
                    }
                });
                break;
            case 104: // Add slot
                ((CollageEditorGlView)glView).setCurOverlayId(-1);

                // Same flow as the add button: the overlay id is set to -1, a toast and early
                // return when no slot is empty, otherwise add photos for the empty count.
                final int c = ((CollageEditorGlView) glView).getNumOfEmptyOverlays();
                if (c <= 0) {
                    LegacyPathUtils.showToast(host, host.getString(StringIds.noEmptySlots));
                    return;
                }
                openedIndex = -1;
                dismissModalWithCallback(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        pickPhotos(c);
                    }
                });
                break;
            default:
                super.onMenuItemSelected(pos);
        }
    }

}
