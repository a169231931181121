/*
 * Runs the flip and opacity menu for a selected overlay, with commands 207, 208 and 209. Picking
 * an item acts on the overlay and asks the view to redraw. Item 209 opens the owner's slider after
 * an animation, and the slider maps 0..1 to an alpha of 0.3..1.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import app.editor.UiDelegate;
import app.ui.gl.ImageTransform;

import collage.render.EditorGlView;

import java.util.ArrayList;

import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;

public class FlipAdjustPart extends UiDelegate
{
    public FlipAdjustPart(final ActivityContext activity, final ImageEditorHelper owner, final EditorGlView view) {
        super(activity, owner, view);
    }
    
    /**
     * Attaching an overlay also applies the pick and clears the owner's selected index.
     */
    @Override
    public void setOverlayCallback(final ImageTransform overlayCallback) {
        super.setOverlayCallback(overlayCallback);
        this.applyPick();
        this.setOwnerSelectIndex(-1);
    }
    
    @Override
    public void onFirstValueChanged(final float value) {
        // Maps 0..1 to an alpha of 0.3..1, so 0 gives 0.3 and 0.5 gives 0.65; the overlay never
        // goes fully transparent.
        if (this.overlayCallback != null) {
            this.overlayCallback.setAlpha2(0.7f * value + 0.3f);
            this.assetLoader.requestRender();
        }
    }

    @Override
    public void onMenuItemSelected(final int position) {
        // The bounds check comes before reading the item, and nothing happens without both an
        // overlay and a view.
        if (position >= this.overlayList.size()) {
            return;
        }
        if (this.overlayCallback != null && this.assetLoader != null) {
            final MenuItem2 menuItem2 = (MenuItem2) overlayList.get(position);
            applyPick();
            switch (menuItem2.getCommand()) {
                case 207:
                    if (this.overlayCallback != null) {
                        this.overlayCallback.toggleMirrorX();
                    }
                    this.assetLoader.requestRender();
                    break;
                case 208:
                    this.overlayCallback.toggleMirrorY();
                    this.assetLoader.requestRender();
                    break;
                case 209:
                    this.runOwnerAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animator) {
                            // Inverts the slider mapping so the slider opens at the overlay's
                            // current alpha; an alpha of 0.65 gives 0.5.
                            updateOwnerTransform(209, StringIds.adjustTitle, (overlayCallback.getAlpha() - 0.3f) / 0.7f);
                        }
                    });
                    break;
            }
        }
    }
    
    @Override
    protected void initOverlayList() {
        // Built once; these command numbers are the cases onMenuClick switches on.
        if (this.overlayList == null) {
            (this.overlayList = new ArrayList<>()).add(new IconMenuItem(activity.getString(StringIds.flipHorizontal), "menus/flip_h.png", 207));
            overlayList.add(new IconMenuItem(activity.getString(StringIds.flipVertical), "menus/flip_v.png", 208));
            overlayList.add(new IconMenuItem(activity.getString(StringIds.adjust), "menus/menu_adjust.png", 209));
        }
    }
}
