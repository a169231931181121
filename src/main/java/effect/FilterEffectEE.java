/*
 * Raises each channel to the power 0.7, so 0.5 becomes about 0.62.
 */
package effect;

import app.items.BaseItem;

/** The "Gamma" filter. */
public class FilterEffectEE extends BaseItem {

    public FilterEffectEE() {
        super("Gamma", " texel = pow(texel, vec3(0.7));\n");
    }
}
