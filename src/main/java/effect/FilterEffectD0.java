/*
 * Scales every channel to three quarters, so for example 0.8 becomes 0.6.
 */
package effect;

import app.items.BaseItem;

/** The "Dark" filter. */
public class FilterEffectD0 extends BaseItem {

    public FilterEffectD0() {
        super("Dark", " texel = texel * 0.75;\n");
    }
}
