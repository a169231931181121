/*
 * Scales red and blue to 0.8 and leaves green unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Green" filter. */
public class FilterEffectR extends BaseItem {

    public FilterEffectR() {
        super("Green", " texel = vec3(texel.r * 0.8, texel.g, texel.b * 0.8);\n");
    }
}
