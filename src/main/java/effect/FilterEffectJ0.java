/*
 * Rotates the channels: red takes blue, green takes red and blue takes green.
 */
package effect;

import app.items.BaseItem;

/** The "Swap" filter. */
public class FilterEffectJ0 extends BaseItem {

    public FilterEffectJ0() {
        super("Swap", " texel = texel.brg;\n");
    }
}
