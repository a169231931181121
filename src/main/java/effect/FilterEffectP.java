/*
 * Darkens by the squared distance from the texture centre, so corners, at 0.5 squared distance,
 * drop to 0.25.
 */
package effect;

import app.items.BaseItem;

/** The "Vignette" filter. */
public class FilterEffectP extends BaseItem {

    public FilterEffectP() {
        super("Vignette", " vec2 d = textureCoordinate - 0.5;\n" +
                " texel = texel * (1.0 - dot(d, d) * 1.5);\n");
    }
}
