/*
 * Passes BaseItem a shader line that adds 0.15 to each channel and clamps to 0..1.
 */
package effect;

import app.items.BaseItem;

/** The "Bright" filter. */
public class FilterEffectA0 extends BaseItem {

    public FilterEffectA0() {
        super("Bright", " texel = clamp(texel + 0.15, 0.0, 1.0);\n");
    }
}
