/*
 * Replaces each channel with one minus its value.
 */
package effect;

import app.items.BaseItem;

/** The "Invert" filter. */
public class FilterEffectL extends BaseItem {

    public FilterEffectL() {
        super("Invert", " texel = 1.0 - texel;\n");
    }
}
