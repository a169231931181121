/*
 * Passes BaseItem a null shader snippet instead of a colour formula.
 */
package effect;

import app.items.BaseItem;

/** The "Original" filter. */
public class FilterEffectW extends BaseItem {

    public FilterEffectW() {
        super("Original", null);
    }
}
