/*
 * Keeps 40 percent of each channel's distance from its luminance, which lowers saturation.
 */
package effect;

import app.items.BaseItem;

/** The "Pale" filter. */
public class FilterEffectM extends BaseItem {

    public FilterEffectM() {
        super("Pale", " texel = mix(vec3(dot(texel, vec3(0.299, 0.587, 0.114))), texel, 0.4);\n");
    }
}
