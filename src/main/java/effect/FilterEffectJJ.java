/*
 * Darkens alternate horizontal bands to 0.8, with 80 band pairs over the texture height.
 */
package effect;

import app.items.BaseItem;

/** The "Lines" filter. */
public class FilterEffectJJ extends BaseItem {

    public FilterEffectJJ() {
        super("Lines", " texel = texel * (0.8 + 0.2 * step(0.5, fract(textureCoordinate.t * 80.0)));\n");
    }
}
