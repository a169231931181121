/*
 * Re-exports view ids from this package's generated R class as static fields, so other code can
 * reach these views through one class.
 */
package app.base;

public final class R_id {
    /**
     * Each field copies the R id it names, so findViewById with it finds the same view as with the
     * R id.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int adBanner = R.id.adBanner;
    public static final int btnBack = R.id.btnBack;
    public static final int btnStore = R.id.btnStore;
    public static final int btnHome = R.id.btnHome;
    public static final int btnPromo = R.id.btnPromo;
    public static final int menuContact = R.id.menuContact;
    public static final int menuDisclaimer = R.id.menuDisclaimer;
    public static final int menuInfo = R.id.menuInfo;
    public static final int menuSettings = R.id.menuSettings;
    public static final int menuShare = R.id.menuShare;
    public static final int contact_tv = R.id.contact_tv;
    public static final int contact_btn = R.id.contact_btn;
    public static final int disclaimer_btn = R.id.disclaimer_btn;
    public static final int html_tv = R.id.html_tv;
}
