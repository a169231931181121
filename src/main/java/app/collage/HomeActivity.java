/*
 * Runs the home screen: on first creation it adds a HomeFragment to the container, routes every
 * options-menu item to one click handler, and serves as the callback of a draft list dialog. Draft
 * rows are opened, deleted, renamed or shared through the callback methods, with delete and rename
 * refreshing the list. Media handed to the screen reaches openVideo and goes to the editor as a
 * one-item list. Ad set-up gains a banner, and the privacy policy shows as an HTML dialog.
 */
package app.collage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.BannerAd;
import app.base.ActivityClasses;
import app.base.HomeBaseActivity;
import app.base.R_id;
import app.draft.DraftUtils;
import app.picker2.ListDialogFragment;
import app.slideshow.SlideshowConfig;
import app.videoedit.VideoEditorActivity;
import home.HomeFragment;
import models.ImageModel;
import project.VideoConfig;

/** The home screen: the feature grid, the store, promo and share buttons and the info menu. */
public class HomeActivity extends HomeBaseActivity implements ListDialogFragment.Callback {
    /**
     * Set only when Drafts is picked; onDelete and onRename use it, so they need the dialog shown
     * first.
     */
    private ListDialogFragment drafts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state already has the fragment back, so adding it again would stack a second
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R_id.fragmentContainer, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // All items share this listener; onMenuItemClick passes anything but Drafts to the base
        // class.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(this);
        }
        return true;
    }

    /** The menu's Drafts shows the video editor's drafts. */
    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        if (item.getItemId() != R.id.menuDrafts) return super.onMenuItemClick(item);
        drafts = new ListDialogFragment();
        drafts.setListener(this);
        showFragment(drafts);
        return true;
    }

    @Override
    public List<ListDialogFragment.ListItem> getItems() {
        return DraftUtils.toDraftItems(DraftUtils.listDrafts(this));
    }

    /** A draft opens in the video editor; the new-entry row picks videos for a new edit. */
    @Override
    public void onOpen(Pair<? extends SlideshowConfig, File> item) {
        // Null carries no config or folder, so the pick screen starts instead, given the editor
        // class to forward to.
        if (item == null) {
            startActivity(new Intent("ACTION_PICK_VIDEO").setClass(this, ActivityClasses.effectActivity)
                    .putExtra("ACTION_FORWARD_ACTIVITY", VideoEditorActivity.class));
        } else {
            startActivity(new Intent(this, VideoEditorActivity.class).putExtra("INTENT_DRAFT", item.first)
                    .putExtra("INTENT_DRAFT_PATH", item.second.getAbsolutePath()));
        }
    }

    @Override
    public void onDelete(Pair<? extends SlideshowConfig, File> item) {
        // Deleting uses app.media2.DraftUtils, not the imported one, and needs only the folder.
        app.media2.DraftUtils.deleteDraftFolder(item.second);
        drafts.refreshItems();
    }

    @Override
    public void onRename(Pair<? extends SlideshowConfig, File> item, String title) {
        // The cast below requires a VideoConfig; any other config throws ClassCastException.
        item.first.sourceName = title;
        DraftUtils.saveDraft((VideoConfig) item.first, item.second);
        drafts.refreshItems();
    }

    /** Shares the draft's picture. */
    @Override
    public void onShare(Pair<? extends SlideshowConfig, File> item) {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(item.first.title)), null));
    }

    /** Opens the shared media in the video editor, as the one picked item that the editors read. */
    @Override
    protected void openVideo(Uri uri) {
        ImageModel model = new ImageModel();
        model.uri = uri;
        String mime = getIntent().getType();
        if (mime == null && uri != null) mime = getContentResolver().getType(uri);
        // Example: video/mp4 gives 1; image/jpeg, or a type that neither the intent nor the
        // resolver knows, gives 0.
        model.type = mime != null && mime.startsWith("video") ? 1 : 0;
        ArrayList<ImageModel> models = new ArrayList<>();
        models.add(model);
        startActivity(new Intent().setClassName(this, "app.videoedit.VideoEditorActivity")
                .putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models));
    }

    @Override
    protected void initAds() {
        super.initAds();
        new BannerAd(this, (ViewGroup) findViewById(R_id.adBanner));
    }

    @Override
    public void showPrivacyPolicy() {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_policy)
                .setMessage(Html.fromHtml(getString(R.string.privacy_policy_html)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
