/*
 * Acts as a panel listener that steers an ImageEditorHelper by writing its fields and calling its
 * panel methods directly, so every change shows up in the owner's menus and selection. Subclasses
 * fill overlayList, which ensureList creates, and hand it over through applyOverlayList, which
 * also registers this delegate as the owner's listener. Picks go through applyPick, which clears
 * the owner's selected position and dismisses the modal. The reset helpers then clear openedIndex
 * and drop the stored ImageTransform when nothing was dismissed.
 */
package app.editor;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import host.ActivityContext;
import app.base.ActivityClasses;
import app.collage.ResIds;
import model.Thumbnail;
import app.ui.gl.ImageTransform;
import views.ViewFactory;

import collage.render.EditorGlView;

import java.util.ArrayList;
import java.util.List;

public class UiDelegate implements BaseUiHelper2.PanelListenerImp {

    protected ActivityContext activity;
    protected EditorGlView assetLoader;
    protected final ImageEditorHelper ownerHelper;
    protected List<Thumbnail> overlayList;
    protected boolean pickerEnabled;
    protected ImageTransform overlayCallback;

    public UiDelegate(ActivityContext activity, ImageEditorHelper ownerHelper, EditorGlView assetLoader) {
        this.activity = activity;
        this.assetLoader = assetLoader;
        this.ownerHelper = ownerHelper;
    }

    public boolean pickAndReset() {
        // applyPick clears selectedPosition and reports whether the modal was dismissed.
        // openedIndex is reset either way, and the transform callback survives only a successful
        // dismissal.
        boolean pickSuccessful = applyPick();
        setOwnerSelectIndex(-1);

        if (!pickSuccessful) {
            overlayCallback = null;
        }

        return pickSuccessful;
    }

    /**
     * Same steps as pickAndReset, without returning the result.
     */
    public void pickAndClear() {
        boolean pickSuccessful = applyPick();
        setOwnerSelectIndex(-1);

        if (!pickSuccessful) {
            overlayCallback = null;
        }
    }

    protected void startPhotoPicker(int requestId) {
        // Asks the activity in ActivityClasses.effectActivity for exactly one photo; requestId
        // comes back with the result.
        Intent intent = new Intent(activity, ActivityClasses.effectActivity);
        intent.putExtra("INTENT_PICK_MIN_NUM", 1);
        intent.putExtra("INTENT_PICK_MAX_NUM", 1);
        intent.setAction("ACTION_PICK_PHOTO");
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * selectedPosition and openedIndex are separate owner fields: applyPick clears the first, the
     * pick helpers clear the second.
     */
    protected void setOwnerPickIndex(int index) {
        ownerHelper.selectedPosition = index;
    }

    protected void setOwnerSelectIndex(int index) {
        ownerHelper.openedIndex = index;
    }

    public void setPickerEnabled(boolean enabled) {
        pickerEnabled = enabled;
    }

    public void setOverlayCallback(ImageTransform effect) {
        overlayCallback = effect;
    }

    @Override
    public void onFirstValueChanged(float value) {

    }

    @Override
    public void onSecondValueChanged(float value) {

    }

    @Override
    public void onFirstValueCommitted(float value) {

    }

    @Override
    public void onSecondValueCommitted(float value) {

    }

    @Override
    public void onColorChanged(int color) {

    }

    @Override
    public void onModeToggled(boolean fit) {

    }

    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onMenuItemSelected(int position) {

    }

    protected void refreshOwner() {
        ownerHelper.initHost();
    }

    protected void updateOwnerSize(int width, int height) {
        ownerHelper.toggleColorPicker(width, height);
    }

    /**
     * overlayList is still null unless ensureList or a subclass has filled it. Selection is
     * cleared first so no stale highlight carries into the new list, and this delegate becomes the
     * owner's listener for the menu it opens.
     */
    public void applyOverlayList() {
        ownerHelper.selectedPosition = -1;
        ownerHelper.items = overlayList;
        ownerHelper.setListener(this);
        ownerHelper.hasBackButton = true;

        ownerHelper.backgroundColor = ResIds.editorSubBar;
        ownerHelper.backgroundSelectedColor = ResIds.editorSubStatus;
        ownerHelper.showMenuList();
    }

    public void setCallbackAndApply(ImageTransform callback) {
        // Unlike setOverlayCallback, this also shows the overlay list right away.
        overlayCallback = callback;
        applyOverlayList();
    }

    protected void setOverlayListAt(int itemCount, List<Thumbnail> items) {
        ownerHelper.items = items;
        ownerHelper.toggleGridPanel(itemCount);
    }

    protected List<Thumbnail> getOwnerOverlayList() {
        return ownerHelper.items;
    }

    protected void updateOwnerTransform(int x, int y, float angle) {
        ownerHelper.toggleTextSeekPanel(x, y, angle);
    }

    protected void applyOwnerEffect(ViewFactory overlay, int slot, int itemCount, float duration) {
        ownerHelper.toggleCustomPanel(overlay, slot, itemCount, duration);
    }

    protected List<Thumbnail> getOwnerAssetList() {
        // Returns the owner's filterOverlays list itself, so changes made through it alter the
        // owner's effect list.
        return ownerHelper.filterOverlays;
    }

    protected void attachOwnerView(int vertical, View view) {
        ownerHelper.toggleViewPanel(vertical, view);
    }

    protected void setOwnerOperation(String operation) {
        ownerHelper.toggleTextPanel(operation);
    }

    protected void setOwnerFlag(boolean flag) {
        ownerHelper.refreshSelection(flag);
    }

    public boolean applyPick() {
        setOwnerPickIndex(-1);
        return ownerHelper.dismissModal();
    }

    protected boolean runOwnerAnimation(AnimatorListenerAdapter listener) {
        return ownerHelper.dismissModalWithCallback(listener);
    }

    protected Thumbnail pickOverlayFrom(List<Thumbnail> overlays) {
        // A single list takes pickRandomOverlay's one-list branch, a uniform pick that needs a
        // non-empty list.
        return ownerHelper.pickRandomOverlay(overlays);
    }

    protected int getOwnerPickIndex() {
        return ownerHelper.openedIndex;
    }

    protected void refreshOwnerView() {
        ownerHelper.handleHostEvent();
    }

    protected void ensureList() {
        initOverlayList();
    }

    protected void initOverlayList() {
        // Creates the list once; later calls keep its contents.
        if (overlayList == null) {
            overlayList = new ArrayList<>();
        }
    }
}
