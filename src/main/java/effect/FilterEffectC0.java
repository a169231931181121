/*
 * Takes luminance, stretches it around 0.5 by 1.8 and clamps, so for example 0.7 becomes 0.86.
 */
package effect;

import app.items.BaseItem;

/** The "Noir" filter. */
public class FilterEffectC0 extends BaseItem {

    public FilterEffectC0() {
        super("Noir", " float g = dot(texel, vec3(0.299, 0.587, 0.114));\n" +
                " texel = vec3(clamp((g - 0.5) * 1.8 + 0.5, 0.0, 1.0));\n");
    }
}
