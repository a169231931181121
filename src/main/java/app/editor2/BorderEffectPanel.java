/*
 * Drives a collage editor panel whose GL view is a CollageGlView showing one ShapeDrawable layout
 * chosen from a template list. initHelper builds that list for the current number of images and
 * picks the starting layout. Menu commands 101 and 102 open the layout grid and the
 * border-width/radius sliders. Grid taps then land in onItemSelected, which uses openedIndex to
 * decide whether a tap swaps the layout or the filter overlay. Operation codes loaded in onPrepare
 * are replayed by applyOperations to randomise layout, pattern and filter, and any other command
 * or state falls through to EditorBase.
 */
package app.editor2;

import ui.menu.PatternPanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.collage.part.SecondPartHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.LegacyPathUtils;

import app.shape.ShapeDrawable;

import app.collage.Ids;
import app.collage.StringIds;

import app.editor.UiDelegate;

import overlay.SecondPartOverlay;

import host.ActivityContext;

import app.collage.SettingsActivity;

import app.callback2.EditorCallback;

import collage.CollageGlView;

import collage.render.EditorGlView;

import app.collage.part.BackgroundHelper;

import data.ListFactory;

import menuitem.MenuItem2;
import menuitem.IconMenuItem;

import model.Thumbnail;

import app.ui.gl.ImageTransform;

public class BorderEffectPanel extends EditorBase {

    /**
     * Layouts available for the current image count; filled in initHelper and shown as grid items
     * when the layout menu opens.
     */
    private List<Thumbnail> templates;
    /**
     * Layout currently drawn; kept so that toggling edit mode and reopening the layout grid can
     * use the same drawable.
     */
    protected ShapeDrawable currentTemplate;

    public BorderEffectPanel(ActivityContext activity2) {
        this(activity2, activity2.findViewById(Ids.editorContainer), null);
    }

    public BorderEffectPanel(ActivityContext activity, View parent, EditorCallback cb) {
        super(activity, parent, cb);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Operation codes read here are consumed later by applyOperations; a null result makes
        // that method only re-render.
        this.operationCodes = SettingsActivity.loadRandomOps(32, this.host);
    }

