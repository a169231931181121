/*
 * Holds the resource identifier of the preferences XML used by settings.
 */
package app.collage;

public final class PrefXmlIds {

    public static final int preferencesRes = 2131951617;

}
