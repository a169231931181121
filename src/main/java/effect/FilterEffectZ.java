/*
 * Blends each pixel a quarter of the way toward a fixed lime green.
 */
package effect;

import app.items.BaseItem;

/** The "Lime" filter. */
public class FilterEffectZ extends BaseItem {

    public FilterEffectZ() {
        super("Lime", " texel = mix(texel, vec3(0.7, 1.0, 0.4), 0.25);\n");
    }
}