    @Override
    public void onStateChanged(int action) {
        // Filling empty slots first checks the GL view, so the photo picker opens only when at
        // least one empty overlay exists.
        if (action == Ids.actionFillEmpty) {
            final int count = ((CollageGlView) this.glView).getNumOfEmptyOverlays();
            if (count > 0) {
                // Reset before the modal closes, so no grid is treated as open while photos are
                // being picked.
                openedIndex = -1;
                dismissModalWithCallback(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        // Runs after the dismiss animation ends, asking for exactly as many photos
                        // as there were empty overlays.
                        BorderEffectPanel.this.pickPhotos(count);
                    }
                });
                return;
            }
            Activity activity2 = this.host;
            LegacyPathUtils.showToast(activity2, activity2.getString(StringIds.noEmptySlots));
            return;
        }
        super.onStateChanged(action);
    }

    @Override
    public void applyOperations() {
        if (this.operationCodes != null) {
            Iterator<String> iterator = this.operationCodes.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                // Code "10" picks a random layout, "11" randomises the pattern helper, and "0"
                // picks a random filter overlay; unknown codes are skipped.
                if ("10".equals(tag)) {
                    this.currentTemplate = (ShapeDrawable) pickRandomOverlay(this.templates);
                    ((CollageGlView) this.glView).setCollage(this.currentTemplate, false);
                } else if ("11".equals(tag)) {
                    ((PatternPanel) this.adjustHelper).pickRandom();
                } else if ("0".equals(tag)) {
                    this.primaryOverlay = pickRandomOverlay(this.filterOverlays);
                    applyOperation();
                }
            }
        }
        // Renders once after all codes are applied, and also when there were no codes.
        this.glView.requestRender();
    }

    @Override
    public void onImageChosen(Uri imageUri) {
        if (imageUri != null) {
            // Only the first image URI is replaced; a null URI leaves both the list and the view
            // unchanged.
            this.imageUris.set(0, imageUri);
            ((CollageGlView) this.glView).setSelectedImage(imageUri);
        }
    }

    @Override
    public boolean areOverlaysEmpty() {
        return ((CollageGlView) this.glView).areOverlaysEmpty();
    }

    @Override
    public void loadForeground(Uri bgUri) {
        ((CollageGlView) this.glView).replaceSelectedOverlay(bgUri);
    }

    @Override
    protected void createAdjustHelper() {
        this.adjustHelper = new BackgroundHelper(host, this, (EditorGlView) this.glView);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        applyOperation();
    }

    @Override
    protected void createMenuHelper() {
        // One SecondPartHelper instance serves as both the overlay controller and the menu helper,
        // so menu and overlay state stay in one object.
        this.overlayController = new SecondPartHelper(host, this, (EditorGlView) this.glView);
        this.menuHelper = this.overlayController;
    }

    @Override
    protected UiDelegate helperFor(ImageTransform hl) {
        // Null maps to null, SecondPartOverlay instances go to the overlay controller, and every
        // other transform type is resolved by the base class.
        return hl == null ? null : hl instanceof SecondPartOverlay ? this.overlayController : super.helperFor(hl);
    }

    @Override
    public void onItemSelected(int index) {
        // The selection is recorded and redrawn before branching, so the highlight updates
        // whichever grid is open.
        this.selectedPosition = index;
        refreshSelection(false);
        Thumbnail template = this.items.get(index);
        int i = this.openedIndex;
        // openedIndex 1 means the effect grid (tap sets the filter overlay), 101 is the id passed
        // to toggleGridPanel for the layout grid (tap sets the layout), and anything else is
        // handled by the base class.
        if (i != 1) {
            if (i != 101) {
                super.onItemSelected(index);
            } else {
                this.currentTemplate = (ShapeDrawable) template;
                ((CollageGlView) this.glView).setCollage(this.currentTemplate, false);
                this.glView.requestRender();
            }
        } else {
            this.primaryOverlay = template;
            this.selectedPosition = index;
            applyOperation();
        }
    }

    @Override
    public void onFirstValueChanged(float ratio) {
        ((CollageGlView) this.glView).setBorderWidth(ratio / 20.0f);
    }

    @Override
    public void onSecondValueChanged(float ratio) {
        ((CollageGlView) this.glView).setBorderRadius(ratio / 5.0f);
    }

    @Override
    public void onModeToggled(boolean editMode) {
        ((CollageGlView) this.glView).setCollage(this.currentTemplate, editMode);
        super.onModeToggled(editMode);
    }

    @Override
    public void onMenuItemSelected(int index) {
        // Indices past the end of the menu are ignored rather than throwing.
        if (index >= this.menuItems.size()) {
            return;
        }
        MenuItem2 item = (MenuItem2) this.menuItems.get(index);
        dismissModal();
        int itemId = item.getCommand();
        if (itemId == 101) {
            dismissModalWithCallback(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator anim) {
                    BorderEffectPanel borderEffectPanel = BorderEffectPanel.this;
                    // Grid items are swapped to the layouts, and the current layout's position is
                    // highlighted (-1 if it is not in the list), before the grid opens.
                    borderEffectPanel.items = borderEffectPanel.templates;
                    BorderEffectPanel borderEffectPanel2 = BorderEffectPanel.this;
                    borderEffectPanel2.selectedPosition = borderEffectPanel2.templates.indexOf(BorderEffectPanel.this.currentTemplate);
                    BorderEffectPanel.this.toggleGridPanel(101);
                }
            });
        } else if (itemId != 102) {
            super.onMenuItemSelected(index);
        } else {
            dismissModalWithCallback(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sliders open at the view's current width and radius scaled back by 20 and 5,
                    // the inverse of onFirstValueChanged and onSecondValueChanged.
                    BorderEffectPanel.this.toggleDualSeekPanel(102, ((CollageGlView) BorderEffectPanel.this.glView).getBorderWidth() * 20.0f, ((CollageGlView) BorderEffectPanel.this.glView).getBorderRadius() * 5.0f);
                }
            });
        }
    }

    @Override
    protected void buildMenuItems() {
        // Built only once; the order here fixes the indices passed to onMenuItemSelected, and the
        // last argument is the command id it switches on.
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.layout), "menus/menu_layout.png", 101));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.borderAdjust), "menus/menu_border_adjust.png", 102));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.bgTexture), "menus/menu_bg_texture.png", 8));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.effect), "menus/menu_effect.png", 1));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.draw), "menus/menu_draw.png", 15));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.random), "menus/menu_random.png", 11));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.sticker), "menus/menu_sticker.png", 10));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.resolution), "menus/menu_reso.png", 3));
            this.menuItems.add(new IconMenuItem(this.host.getString(StringIds.text), "menus/menu_text.png", 5));
        }
    }

    @Override
    protected void onLayoutReady() {
        // Every cast of glView to CollageGlView in this class relies on this assignment.
        this.glView = new CollageGlView(this.host, this, this.debugLog);
    }

    @Override
    protected void initHelper() {
        int size = this.imageUris.size();
        this.templates = ListFactory.createTemplates(size != 0 ? size : this.imageUris.size());
        int choice;
        // An explicit template index from the launching intent wins; otherwise a random index in
        // [0, templates.size()) is drawn.
        if (this.host.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            choice = this.host.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        } else {
            choice = (int) (Math.random() * this.templates.size());
        }
        // An existing layout is kept; an out-of-range choice, such as 7 with 5 templates, falls
        // back to 0.
        if (this.currentTemplate == null) {
            if (choice >= this.templates.size()) {
                choice = 0;
            }
            this.currentTemplate = (ShapeDrawable) this.templates.get(choice);
        }
        super.initHelper();
        // Depends on filterOverlays holding at least one entry once super.initHelper() has
        // returned.
        this.primaryOverlay = this.filterOverlays.get(0);
    }
}
