/*
 * Drives HomeActivity through Robolectric's real lifecycle and checks what a user would see. The
 * tests cover the launcher start through SplashActivity, the menu swapping fragments in the
 * container with back popping one, the settings preferences, the share and store intents, the
 * promo surviving recreation, and shared media waiting for the storage grant. Fragment
 * transactions and posted work only land once the main looper runs, so every assertion that
 * follows a click calls idle() first. The shown() helper then reads the result from the fragment
 * container.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.base.PrefsManager;
import app.base.R_id;
import app.promo.PromoDialog;
import app.ui.info.ContactFragment;
import app.ui.info.DisclaimerFragment;
import app.ui.info.HtmlTextFragment;
import app.ui.info.SettingsFragment;
import models.ImageModel;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The action Robolectric records as a started activity when an activity asks for permissions.
     * SplashActivityTest reads it from here too.
     */
    static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Runs every task already queued on the main looper without moving the clock on. Fragment
     * commits are posted, so shown() would still see the old fragment without this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a fresh activity through setup (create, start and resume), so two calls
     * count as two opens.
     */
    private static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The home menu as the action bar shows it. */
    static Menu menu(HomeActivity activity) {
        // Looks up appcompat's decor action bar, so this only works while HomeActivity uses
        // appcompat's own action bar Toolbar.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /**
     * Returns whatever fragment currently sits in fragmentContainer, or null if there is none.
     */
    private static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R_id.fragmentContainer);
    }

    @Test
    public void launcherStartReachesHomeAndCountsOpens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.collage").setAction(Intent.ACTION_MAIN);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash forwards on a delay: nothing is started until main-looper time moves on, and 100
        // ms is enough.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Reading the counter first keeps the assertion true whatever earlier tests left in it.
        int opened = PrefsManager.getInstance().getInt("PREF_NUM_OF_OPENED", 0); // the one PrefsManager outlives each test
        home(next);
        home(next);
        assertEquals(opened + 2, PrefsManager.getInstance().getInt("PREF_NUM_OF_OPENED", 0));
    }

    @Test
    public void menuItemsShowTheirFragmentsAndBackPopsThem() {
        HomeActivity activity = home(new Intent());
        // The two arrays are parallel: clicking items[i] must leave fragments[i] in the container.
        int[] items = {R_id.menuSettings, R_id.menuContact, R_id.menuDisclaimer, R_id.menuInfo};
        Class<?>[] fragments = {SettingsFragment.class, ContactFragment.class, DisclaimerFragment.class, HtmlTextFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu(activity).performIdentifierAction(items[i], 0));
            idle();
            assertEquals(fragments[i], shown(activity).getClass());
        }
        // Each menu fragment was pushed on the back stack, so one back press pops Info and leaves
        // Disclaimer.
        activity.onBackPressed();
        idle();
        assertEquals(DisclaimerFragment.class, shown(activity).getClass());

        // The promo is expected to be found through the container id, as the fragment shown on
        // top.
        activity.findViewById(R_id.btnPromo).performClick();
        idle();
        assertEquals(PromoDialog.class, shown(activity).getClass());
    }

    @Test
    public void settingsShowPrivacyMailFeedbackAndAbout() {
        HomeActivity activity = home(new Intent());
        menu(activity).performIdentifierAction(R_id.menuSettings, 0);
        idle();
        SettingsFragment settings = (SettingsFragment) shown(activity);
        // The About summary is expected to show the version name.
        assertEquals("1.0", settings.findPreference("PREF_ABOUT").getSummary().toString());

        settings.findPreference("PREF_PRIVACY").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Two apps answer a plain-text send. The feedback chooser is expected to target only the
        // one in the email package and to carry an empty initial-intents array.
        Intent query = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.email";
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(query, mail);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(query, notes);
        settings.findPreference("PREF_FEEDBACK").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.email", email.getPackage());
        assertEquals(0, ((Object[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)).length);
    }

    @Test
    public void shareAndStoreStartTheirIntents() {
        HomeActivity activity = home(new Intent());
        // Share is expected to wrap an ACTION_SEND in a chooser whose text ends with the store id
        // query.
        menu(activity).performIdentifierAction(R_id.menuShare, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=app.collage"));

        activity.findViewById(R_id.btnStore).performClick();
        assertEquals(Uri.parse("market://details?id=app.collage"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void promoOpensTheStoreAfterTheScreenIsRecreated() {
        // The controller is kept so that recreate() can destroy and rebuild the screen. Clicking
        // the promo button on the restored fragment must still reach the new activity's store
        // intent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        controller.get().findViewById(R_id.btnPromo).performClick();
        idle();
        HomeActivity activity = controller.recreate().get();
        shown(activity).getView().findViewById(app.base.R.id.promo_btn).performClick();
        assertEquals(Uri.parse("market://details?id=app.collage"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void sharedMediaOpensOnlyWithStorage() {
        Uri video = Uri.parse("content://media/external/video/media/7");
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, video);
        // Copies EXTRA_STREAM into the intent's ClipData, as the framework does when starting an
        // activity. The activity sees the stream the way a real share would deliver it.
        send.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        HomeActivity asked = home(send);
        // With storage not granted, the only start is the permission request, and nothing else
        // follows it.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(asked).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PERMISSION_DIALOG, shadowOf(asked).getNextStartedActivity().getAction());
        assertNull(shadowOf(asked).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grants first, then delivers request code 101 with 0 (PERMISSION_GRANTED), the way the
        // system answers after the dialog. The video editor is expected to open with a single
        // model for the shared uri.
        asked.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent opened = shadowOf(asked).getNextStartedActivity();
        assertEquals("app.videoedit.VideoEditorActivity", opened.getComponent().getClassName());
        ArrayList<ImageModel> models = opened.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");
        assertEquals(1, models.size());
        assertEquals(video, models.get(0).uri);
        assertEquals(1, models.get(0).type);
    }
}
