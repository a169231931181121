/*
 * Exposes one compile-time int constant, drawableId, which other code reads as a fixed identifier.
 */
package app.picker;

public final class DimenRes {

    public final static int drawableId = 2131165401;
}
