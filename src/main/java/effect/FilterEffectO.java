/*
 * Scales green and blue to 0.8 and leaves red unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Red" filter. */
public class FilterEffectO extends BaseItem {

    public FilterEffectO() {
        super("Red", " texel = vec3(texel.r, texel.g * 0.8, texel.b * 0.8);\n");
    }
}
