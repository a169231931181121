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

    private List<Thumbnail> templates;
    protected ShapeDrawable currentTemplate;

    public BorderEffectPanel(ActivityContext activity2) {
        this(activity2, activity2.findViewById(Ids.editorContainer), null);
    }

    public BorderEffectPanel(ActivityContext activity, View parent, EditorCallback cb) {
        super(activity, parent, cb);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.tags = SettingsActivity.loadRandomOps(32, this.host);
    }

    @Override
    public void onActionSelected(int action) {
        if (action == Ids.actionFillEmpty) {
            final int count = ((CollageGlView) this.glView).getNumOfEmptyOverlays();
            if (count > 0) {
                selectMode = -1;
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        BorderEffectPanel.this.applyEffect(count);
                    }
                });
                return;
            }
            Activity activity2 = this.host;
            LegacyPathUtils.showToast(activity2, activity2.getString(StringIds.noEmptySlots));
            return;
        }
        super.onActionSelected(action);
    }

    @Override
    public void applySelections() {
        if (this.tags != null) {
            Iterator<String> iterator = this.tags.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                if ("10".equals(tag)) {
                    this.currentTemplate = (ShapeDrawable) selectFrom(this.templates);
                    ((CollageGlView) this.glView).setCollage2(this.currentTemplate, false);
                } else if ("11".equals(tag)) {
                    ((PatternPanel) this.primaryHelper).pickRandom();
                } else if ("0".equals(tag)) {
                    this.currentThumb = selectFrom(this.defaultThumbs);
                    applyTemplate();
                }
            }
        }
        this.glView.requestRender();
    }

    @Override
    public void setReady(boolean ready) {
        super.setReady(ready);
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        if (imageUri != null) {
            this.imageUris.set(0, imageUri);
            ((CollageGlView) this.glView).setSelectedImage(imageUri);
        }
    }

    @Override
    public boolean hasContent() {
        return ((CollageGlView) this.glView).areOverlaysEmpty();
    }

    @Override
    public void setBackgroundUri(Uri bgUri) {
        ((CollageGlView) this.glView).replaceSelectedOverlay(bgUri);
    }

    @Override
    protected void createPrimaryHelper() {
        this.primaryHelper = new BackgroundHelper(host, this, (EditorGlView) this.glView);
        ((UiDelegate) this.primaryHelper).setConfig(this.glConfig);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        applyTemplate();
    }

    @Override
    protected void createSecondaryHelper() {
        this.secondaryHelper = new SecondPartHelper(host, this, (EditorGlView) this.glView);
        ((UiDelegate) this.secondaryHelper).setConfig(this.glConfig);
        this.uiDelegate = this.secondaryHelper;
    }

    @Override
    protected UiDelegate findHelperFor(ImageTransform hl) {
        return hl == null ? null : hl instanceof SecondPartOverlay ? this.secondaryHelper : super.findHelperFor(hl);
    }

    @Override
    public void selectItem(int index) {
        this.selectedIndex = index;
        setMenuVisible(false);
        Thumbnail template = this.currentList.get(index);
        int i = this.selectMode;
        if (i != 1) {
            if (i != 101) {
                super.selectItem(index);
            } else {
                this.currentTemplate = (ShapeDrawable) template;
                ((CollageGlView) this.glView).setCollage2(this.currentTemplate, false);
                this.glView.requestRender();
            }
        } else {
            this.currentThumb = template;
            this.selectedIndex = index;
            applyTemplate();
        }
    }

    @Override
    public void setBorderWidth2(float ratio) {
        ((CollageGlView) this.glView).setBorderWidth(ratio / 20.0f);
    }

    @Override
    public void setBorderRadius2(float ratio) {
        ((CollageGlView) this.glView).setBorderRadius(ratio / 5.0f);
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        ((CollageGlView) this.glView).setCollage2(this.currentTemplate, editMode);
        super.onEditModeChanged(editMode);
    }

    @Override
    public void onMenuSelected(int index) {
        if (index >= this.menuItems.size()) {
            return;
        }
        MenuItem2 item = (MenuItem2) this.menuItems.get(index);
        closeMenu();
        int itemId = item.getCommand();
        if (itemId == 101) {
            runAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator anim) {
                    BorderEffectPanel borderEffectPanel = BorderEffectPanel.this;
                    borderEffectPanel.currentList = borderEffectPanel.templates;
                    BorderEffectPanel borderEffectPanel2 = BorderEffectPanel.this;
                    borderEffectPanel2.selectedIndex = borderEffectPanel2.templates.indexOf(BorderEffectPanel.this.currentTemplate);
                    BorderEffectPanel.this.switchMode(101);
                }
            });
        } else if (itemId != 102) {
            super.onMenuSelected(index);
        } else {
            runAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    BorderEffectPanel.this.applyValues(102, ((CollageGlView) BorderEffectPanel.this.glView).getBorderWidth() * 20.0f, ((CollageGlView) BorderEffectPanel.this.glView).getBorderRadius() * 5.0f);
                }
            });
        }
    }

    @Override
    protected void buildMenuItems() {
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
    protected void createRenderView() {
        this.glView = new CollageGlView(this.host, this, this.renderConfig);
    }

    @Override
    protected void loadTemplates() {
        int size = this.imageUris.size();
        this.templates = ListFactory.createTemplates(size != 0 ? size : this.allItems.size());
        int choice;
        if (this.host.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            choice = this.host.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        } else {
            choice = (int) (Math.random() * this.templates.size());
        }
        if (this.currentTemplate == null) {
            if (choice >= this.templates.size()) {
                choice = 0;
            }
            this.currentTemplate = (ShapeDrawable) this.templates.get(choice);
        }
        super.loadTemplates();
        this.currentThumb = this.defaultThumbs.get(0);
    }
}
