/*
 * Gives black below luminance 0.3, white from 0.6 up, and in between diagonal stripes, 60 per unit
 * of the texture coordinates' sum.
 */
package effect;

import app.items.BaseItem;

/** The "Crosshatch" filter. */
public class FilterEffectGG extends BaseItem {

    public FilterEffectGG() {
        super("Crosshatch", " float l = dot(texel, vec3(0.299, 0.587, 0.114));\n" +
                " texel = vec3(step(0.3, l) * step(0.5, fract((textureCoordinate.s + textureCoordinate.t) * 60.0)) + step(0.6, l));\n");
    }
}
