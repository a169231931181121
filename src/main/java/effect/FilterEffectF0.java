/*
 * Stretches each channel around 0.5 by 1.4 and clamps, so 0.75 becomes 0.85.
 */
package effect;

import app.items.BaseItem;

/** The "Contrast" filter. */
public class FilterEffectF0 extends BaseItem {

    public FilterEffectF0() {
        super("Contrast", " texel = clamp((texel - 0.5) * 1.4 + 0.5, 0.0, 1.0);\n");
    }
}
