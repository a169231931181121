/*
 * Scales each channel's distance from 0.5 by 0.7, which lowers contrast.
 */
package effect;

import app.items.BaseItem;

/** The "Soft" filter. */
public class FilterEffectI0 extends BaseItem {

    public FilterEffectI0() {
        super("Soft", " texel = (texel - 0.5) * 0.7 + 0.5;\n");
    }
}
