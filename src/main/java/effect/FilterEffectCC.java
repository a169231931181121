/*
 * Blends each pixel a quarter of the way toward a fixed pink.
 */
package effect;

import app.items.BaseItem;

/** The "Rose" filter. */
public class FilterEffectCC extends BaseItem {

    public FilterEffectCC() {
        super("Rose", " texel = mix(texel, vec3(1.0, 0.6, 0.7), 0.25);\n");
    }
}
