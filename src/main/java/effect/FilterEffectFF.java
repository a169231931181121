/*
 * Raises each channel to the power 1.4, so 0.5 becomes about 0.38.
 */
package effect;

import app.items.BaseItem;

/** The "Deep" filter. */
public class FilterEffectFF extends BaseItem {

    public FilterEffectFF() {
        super("Deep", " texel = pow(texel, vec3(1.4));\n");
    }
}
