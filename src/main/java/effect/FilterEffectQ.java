/*
 * Multiplies luminance by a fixed blue tint and by 1.3, so white becomes (0.26, 0.52, 1.17).
 */
package effect;

import app.items.BaseItem;

/** The "Mono blue" filter. */
public class FilterEffectQ extends BaseItem {

    public FilterEffectQ() {
        super("Mono blue", " texel = vec3(0.2, 0.4, 0.9) * dot(texel, vec3(0.299, 0.587, 0.114)) * 1.3;\n");
    }
}
