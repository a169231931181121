/*
 * Outputs white where luminance is at least 0.5 and black everywhere else.
 */
package effect;

import app.items.BaseItem;

/** The "Threshold" filter. */
public class FilterEffectG0 extends BaseItem {

    public FilterEffectG0() {
        super("Threshold", " texel = vec3(step(0.5, dot(texel, vec3(0.299, 0.587, 0.114))));\n");
    }
}
