/*
 * Computes each output channel as a fixed weighted sum of input red, green and blue; the red
 * weights sum to 1.351.
 */
package effect;

import app.items.BaseItem;

/** The "Sepia" filter. */
public class FilterEffectHH extends BaseItem {

    public FilterEffectHH() {
        super("Sepia", " texel = vec3(dot(texel, vec3(0.393, 0.769, 0.189)), dot(texel, vec3(0.349, 0.686, 0.168)), dot(texel, vec3(0.272, 0.534, 0.131)));\n");
    }
}
