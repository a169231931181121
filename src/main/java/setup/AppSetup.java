/*
 * Fills the static class slots in ActivityClasses and CM that other code reads to choose which
 * activity or service to start. Those fields hold whatever was last assigned, so anything that
 * reads them before setup runs sees their earlier values. Several slots share one class
 * (MediaSelectorActivity, CaldaZaActivity, ActivityContext), and two slots hold service classes.
 * Go by the assignments here, not by the slot names.
 */
package setup;

import android.content.Context;

import app.base.ActivityClasses;
import app.base.CM;
import app.collage.CollageActivity;
import app.collage.HomeActivity;
import app.collage.PhotoPreviewActivity;
import app.collage.SettingsActivity;
import app.collage.SplashActivity;
import app.caldaza.CaldaZaActivity;
import app.picker.MediaSelectorActivity;
import host.ActivityContext;
import app.slideshow2.SlideshowService;
import video2.EffectVideoService;

/** Sets the routing table that the screens start each other through. */
public final class AppSetup {

    /**
     * The class holds only a static method and is never instantiated.
     */
    private AppSetup() {
    }

    /**
     * Every call assigns the same constants, so calling it again changes nothing.
     */
    public static void setup(Context context) {
        ActivityClasses.mainActivity = HomeActivity.class;
        ActivityClasses.splashActivity = SplashActivity.class;
        ActivityClasses.effectActivity = MediaSelectorActivity.class;
        ActivityClasses.aboutActivity = MediaSelectorActivity.class;
        ActivityClasses.webActivity = SettingsActivity.class;
        ActivityClasses.editorActivity = CollageActivity.class;
        ActivityClasses.shareActivity = PhotoPreviewActivity.class;
        ActivityClasses.settingsActivity = ActivityContext.class;
        ActivityClasses.exportActivity = CaldaZaActivity.class;
        ActivityClasses.helpActivity = CaldaZaActivity.class;
        ActivityClasses.exportService = SlideshowService.class;
        ActivityClasses.trimActivity = EffectVideoService.class;
        CM.splashScreen = SplashActivity.class;
        CM.filtersEditorActivity = ActivityContext.class;
        CM.tiltEditorActivity = ActivityContext.class;
    }
}
