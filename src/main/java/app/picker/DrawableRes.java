/*
 * Exposes two compile-time int constants that other code reads as fixed identifiers.
 */
package app.picker;

public final class DrawableRes {

  public final static int firstDrawableId = 2131230895;

  public final static int secondDrawableId = 2131231176;
}
