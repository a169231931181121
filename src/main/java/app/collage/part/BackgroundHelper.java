package app.collage.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;

import background.model.BlurBackgroundModel;
import collage.CollageGlView;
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
        blurBgOps = ((CollageGlView) glView).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0) {
            currentItem = blurBgOps.get((int) (Math.random() * count));
        } else if (photoBgOp != null) {
            currentItem = photoBgOp;
        }
        refresh();
    }

    @Override
    public void onItemClick(final int index) {
        if (!(index < 0 || index >= getItems().size()) && getItems().get(index) instanceof IconMenuItem) {
            // Add Photo button is selected
            runAnimation(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    startActivityFor(1005);
                }
            });
        } else {
            // Normal click
            super.onItemClick(index);
        }
    }

    public void applyRandomBlurBg() {
        blurBgOps = ((CollageGlView) glView).getBlurBgOps();
        int count = blurBgOps.size();
        if (count > 0 && !blurBgApplied) {
            currentItem = blurBgOps.get((int) (Math.random() * count));
            blurBgApplied = true;
        }
    }

    public void setPhotoBackground(Uri uri) {
        photoBgOp = new BlurBackgroundModel(uri);
        currentItem = photoBgOp;
    }

    @Override
    public void onMenuClick(final int index) {
        if (index >= menuItems.size()) {
            return;
        }
        MenuItem2 item = menuItems.get(index);
        if (item.getCommand() == 101) {
            runAnimation(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    blurBgOps = ((CollageGlView) glView).getBlurBgOps();
                    if (blurBgOps.size() > 0) {
                        if (!restricted) {
                            blurBgOps.add(0, addPhotoMenu);
                        }
                        showMenuList(101, blurBgOps);
                    } else {
                        startActivityFor(1005);
                    }
                }
            });
        } else {
            super.onMenuClick(index);
        }
    }

    @Override protected void initOverlayList() {
        super.initOverlayList();
        if (menuItems != null) {
            IconMenuItem bgFromPhotoMenu = new IconMenuItem(null, "menus/menu_bg_photo.png", 101);
            menuItems.add(0, bgFromPhotoMenu);
        }
    }
}
