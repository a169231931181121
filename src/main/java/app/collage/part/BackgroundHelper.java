/*
 * Adds a blurred or photo background choice to a pattern picker panel. initOverlayList puts an
 * entry with command 101 at the head of the pattern list. Choosing it waits for the owner
 * animation, then fetches blur background items from the GL view and shows them under command 101,
 * or opens the photo picker if there are none. setPhotoBackground keeps the chosen photo as a
 * model, which pickRandom and a direct selection both reuse. pickRandom mostly delegates to the
 * superclass and sometimes draws a blur or photo background instead.
 */
package app.collage.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;

import background.model.BlurBackgroundModel;
import collage.render.EditorGlView;
import collage.render.EditorGlView;
import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import model.Thumbnail;
import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import ui.menu.PatternPanel;

import java.util.List;

public class BackgroundHelper extends PatternPanel {

    private final MenuItem2 addPhotoMenu;

    private List<Thumbnail> blurBgOps;
    private boolean blurBgApplied;
    private BlurBackgroundModel photoBgOp;

    public BackgroundHelper(ActivityContext context, ImageEditorHelper imageEditorHelper, EditorGlView glView) {
        super(context, imageEditorHelper, glView);
        addPhotoMenu = new IconMenuItem(context.getString(StringIds.gallery), "menus/menu_add_photo.png", 102);
    }

    @Override
    public void pickRandom() {
        // 25% 的可能性 ...
        if ((int) (4 * Math.random()) != 0) {
            super.pickRandom();
            return;
        }
        // Math.random() is in [0,1), so 4 times it truncates to 0, 1, 2 or 3, and only 0 reaches
        // this branch. The list is fetched again on each call.
        blurBgOps = ((EditorGlView) assetLoader).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0) {
            // The index lies in 0..count-1: with count 3 and a draw of 0.7, 0.7*3 = 2.1 truncates
            // to 2.
            currentItem = blurBgOps.get((int) (Math.random() * count));
        } else if (photoBgOp != null) {
            currentItem = photoBgOp;
        }
        refresh();
    }

    @Override
    public void onItemSelected(final int index) {
        // Checks the index against both ends of the owner list before get(). Any IconMenuItem
        // found there starts the photo picker; every other entry goes to the superclass.
        if (!(index < 0 || index >= getOwnerOverlayList().size()) && getOwnerOverlayList().get(index) instanceof IconMenuItem) {
            // Add Photo button is selected
            runOwnerAnimation(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    startPhotoPicker(1005);
                }
            });
        } else {
            // Normal click
            super.onItemSelected(index);
        }
    }

    /**
     * blurBgApplied acts as a one-way latch, so only the first call with a non-empty list sets a
     * background. Unlike pickRandom, this does not call refresh.
     */
    public void applyRandomBlurBg() {
        blurBgOps = ((EditorGlView) assetLoader).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0 && !blurBgApplied) {
            currentItem = blurBgOps.get((int) (Math.random() * count));
            blurBgApplied = true;
        }
    }

    public void setPhotoBackground(Uri uri) {
        // Kept in a field so pickRandom can fall back to it when there are no blur items.
        photoBgOp = new BlurBackgroundModel(uri);
        currentItem = photoBgOp;
    }

    @Override
    public void onMenuItemSelected(final int index) {
        // Only the upper bound is checked here.
        if (index >= overlayList.size()) {
            return;
        }
        MenuItem2 item = (MenuItem2) overlayList.get(index);
        if (item.getCommand() == 101) {
            runOwnerAnimation(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    blurBgOps = ((EditorGlView) assetLoader).getBlurBgOps();
                    if (blurBgOps.size() > 0) {
                        // The add-photo entry goes at the front only when the picker is not
                        // enabled. The list from getBlurBgOps is changed in place.
                        if (!pickerEnabled) {
                            blurBgOps.add(0, addPhotoMenu);
                        }
                        setOverlayListAt(101, blurBgOps);
                    } else {
                        startPhotoPicker(1005);
                    }
                }
            });
        } else {
            super.onMenuItemSelected(index);
        }
    }

    @Override protected void initOverlayList() {
        super.initOverlayList();
        // The 101 entry is added at position 0 only if the superclass built a list.
        if (overlayList != null) {
            IconMenuItem bgFromPhotoMenu = new IconMenuItem(null, "menus/menu_bg_photo.png", 101);
            overlayList.add(0, bgFromPhotoMenu);
        }
    }
}
