/*
 * Blends each pixel 30 percent of the way toward a fixed warm yellow.
 */
package effect;

import app.items.BaseItem;

/** The "Gold" filter. */
public class FilterEffectKK extends BaseItem {

    public FilterEffectKK() {
        super("Gold", " texel = mix(texel, vec3(1.0, 0.85, 0.4), 0.3);\n");
    }
}
