/*
 * Multiplies red by 1.1 and blue by 0.85, then clamps to 0..1.
 */
package effect;

import app.items.BaseItem;

/** The "Warm" filter. */
public class FilterEffectT extends BaseItem {

    public FilterEffectT() {
        super("Warm", " texel = clamp(texel * vec3(1.1, 1.0, 0.85), 0.0, 1.0);\n");
    }
}
