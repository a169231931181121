/*
 * Keeps TemplateFragment's grid and click handling unchanged and swaps only the list source, to
 * ListFactory's secondary list.
 */
package variants;

import java.util.List;

import data.ListFactory;
import model.Thumbnail;
import templates.TemplateFragment;

/** The shape templates, by photo count. */
public class VariantTemplateFragment extends TemplateFragment {

    @Override
    protected List<Thumbnail> createTemplates() {
        return ListFactory.createSecondaryList();
    }
}
