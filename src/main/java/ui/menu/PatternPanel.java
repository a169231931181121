/*
 * Chooses the editor background, which is either a Thumbnail (texture, pattern asset or grid pick)
 * or a plain colour; refresh sends both to assetLoader.applyBackground. Menu commands from
 * initOverlayList work as follows: 501 lists the numbered textures, 502 opens a six-column grid
 * picker, and 0 opens the colour control. Any other id is an index into the pattern folders, which
 * loadPatterns reads lazily and caches. Choosing a colour clears currentItem, while picking an
 * item leaves bgColor unchanged. applyOverlayList loads the pattern menu first, so the cache
 * exists before any pattern id is used.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.widget.GridView;

import app.base.ActivityClasses;
import app.editor.UiDelegate;
import app.editor.ImageEditorHelper;
import app.util.HelperUtils;
import collage.render.EditorGlView;
import model.Thumbnail;
import pattern.PatternAsset;
import kotlin.Unit;
import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import editor.GradientBgPicker;
import cache.BuildCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PatternPanel extends UiDelegate {
    private List<Thumbnail> items;
    /**
     * Keyed by folder index and sized from the number of menu pattern icons. It is created in
     * loadMenuList, so it stays null until that listing succeeds.
     */
    private BuildCheck<Integer, List<Thumbnail>> patternCache;
    private GridView patternGrid;
    private GradientBgPicker gridAdapter;
    private String[] menuPatterns;
    protected Thumbnail currentItem;
    protected int bgColor;
    /**
     * Indexed by pattern command id: id 2 maps to "c", which is read from "patterns/c".
     */
    private static final String[] patternFolders = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n"};

    public PatternPanel(ActivityContext activity, ImageEditorHelper ownerHelper, EditorGlView assetLoader) {
        super(activity, ownerHelper, assetLoader);
    }

    /**
     * Grid adapter callback. A null pick is ignored; otherwise the pick replaces the background
     * item.
     */
    private Unit onItemPicked(Thumbnail noticeItem) {
        if (noticeItem != null) {
            currentItem = noticeItem;
            refresh();
        }
        return null;
    }

    /**
     * On the first request for a folder, its asset names are listed, wrapped as PatternAsset paths
     * and cached, and later calls reuse that list. If listing throws, nothing is stored, the
     * method returns whatever the cache then holds, and the listing is retried on the next call.
     */
    private List<Thumbnail> loadPatterns(int patternFolderIndex) {
        if (patternCache.get(patternFolderIndex) == null) {
            try {
                String[] m = activity.getAssets().list("patterns/" + patternFolders[patternFolderIndex]);
                List<Thumbnail> l = new ArrayList<>();
                for (String one : m) {
                    l.add(new PatternAsset("patterns/" + patternFolders[patternFolderIndex] + "/" + one));
                }
                patternCache.put(patternFolderIndex, l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patternCache.get(patternFolderIndex);
    }

    /**
     * overlayList is cleared before the rebuild so the menu gets one item per pattern menu icon.
     * If listing fails, the menu and the cache stay as they were.
     */
    private void loadMenuList() {
        try {
            menuPatterns = activity.getAssets().list("patterns/menu");
            patternCache = new BuildCheck<>(menuPatterns.length);
            overlayList = null;
            initOverlayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing currentItem leaves an opaque colour whose red, green and blue are each drawn from
     * 0..255.
     */
    private void randomizeColor() {
        Random r = new Random();
        currentItem = null;
        bgColor = Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256));
    }

    /**
     * The grid and adapter are built once and reused. The animator listener is cleared so that one
     * left from an earlier animation does not run when the grid is attached under id 502.
     */
    private void showPatternGrid() {
        if (gridAdapter == null) {
            patternGrid = new GridView(activity);
            patternGrid.setNumColumns(6);
            patternGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            patternGrid.setHorizontalSpacing(10);
            patternGrid.setVerticalSpacing(10);
            gridAdapter = new GradientBgPicker(activity, this::onItemPicked);
            gridAdapter.bindOpsGrid(patternGrid);
        }
        patternGrid.animate().setListener(null);
        attachOwnerView(502, patternGrid);
    }

    @Override
    public void applyOverlayList() {
        if (patternCache == null) {
            loadMenuList();
        }
        super.applyOverlayList();
    }

    /**
     * Chooses one of three equally likely types. Type 0 picks a numbered texture, but only while
     * hasOpenedSettings is false; otherwise type 0 falls to the colour branch. Type 1 picks from a
     * random pattern folder, and type 2 picks a random colour.
     */
    public void pickRandom() {
        int type = (int) (Math.random() * 3);
        if (type == 0 && !ActivityClasses.hasOpenedSettings) {
            currentItem = pickOverlayFrom(items);
            refresh();
        } else if (type == 1) {
            if (menuPatterns == null) {
                loadMenuList();
            }
            if (menuPatterns.length == 0) return;
            // The folder index runs from 1 to length-1. With 5 menu icons, Math.random()*4
            // truncates to 0..3, and adding 1 gives 1..4.
            List<Thumbnail> l = loadPatterns((int) (Math.random() * (menuPatterns.length - 1)) + 1);
            currentItem = pickOverlayFrom(l);
        } else {
            randomizeColor();
        }
        refresh();
    }

    public void refresh() {
        assetLoader.applyBackground(currentItem, bgColor);
    }

    @Override
    public void onColorChanged(int color) {
        bgColor = color;
        currentItem = null;
        refresh();
    }

    /**
     * Takes the item at this position from the owner's current list and records the position as
     * the owner's pick.
     */
    @Override
    public void onItemSelected(int pos) {
        if (pos >= 0 && pos <= getOwnerOverlayList().size()) {
            currentItem = (Thumbnail) getOwnerOverlayList().get(pos);
            refresh();
            setOwnerPickIndex(pos);
            setOwnerFlag(false);
        }
    }

    /**
     * applyPick runs before the bounds check, so it still happens for an out-of-range position.
     * Pattern ids reach the default branch and load that folder's list when the animation ends.
     */
    @Override
    public void onMenuItemSelected(int pos) {
        applyPick();
        if (pos >= overlayList.size()) return;
        MenuItem2 item = (MenuItem2) overlayList.get(pos);
        int itemId = item.getCommand();
        switch (itemId) {
            case 501:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setOverlayListAt(501, items);
                    }
                });
                break;
            case 0:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateOwnerSize(0, bgColor);
                    }
                });
                break;
            case 502:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showPatternGrid();
                    }
                });
                break;
            default:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setOverlayListAt(itemId, loadPatterns(itemId));
                    }
                });
                break;
        }
    }

    /**
     * The numbered items are always created. The starting background is one of them, or a random
     * colour once hasOpenedSettings is true.
     */
    @Override
    protected void ensureList() {
        super.ensureList();
        items = HelperUtils.createNumberedItems();
        if (!ActivityClasses.hasOpenedSettings) {
            currentItem = pickOverlayFrom(items);
        } else {
            randomizeColor();
        }
    }

    /**
     * Built only once. The texture item appears only while hasOpenedSettings is false, and the
     * colour item only when there are no pattern menu icons. Each pattern icon's command id is its
     * index in menuPatterns, the same index loadPatterns uses for patternFolders.
     */
    @Override
    protected void initOverlayList() {
        if (overlayList == null) {
            overlayList = new ArrayList<>();
            if (!ActivityClasses.hasOpenedSettings) {
                IconMenuItem textureItem = new IconMenuItem(null, "menus/menu_bg_texture.png", 501);
                overlayList.add(textureItem);
            }
            IconMenuItem blurItem = new IconMenuItem(null, "menus/menu_bg_blur.png", 502);
            overlayList.add(blurItem);
            if (menuPatterns != null && menuPatterns.length > 0) {
                int i = 0;
                for (String pattern : menuPatterns) {
                    IconMenuItem item = new IconMenuItem(null, "patterns/menu/" + pattern, i);
                    overlayList.add(item);
                    i++;
                }
            } else {
                IconMenuItem colorItem = new IconMenuItem(null, "menus/menu_color.png", 0);
                overlayList.add(colorItem);
            }
        }
    }
}
