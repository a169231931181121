/*
 * Same flip and opacity menu as for an adjustable overlay, plus a copy item that hands the
 * overlay's path to the editor. The items are flip horizontal (207), flip vertical (208), adjust
 * (210) and copy (209). Adjust comes before copy in the menu, so list order and command numbers
 * differ.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import app.editor.UiDelegate;
import app.ui.gl.ImageTransform;
import app.video.filter.VideoRotateFilter;

import collage.render.EditorGlView;

import java.util.ArrayList;

import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;

public class FlipCopyPart extends UiDelegate
{
    /**
     * Kept with its own type so the copy item can call openTextFragment on it.
     */
    private ImageEditorHelper editor;
    
    public FlipCopyPart(final ActivityContext activity, final ImageEditorHelper editor, final EditorGlView view) {
        super(activity, editor, view);
        this.editor = editor;
    }
    
    @Override
    public void setOverlayCallback(final ImageTransform overlayCallback) {
        super.setOverlayCallback(overlayCallback);
        this.applyPick();
        this.setOwnerSelectIndex(-1);
    }
    
    @Override
    public void onFirstValueChanged(final float value) {
        // The slider's 0..1 maps to an alpha of 0.3..1; for example, 1 gives full opacity and 0
        // gives 0.3.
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
            switch (((MenuItem2)overlayList.get(position)).getCommand()) {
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
                if (this.overlayCallback != null) {
                    // The overlay must be a VideoRotateFilter here, or the cast throws
                    // ClassCastException.
                    this.editor.openTextFragment(((VideoRotateFilter)this.overlayCallback).getPath());
                    break;
                }
                break;
            case 210:
                this.runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        // Inverse of the slider mapping, so an alpha of 0.3 opens the slider at 0
                        // and 1.0 opens it at 1.
                        updateOwnerTransform(210, StringIds.adjustTitle, (overlayCallback.getAlpha() - 0.3f) / 0.7f);
                    }
                });
                break;
            }
        }
    }
    
    @Override
    protected void initOverlayList() {
        // Built once. List order differs from the command numbers, which is why onMenuClick
        // switches on the item's command rather than its position.
        if (this.overlayList == null) {
            (this.overlayList = new ArrayList<>()).add(new IconMenuItem(activity.getString(StringIds.flipHorizontal), "menus/flip_h.png", 207));
            overlayList.add(new IconMenuItem(activity.getString(StringIds.flipVertical), "menus/flip_v.png", 208));
            overlayList.add(new IconMenuItem(activity.getString(StringIds.adjust), "menus/menu_adjust.png", 210));
            overlayList.add(new IconMenuItem(activity.getString(StringIds.copy), "menus/menu_copy.png", 209));
        }
    }
}
