/*
 * Maps luminance onto a gradient from dark blue at 0 to warm yellow at 1.
 */
package effect;

import app.items.BaseItem;

/** The "Duotone" filter. */
public class FilterEffectL0 extends BaseItem {

    public FilterEffectL0() {
        super("Duotone", " texel = mix(vec3(0.1, 0.1, 0.4), vec3(1.0, 0.8, 0.3), dot(texel, vec3(0.299, 0.587, 0.114)));\n");
    }
}
