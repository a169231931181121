/*
 * Shared base for the home screen. onCreate lays out the screen, counts launches in PrefsManager,
 * turns a SEND, EDIT or VIEW intent into a video URI, shows the promo dialog and calls initAds.
 * Buttons go through onBtnClick, which drops taps within 500 ms before handleButtonId. Menu items
 * and buttons open lazily created info fragments through showFragment, which puts them on the back
 * stack that onBackPressed pops first. Opening a URI waits on storage permission, and the
 * permission callback retries it. Subclasses supply openVideo and may replace initAds.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import logging.Logger;
import app.ui.info.ContactFragment;
import app.ui.info.DisclaimerFragment;
import app.ui.info.HtmlTextFragment;
import app.ui.info.SettingsFragment;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.util2.PermissionUtils;

/**
 * Base chung cho màn hình chính.
 * Chứa: ad banner, fragment switching, promo dialog,
 * nav handling, incoming intent.
 * Lớp con override openVideo() + initAds().
 */
public class HomeBaseActivity extends AppCompatActivity
        implements MenuItem.OnMenuItemClickListener {

    public static final Companion Companion = new Companion();

    private static final String TAG = "HomeBaseActivity";
    private static final String PREF_NUM_OF_OPENED = "PREF_NUM_OF_OPENED";

    // Dialogs & state
    private ProgressDialog progressDialog;
    private app.promo.PromoDialog promoDialog;
    /**
     * URI taken from the launching intent and kept so the permission callback can open it after a
     * grant; stays null when no matching intent arrived.
     */
    private Uri videoUri;
    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first click
     * always passes.
     */
    private long lastClickTime;

    // Fragments
    private Fragment trimFragment;
    private Fragment cropFragment;
    private Fragment effectFragment;
    private Fragment musicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate()");
        setContentView(R_layout.activityHome);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(ColorIds.statusBarColor));
        }

        // Track opens
        int numOfOpened = PrefsManager.Companion.getInstance() != null
                ? PrefsManager.Companion.getInstance().getInt(PREF_NUM_OF_OPENED, 0) : 0;
        // The counter only moves when PrefsManager was already built with a Context, because the
        // no-argument getInstance never creates it; otherwise nothing is read or written. Example:
        // a stored 4 becomes 5.
        if (PrefsManager.Companion.getInstance() != null)
            PrefsManager.Companion.getInstance().putInt(PREF_NUM_OF_OPENED, ++numOfOpened);

        // The intent is handled before the promo dialog and ads are set up, so openVideo or the
        // permission request can start while onCreate is still running.
        handleIncomingIntent();
        setupPromoDialog();
        initAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is hidden on every resume and stop; only the store and share actions show it.
        hideAdBanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideAdBanner();
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "onDestroy()");
        // Cleanup runs before super.onDestroy: cached files are cleared, a showing progress dialog
        // is dismissed, the promo dialog is released and the shared interstitial is destroyed.
        FileUtils.INSTANCE.clearCache();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (promoDialog != null) promoDialog.release();
        InterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Fragments from showFragment sit on the back stack, so back closes the top one first and
        // finishes the activity only when none remain.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within 500 ms
        if (currentTimeMillis - lastClickTime < 500L) {
            return;
        }
        // Only accepted clicks move the timestamp. With clicks at 1000, 1300 and 1600 ms, 1300 is
        // dropped (300 < 500) and 1600 is accepted (600 since 1000).
        lastClickTime = currentTimeMillis;
        handleButtonId(view.getId());
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        int id = item.getItemId();
        // Menu IDs map to fragments whose field names differ: menuContact shows ContactFragment,
        // menuDisclaimer DisclaimerFragment, menuInfo HtmlTextFragment and menuSettings
        // SettingsFragment; menuShare shows the banner and shares the app.
        if (id == R_id.menuContact) showEffectFragment();
        else if (id == R_id.menuDisclaimer) showCropFragment();
        else if (id == R_id.menuInfo) showMusicFragment();
        else if (id == R_id.menuSettings) showTrimFragment();
        else if (id == R_id.menuShare) { showAdBanner(); app.util2.AppHelper.INSTANCE.shareApp(this); }
        // Returns true for every item, unknown IDs included, so the click always counts as
        // handled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is ignored; once storage is granted, the saved videoUri is passed on
        // again.
        if (app.util2.PermissionUtils.isStorageGranted(this)) {
            loadMediaOrRequestPermission();
        }
    }

    /** Subclasses override with their own video open logic */
    protected void openVideo(Uri uri) {}

    /** Subclasses show their privacy policy */
    public void showPrivacyPolicy() {}

    // ═══════════════════════ Ads (override to customize) ═══════════════════════

    /** Override in subclass to initialize specific ads */
    protected void initAds() {
        // The default only obtains the shared interstitial for this activity; onDestroy destroys
        // it.
        InterstitialAd.getInstance(this);
    }

    protected final void showAdBanner() {
        // A layout without an adBanner view makes showing and hiding do nothing.
        View v = findViewById(R_id.adBanner);
        if (v != null) v.setVisibility(View.VISIBLE);
    }

    protected final void hideAdBanner() {
        View v = findViewById(R_id.adBanner);
        if (v != null) v.setVisibility(View.GONE);
    }

    // ═══════════════════════ Navigation ═══════════════════════

    protected void handleButtonId(int viewId) {
        if (viewId == R_id.btnBack) {
            onBackPressed();

        } else if (viewId == R_id.btnStore) {
            showAdBanner();
            app.util2.AppHelper.openStorePage(this);

        } else if (viewId == R_id.btnHome) {
            // Starts whatever class ActivityClasses.mainActivity holds.
            startActivity(new Intent(this, ActivityClasses.mainActivity));

        } else if (viewId == R_id.menuSettings) {
            // menuSettings is also accepted as a button ID and opens the same SettingsFragment as
            // the menu item.
            showTrimFragment();

        } else if (viewId == R_id.btnPromo) {
            showPromoDialog();

        }
    }

    // ═══════════════════════ Promo ═══════════════════════

    private void setupPromoDialog() {
        // A new promo dialog is created and shown on every onCreate; showPromoDialog reuses it and
        // onDestroy releases it.
        promoDialog = new app.promo.PromoDialog();
        promoDialog.show(this);
    }

    private void showPromoDialog() {
        // The promo dialog is added like any other fragment, so nothing happens while it is
        // already added.
        showFragment(promoDialog);
    }

    // ═══════════════════════ Video Loading ═══════════════════════

    private void handleIncomingIntent() {
        Intent intent = getIntent();
        // Intents without an action, or with any action other than SEND, EDIT or VIEW, are ignored
        // and leave videoUri null.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(action) || Intent.ACTION_VIEW.equals(action)) {
            videoUri = FileUtils.INSTANCE.getIntentUri(intent);
            loadMediaOrRequestPermission();
        }
    }

    private void loadMediaOrRequestPermission() {
        // Without storage permission the request is sent and openVideo waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.isStorageGranted(this)) {
            openVideo(videoUri);
        } else {
            PermissionUtils.requestStorage(this, false);
        }
    }

    // ═══════════════════════ Fragment Navigation ═══════════════════════

    protected void showFragment(Fragment fragment) {
        try {
            // Adding an instance that is already added would throw, so repeated taps on the same
            // entry do nothing.
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Falls back to the window's content view when the layout has no
                // fragmentContainer.
                if (findViewById(R_id.fragmentContainer) != null) {
                    transaction.add(R_id.fragmentContainer, fragment);
                } else {
                    transaction.add(android.R.id.content, fragment);
                }
                // The back stack entry lets onBackPressed remove the fragment again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } catch(Exception e) {
            // Any failure, such as a commit after the state is saved, is only printed, and the
            // fragment does not appear.
            e.printStackTrace();
        }
    }

    private void showTrimFragment() {
        // Each fragment is created once and reused, which the isAdded check in showFragment relies
        // on.
        if (trimFragment == null) trimFragment = new SettingsFragment();
        showFragment(trimFragment);
    }

    private void showCropFragment() {
        if (cropFragment == null) cropFragment = new DisclaimerFragment();
        showFragment(cropFragment);
    }

    private void showEffectFragment() {
        if (effectFragment == null) effectFragment = new ContactFragment();
        showFragment(effectFragment);
    }

    public final void showMusicFragment() {
        if (musicFragment == null) musicFragment = new HtmlTextFragment();
        showFragment(musicFragment);
    }

    public static final class Companion {
        private Companion() {}
    }
}
