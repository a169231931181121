/*
 * Scales blue to 0.6 and leaves red and green unchanged.
 */
package effect;

import app.items.BaseItem;

/** The "Yellow" filter. */
public class FilterEffectH0 extends BaseItem {

    public FilterEffectH0() {
        super("Yellow", " texel = vec3(texel.r, texel.g, texel.b * 0.6);\n");
    }
}
