/*
 * Runs the editor's drawing tool. A DrawingView paints in pen, sticker-brush or eraser mode, and
 * the pen colour and the pen and eraser sizes are kept in PrefsManager. The finished drawing is
 * handed to the EditorGlView. Menu commands (502 clear, 504 eraser, 503 pen size, 505 stickers,
 * 501 colour) change opMode or a setting and then call applyPaintSettings, the only place paint
 * state reaches the view. applyOverlayList opens the tool, and pickAndReset closes it and saves
 * the bitmap once the base class reports no pick. bindView must run before the undo manager
 * reports a change, since that callback writes to both icons.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.PrefsManager;
import app.collage.Drawables;
import app.collage.Ids;
import app.collage.StringIds;
import app.editor.ImageEditorHelper;
import app.editor.UiDelegate;
import app.image.BitmapSource;
import collage.render.EditorGlView;
import com.android.view.drawing.DrawingView;
import logging.Logger;
import model.Thumbnail;
import kotlin.Unit;
import crash.CrashReporter;
import undo.UnReManager;
import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class DrawingPanel extends UiDelegate {
    private View root;
    private ImageView undoIcon;
    private ImageView redoIcon;
    private final UnReManager unReManager;
    /**
     * Filled by ensureList from the "icons" asset folder; a position passed to onItemSelected
     * while the sticker list (505) is shown indexes into it.
     */
    private List<Thumbnail> stickers;
    private int penColor;
    private int penSize;
    private int eraserSize;
    // 1 = pen, 2 = sticker brush, 3 = eraser
    private int opMode;
    private final DrawingView drawingView;
    /**
     * Brush image for mode 2, set by onItemSelected; it is passed to setPaint in every mode, not
     * only mode 2.
     */
    private Bitmap stickerBitmap;

    public DrawingPanel(ActivityContext activity, ImageEditorHelper ownerHelper, EditorGlView assetLoader, DrawingView drawingView) {
        super(activity, ownerHelper, assetLoader);
        this.drawingView = drawingView;
        // The lambda captures the constructor's drawingView and activity, so updateIcons always
        // gets the same view the manager is attached to.
        unReManager = new UnReManager<>(
                (aBoolean, aBoolean2) -> updateIcons(drawingView, activity, aBoolean, aBoolean2)
        );
        drawingView.setUnReManager(unReManager);
    }

    /**
     * Any sub-tool that is still picked (index other than -1) is closed through pickAndReset
     * first, so its state is reset before both the live canvas and the stored drawing are wiped.
     */
    private void clearCanvas() {
        int curOpType = getOwnerPickIndex();
        Logger.log("PartHelper", "clearCanvas() curOpType:" + curOpType);
        if (curOpType != -1) {
            pickAndReset();
        }
        drawingView.clearCanvas();
        assetLoader.clearDrawing();
    }

    /**
     * Drawing is stopped before the bitmap is read; the bitmap goes through loadDrawing
     * (saveBitmap(false)), and only then is the view hidden.
     */
    private void hideDrawing() {
        drawingView.stopDrawing();
        saveBitmap(false);
        drawingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Every opening resets to pen mode. Paint is applied last so that it uses the preference
     * values just loaded.
     */
    private void initDrawView() {
        Logger.log("PartHelper", "initDrawView()");
        drawingView.startDrawing();
        penColor = PrefsManager.getSharedInstance().getInt("DRAWING_PEN_COLOR", -4456213);
        penSize = PrefsManager.getSharedInstance().getInt("DRAWING_PEN_SIZE", 20);
        eraserSize = PrefsManager.getSharedInstance().getInt("DRAWING_ERASER_SIZE", 20);
        opMode = 1;
        drawingView.setVisibility(View.VISIBLE);
        assetLoader.clearDrawing();
        applyPaintSettings();
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback. The first flag chooses between the on and
     * off undo drawables, the second between the redo drawables.
     */
    private Unit updateIcons(DrawingView drawingView, ActivityContext activity, Boolean aBoolean, Boolean boolean2) {
        if (drawingView != null) {
            undoIcon.setImageDrawable(activity.getResources().getDrawable(aBoolean ? Drawables.undoOn : Drawables.undoOff));
            redoIcon.setImageDrawable(activity.getResources().getDrawable(boolean2 ? Drawables.redoOn : Drawables.redoOff));
        }
        return null;
    }

    private void onUndoClick(View v) {
        drawingView.undo();
    }

    private void onRedoClick(View v) {
        drawingView.redo();
    }

    /**
     * The size depends on the mode: pen size for 1, eraser size for 3, and 0 for the sticker
     * brush. Example: opMode 3 with eraserSize 30 sends size 30 together with the current colour
     * and sticker bitmap.
     */
    private void applyPaintSettings() {
        int actualSize = opMode == 1 ? penSize : (opMode == 3 ? eraserSize : 0);
        drawingView.setPaint(penColor, actualSize, stickerBitmap, opMode);
    }

    /**
     * While the eraser (504) is the active pick, the mode falls back to pen before the base class
     * handles the pick. A false result closes the whole tool: the drawing is saved, the owner's
     * bottom bar returns, and the undo and redo icons leave the layout.
     */
    @Override
    public boolean pickAndReset() {
        if (getOwnerPickIndex() == 504) {
            opMode = 1;
            applyPaintSettings();
        }
        boolean pick = super.pickAndReset();
        if (!pick) {
            hideDrawing();
            ownerHelper.showBottomBar();
            if (undoIcon != null) {
                undoIcon.setVisibility(View.GONE);
            }
            if (redoIcon != null) {
                redoIcon.setVisibility(View.GONE);
            }
        }
        return pick;
    }

    /**
     * Among the children of the bound root, undo and redo are shown, the two persistent children
     * are left unchanged, and every other child is hidden. Drawing then starts. root must be a
     * ViewGroup for the cast.
     */
    @Override
    public void applyOverlayList() {
        super.applyOverlayList();
        if (root != null) {
            int childCount = ((ViewGroup) root).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child.getId() == Ids.undo || child.getId() == Ids.redo) {
                    child.setVisibility(View.VISIBLE);
                } else if (child.getId() != Ids.persistentPrimary &&
                        child.getId() != Ids.persistentSecondary) {
                    child.setVisibility(View.GONE);
                }
            }
        }
        initDrawView();
    }

    /**
     * Acts only while the sticker list (505) is the owner's pick: the chosen sticker becomes the
     * brush in mode 2, and its position becomes the owner's pick index.
     */
    @Override
    public void onItemSelected(int pos) {
        int curOpType = getOwnerPickIndex();
        if (pos < getOwnerOverlayList().size() && curOpType == 505) {
            stickerBitmap = stickers.get(pos).getBitmap();
            opMode = 2;
            applyPaintSettings();
            setOwnerPickIndex(pos);
            setOwnerFlag(false);
        }
    }

    public void saveBitmap(boolean setToDrawing) {
        Bitmap bitmap = drawingView.getBitmap();
        if (setToDrawing) {
            assetLoader.setDrawingBitmap(bitmap);
        } else {
            assetLoader.loadDrawing(bitmap);
        }
    }

    /**
     * The 0..1 slider value is scaled by 60 and truncated, so 0.5 gives 30 and 0.99 gives 59. The
     * current pick decides whether the eraser (504) or the pen (503) size changes, and paint is
     * reapplied either way.
     */
    @Override
    public void onFirstValueChanged(float value) {
        int menuItem = getOwnerPickIndex();
        if (menuItem == 504) {
            eraserSize = (int) (60 * value);
            PrefsManager.getSharedInstance().putInt("DRAWING_ERASER_SIZE", eraserSize);
        } else if (menuItem == 503) {
            penSize = (int) (60 * value);
            PrefsManager.getSharedInstance().putInt("DRAWING_PEN_SIZE", penSize);
        }
        applyPaintSettings();
    }

    public void bindView(View root) {
        this.root = root;
        undoIcon = root.findViewById(Ids.undo);
        redoIcon = root.findViewById(Ids.redo);
        undoIcon.setOnClickListener(this::onUndoClick);
        redoIcon.setOnClickListener(this::onRedoClick);
    }

    @Override
    public void onColorChanged(int color) {
        // Forces full alpha, so 0x00FF0000 becomes 0xFFFF0000 and the pen never stores a
        // transparent colour.
        penColor = color | 0xff000000;
        PrefsManager.getSharedInstance().putInt("DRAWING_PEN_COLOR", penColor);
        applyPaintSettings();
    }

    /**
     * Every command first resets the mode to pen; the eraser moves to mode 3 only when the owner
     * animation ends. Sizes go to the owner control as a fraction of 60, the inverse of
     * onFirstValueChanged: penSize 30 gives 0.5. Clear (502) runs at once, without an animation.
     */
    @Override
    public void onMenuItemSelected(int pos) {
        if (pos >= overlayList.size()) return;
        MenuItem2 item = (MenuItem2) overlayList.get(pos);
        int itemID = item.getCommand();
        opMode = 1;
        switch (itemID) {
            case 503:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        applyPaintSettings();
                        updateOwnerTransform(itemID, StringIds.adjust, penSize * 1f / 60);
                    }
                });
                break;
            case 501:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        applyPaintSettings();
                        updateOwnerSize(501, penColor);
                    }
                });
                break;
            case 504:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        opMode = 3;
                        applyPaintSettings();
                        updateOwnerTransform(itemID, StringIds.eraser, eraserSize * 1f / 60);
                    }
                });
                break;
            case 502:
                clearCanvas();
                break;
            case 505:
                runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        applyPaintSettings();
                        setOverlayListAt(505, stickers);
                    }
                });
                break;
        }
    }

    /**
     * The sticker list is rebuilt on each call. If listing the folder throws, the error is
     * reported and the list keeps whatever was added so far, possibly nothing.
     */
    @Override
    protected void ensureList() {
        super.ensureList();
        stickers = new ArrayList<>();
        try {
            String[] stickerAssets = activity.getAssets().list("icons");
            for (String asset : stickerAssets) {
                BitmapSource source = new BitmapSource("icons/" + asset);
                stickers.add(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * Built only once. Insertion order sets the menu positions: delete, eraser, pen size, sticker,
     * colour.
     */
    @Override
    protected void initOverlayList() {
        if (overlayList == null) {
            overlayList = new ArrayList<>();
            String s = activity.getString(StringIds.delete);
            IconMenuItem delete = new IconMenuItem(s, "menus/menu_delete.png", 502);
            overlayList.add(delete);
            s = activity.getString(StringIds.eraser);
            IconMenuItem itemEraser = new IconMenuItem(s, "menus/menu_eraser.png", 504);
            overlayList.add(itemEraser);

            s = activity.getString(StringIds.adjust);
            IconMenuItem itemPen = new IconMenuItem(s, "menus/menu_adjust.png", 503);
            overlayList.add(itemPen);

            s = activity.getString(StringIds.sticker);
            IconMenuItem itemSticker = new IconMenuItem(s, "menus/menu_sticker.png", 505);
            overlayList.add(itemSticker);

            s = activity.getString(StringIds.color);
            IconMenuItem itemColor = new IconMenuItem(s, "menus/menu_color.png", 501);
            overlayList.add(itemColor);
        }
    }
}
