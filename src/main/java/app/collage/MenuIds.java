/*
 * Holds the resource identifier of the photo preview options menu.
 */
package app.collage;

public final class MenuIds {

    public static final int menuPhotoPreview = 2131623941;

}
