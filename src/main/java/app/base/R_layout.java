/*
 * Re-exports layout resource ids from the generated R class so other code can inflate these
 * layouts through one class.
 */
package app.base;

public final class R_layout {
    public static final int activityHome = R.layout.activity_home;
    public static final int fragment_contact = R.layout.fragment_contact;
    public static final int fragment_disclaimer = R.layout.fragment_disclaimer;
    public static final int fragment_html_text = R.layout.fragment_html_text;
}
