/*
 * Scales red to 0.6 and leaves green and blue unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Cyan" filter. */
public class FilterEffectII extends BaseItem {

    public FilterEffectII() {
        super("Cyan", " texel = vec3(texel.r * 0.6, texel.g, texel.b);\n");
    }
}
