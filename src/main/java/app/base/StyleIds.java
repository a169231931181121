/*
 * Exposes one compile-time int constant, appStyle, which Java inlines into callers when compiling.
 */
package app.base;

public final class StyleIds {
    public static final int appStyle = 2131820553;
}
