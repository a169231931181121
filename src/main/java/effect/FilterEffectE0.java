/*
 * Lowers contrast and lifts blacks: 0 maps to 0.12 and 1 maps to 0.92.
 */
package effect;

import app.items.BaseItem;

/** The "Fade" filter. */
public class FilterEffectE0 extends BaseItem {

    public FilterEffectE0() {
        super("Fade", " texel = texel * 0.8 + 0.12;\n");
    }
}
