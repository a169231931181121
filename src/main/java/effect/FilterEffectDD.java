/*
 * Pushes each channel away from its luminance by 1.6 times, raising saturation, then clamps.
 */
package effect;

import app.items.BaseItem;

/** The "Vivid" filter. */
public class FilterEffectDD extends BaseItem {

    public FilterEffectDD() {
        super("Vivid", " texel = clamp(mix(vec3(dot(texel, vec3(0.299, 0.587, 0.114))), texel, 1.6), 0.0, 1.0);\n");
    }
}
