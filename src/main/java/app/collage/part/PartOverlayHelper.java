/*
 * Builds and handles the menu for a selected PartOverlay cell. A cell with an image gets effect,
 * flip, replace, swap, rotate, tilt and extra entries (menuState 1). An empty cell gets color,
 * camera and gallery (menuState 2). Swap runs over two selections: command 201 sets swapPending
 * after the animation and shows a hint, and the next PartOverlay selected is swapped with the
 * current partIndex instead of opening a menu. pickAndReset clears a pending swap. Border color is
 * read for command 206 and written back through onColorChanged.
 */
package app.collage.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import collage.render.EditorGlView;
import app.base.AppContext;
import app.base.CM;
import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import app.ui.gl.ImageTransform;
import logging.Logger;
import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import overlay.PartOverlay;

public class PartOverlayHelper extends PartHelper {
    private boolean swapPending;

    public PartOverlayHelper(ActivityContext context, ImageEditorHelper imageEditorHelper, EditorGlView glView) {
        super(context, imageEditorHelper, glView);
    }

    @Override public boolean pickAndReset() {
        // Clears a pending swap so a reset never turns the next selection into a swap.
        swapPending = false;
        return super.pickAndReset();
    }

    @Override
    public void setCallbackAndApply(ImageTransform overlay) {
        if (!(overlay instanceof PartOverlay)) {
            // Clearing the callback makes the null checks in PartHelper skip commands until a
            // PartOverlay is selected.
            overlayCallback = null;
            return;
        }

        PartOverlay partDOverlay = (PartOverlay) overlay;
        final int newPartIndex = partDOverlay.getPartIndex();

        // swapping
        if (swapPending) {
            // For example, with partIndex 0 and part 2 tapped, overlays 0 and 2 swap and partIndex
            // becomes 2. overlayCallback and the menu are left unchanged.
            assetLoader.swapOverlays(partIndex, newPartIndex);
            assetLoader.requestRender();
            partIndex = newPartIndex;
            swapPending = false;
            return;
        }

        Logger.debug("PartHelper", "showMenu() overlayCallback:" + overlayCallback + " partDOverlay:" + partDOverlay);
        overlayCallback = partDOverlay;
        setOwnerPickIndex(-1);
        setOwnerSelectIndex(-1);
        partIndex = newPartIndex;
        Logger.debug("PartHelper", "showMenu() menus.size:" + menuItems.size());
        // && binds tighter than ||, so the menu is kept when an image cell follows a state-1 menu,
        // or when an empty cell follows a non-empty state-2 menu. The callback and partIndex are
        // already updated before this return.
        if (partDOverlay.hasImage() && menuState == 1 || !partDOverlay.hasImage() && menuState == 2 && menuItems.size() > 0) {
            return;
        }

        menuItems.clear();
        if (((PartOverlay) overlayCallback).hasImage()) {
            // The effect entry appears only while CM.hasOpenedHome is false.
            if (!CM.hasOpenedHome) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.effect), "menus/menu_effect.png", 204));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.flipHorizontal), "menus/flip_h.png", 207));
            menuItems.add(new IconMenuItem(activity.getString(StringIds.flipVertical), "menus/flip_v.png", 208));
            // Replace is left out when the picker is enabled, and tilt also needs the injected
            // tilt activity, matching openTiltEditor's check.
            if (!pickerEnabled) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.replace), "menus/part_gallery.png", 203));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.swap), "menus/menu_swap.png", 201));
            menuItems.add(new IconMenuItem(activity.getString(StringIds.rotate), "menus/menu_rotate_right.png", 209));
            if (!pickerEnabled && CM.tiltEditorActivity != null) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.tilt), "menus/menu_tilt.png", 210));
            }
            if (!extraMenuItems.isEmpty()) {
                menuItems.addAll(extraMenuItems);
            }
            menuState = 1;
        } else {
            menuItems.add(new IconMenuItem(activity.getString(StringIds.color), "menus/menu_color.png", 206));
            // Camera is offered only when its activity class is injected, as openCamera requires.
            if (CM.filtersCameraActivity != null) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.camera), "menus/part_camera.png", 205));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.gallery), "menus/part_gallery.png", 202));
            menuState = 2;
        }
        // Called only after a rebuild; the early returns above skip it.
        applyOverlayList();
    }

    @Override
    public void onColorChanged(int value) {
        ((PartOverlay) overlayCallback).setBorderColor(value);
        assetLoader.requestRender();
    }

    @Override
    public void onMenuItemSelected(final int index) {
        Logger.debug("PartHelper", "onMenuClick() position:" + index + " menu.size:" + menuItems.size());
        if (index >= menuItems.size()) {
            return;
        }
        final MenuItem2 menuItem = (MenuItem2) menuItems.get(index);
        switch (menuItem.getCommand()) {
            case 206:
                // The border color is captured when the item is clicked, before the animation
                // runs.
                final int value = ((PartOverlay) overlayCallback).getBorderColor();
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateOwnerSize(206, value);
                    }
                });
                break;
            case 201:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        swapPending = true;
                        setOwnerOperation(activity.getString(StringIds.swapHint));
                    }
                });
                break;
            // Gallery on an empty cell and replace on a filled one start the same picker request.
            case 202:
            case 203:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startPhotoPicker(1002);
                    }
                });
                break;
            default:
                super.onMenuItemSelected(index);
                break;
        }
    }
}
