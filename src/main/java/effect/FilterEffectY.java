/*
 * Rounds each channel down to a multiple of a quarter, so 0.6 becomes 0.5.
 */
package effect;

import app.items.BaseItem;

/** The "Posterize" filter. */
public class FilterEffectY extends BaseItem {

    public FilterEffectY() {
        super("Posterize", " texel = floor(texel * 4.0) / 4.0;\n");
    }
}
