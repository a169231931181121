/*
 * Scales green to 0.6 and leaves red and blue unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Magenta" filter. */
public class FilterEffectS extends BaseItem {

    public FilterEffectS() {
        super("Magenta", " texel = vec3(texel.r, texel.g * 0.6, texel.b);\n");
    }
}
