/*
 * Multiplies red by 0.85 and blue by 1.15, then clamps to 0..1.
 */
package effect;

import app.items.BaseItem;

/** The "Cool" filter. */
public class FilterEffectU extends BaseItem {

    public FilterEffectU() {
        super("Cool", " texel = clamp(texel * vec3(0.85, 1.0, 1.15), 0.0, 1.0);\n");
    }
}
