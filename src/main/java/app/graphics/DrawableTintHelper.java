package app.graphics;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Static helper methods for handling {@link Drawable} tinting.
 */
public final class DrawableTintHelper {

    /**
     * Returns a {@link PorterDuffColorFilter} for the {@code tint} and {@code tintMode} if both
     * are non-null. Otherwise we return null from the method as no color filter should be
     * applied.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint != null && tintMode != null) {
            return new PorterDuffColorFilter(tint.getColorForState(drawable.getState(), 0), tintMode);
        }
        return null;
    }
}
