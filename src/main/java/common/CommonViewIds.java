/*
 * Gives the filter group view id from the app's R class as a constant in the common package.
 */
package common;

import app.collage.R;

public final class CommonViewIds {
    public static final int filterGroup = R.id.filterGroup;
}
