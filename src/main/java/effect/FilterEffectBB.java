/*
 * Sets all three channels to the Rec. 601 weighted luminance.
 */
package effect;

import app.items.BaseItem;

/** The "Gray" filter. */
public class FilterEffectBB extends BaseItem {

    public FilterEffectBB() {
        super("Gray", " texel = vec3(dot(texel, vec3(0.299, 0.587, 0.114)));\n");
    }
}
