/*
 * Inverts each channel that is at or above 0.5 and leaves lower channels unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Solarize" filter. */
public class FilterEffectX extends BaseItem {

    public FilterEffectX() {
        super("Solarize", " texel = mix(texel, 1.0 - texel, step(0.5, texel));\n");
    }
}
