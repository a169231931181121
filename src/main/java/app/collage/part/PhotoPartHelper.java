/*
 * Builds the menu for a selected PhotoPartOverlay. It offers effect (only while CM.hasOpenedExport
 * is false), both flips, tilt when the tilt activity is injected, and any extra items, then sets
 * menuState to 1. While menuState is 1 and the menu is not empty, later selections only switch the
 * callback and clear the pick and select indexes, and the existing menu stays. Commands are
 * handled by PartHelper.
 */
package app.collage.part;

import collage.CollageEditorGlView;
import collage.render.EditorGlView;
import app.base.AppContext;
import app.base.CM;
import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import app.ui.gl.ImageTransform;
import logging.Logger;
import host.ActivityContext;
import menuitem.IconMenuItem;
import overlay.PhotoPartOverlay;

public class PhotoPartHelper extends PartHelper {
    public PhotoPartHelper(ActivityContext context, ImageEditorHelper imageEditorHelper, EditorGlView glView) {
        super(context, imageEditorHelper, glView);
    }

    @Override
    public void setCallbackAndApply(ImageTransform overlay) {
        Logger.debug("PartHelper", "PartFPhotoHelper showMenu() ");
        if (!(overlay instanceof PhotoPartOverlay)) {
            // A non-matching overlay clears the callback so PartHelper's null checks skip
            // commands.
            overlayCallback = null;
            return;
        }

        overlayCallback = overlay;
        setOwnerPickIndex(-1);
        setOwnerSelectIndex(-1);
        if (menuState == 1 && menuItems.size() > 0) {
            return;
        }

        // The overlay id is used as partIndex and marked as the collage view's current overlay.
        partIndex = ((PhotoPartOverlay) overlayCallback).getOverlayId();
        ((CollageEditorGlView) assetLoader).setCurOverlayId(partIndex);
        menuItems.clear();
        if (!CM.hasOpenedExport) {
            menuItems.add(new IconMenuItem(activity.getString(StringIds.effect), "menus/menu_effect.png", 204));
        }
        menuItems.add(new IconMenuItem(activity.getString(StringIds.flipHorizontal), "menus/flip_h.png", 207));
        menuItems.add(new IconMenuItem(activity.getString(StringIds.flipVertical), "menus/flip_v.png", 208));
        if (CM.tiltEditorActivity != null) {
            menuItems.add(new IconMenuItem(activity.getString(StringIds.tilt), "menus/menu_tilt.png", 210));
        }
        if (!extraMenuItems.isEmpty()) {
            menuItems.addAll(extraMenuItems);
        }
        menuState = 1;
        applyOverlayList();
    }
}
