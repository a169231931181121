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

    @Override public boolean resetState() {
        swapPending = false;
        return super.resetState();
    }

    @Override
    public void showMenu(ImageTransform overlay) {
        if (!(overlay instanceof PartOverlay)) {
            selectedOverlay = null;
            return;
        }

        PartOverlay partDOverlay = (PartOverlay) overlay;
        final int newPartIndex = partDOverlay.getPartIndex();

        // swapping
        if (swapPending) {
            glView.swapOverlays(partIndex, newPartIndex);
            glView.requestRender();
            partIndex = newPartIndex;
            swapPending = false;
            return;
        }

        Logger.debug("PartHelper", "showMenu() selectedOverlay:" + selectedOverlay + " partDOverlay:" + partDOverlay);
        selectedOverlay = partDOverlay;
        selectedIndex = -1;
        setMenuIndex(-1);
        partIndex = newPartIndex;
        Logger.debug("PartHelper", "showMenu() menus.size:" + menuItems.size());
        if (partDOverlay.isActive() && menuState == 1 || !partDOverlay.isActive() && menuState == 2 && menuItems.size() > 0) {
            return;
        }

        menuItems.clear();
        if (((PartOverlay) selectedOverlay).isActive()) {
            if (!CM.hasOpenedHome) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.effect), "menus/menu_effect.png", 204));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.flipHorizontal), "menus/flip_h.png", 207));
            menuItems.add(new IconMenuItem(activity.getString(StringIds.flipVertical), "menus/flip_v.png", 208));
            if (!restricted) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.replace), "menus/part_gallery.png", 203));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.swap), "menus/menu_swap.png", 201));
            menuItems.add(new IconMenuItem(activity.getString(StringIds.rotate), "menus/menu_rotate_right.png", 209));
            if (!restricted && CM.tiltEditorActivity != null) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.tilt), "menus/menu_tilt.png", 210));
            }
            if (AppContext.hasExtraMenus(activity)) {
                menuItems.addAll(extraMenuItems);
            }
            menuState = 1;
        } else {
            menuItems.add(new IconMenuItem(activity.getString(StringIds.color), "menus/menu_color.png", 206));
            if (CM.filtersCameraActivity != null) {
                menuItems.add(new IconMenuItem(activity.getString(StringIds.camera), "menus/part_camera.png", 205));
            }
            menuItems.add(new IconMenuItem(activity.getString(StringIds.gallery), "menus/part_gallery.png", 202));
            menuState = 2;
        }
        notifyMenuChanged();
    }

    @Override
    public void applyMenuValue(int value) {
        ((PartOverlay) selectedOverlay).setMenuValue(value);
        glView.requestRender();
    }

    @Override
    public void onMenuClick(final int index) {
        Logger.debug("PartHelper", "onMenuClick() position:" + index + " menu.size:" + menuItems.size());
        if (index >= menuItems.size()) {
            return;
        }
        final MenuItem2 menuItem = menuItems.get(index);
        switch (menuItem.getCommand()) {
            case 206:
                final int value = ((PartOverlay) selectedOverlay).getMenuValue();
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        runMenuAction(206, value);
                    }
                });
                break;
            case 201:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        swapPending = true;
                        setTitle(activity.getString(StringIds.swapHint));
                    }
                });
                break;
            case 202:
            case 203:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startActivityFor(1002);
                    }
                });
                break;
            default:
                super.onMenuClick(index);
                break;
        }
    }
}
