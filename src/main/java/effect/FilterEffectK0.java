/*
 * Blends each pixel a quarter of the way toward a fixed light blue.
 */
package effect;

import app.items.BaseItem;

/** The "Sky" filter. */
public class FilterEffectK0 extends BaseItem {

    public FilterEffectK0() {
        super("Sky", " texel = mix(texel, vec3(0.5, 0.8, 1.0), 0.25);\n");
    }
}
