/*
 * Scales red and green to 0.8 and leaves blue unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Blue" filter. */
public class FilterEffectV extends BaseItem {

    public FilterEffectV() {
        super("Blue", " texel = vec3(texel.r * 0.8, texel.g * 0.8, texel.b);\n");
    }
}
