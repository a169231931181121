/*
 * Replaces colour with Rec. 601 luminance mapped onto a dim green base plus a scaled green tint.
 */
package effect;

import app.items.BaseItem;

/** The "Night" filter. */
public class FilterEffectB0 extends BaseItem {

    public FilterEffectB0() {
        super("Night", " texel = vec3(0.1, 0.3, 0.1) + vec3(0.2, 0.9, 0.3) * dot(texel, vec3(0.299, 0.587, 0.114));\n");
    }
}
