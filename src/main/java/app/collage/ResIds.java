/*
 * Constant resource identifiers for editor bar and status resources, at main and sub level.
 */
package app.collage;

public final class ResIds {

    public static final int editorBar = 2131099699;

    public static final int editorStatus = 2131099701;

    public static final int editorSubBar = 2131099702;

    public static final int editorSubStatus = 2131099703;

}
