/*
 * Same template screen as TemplateActivity, but it lists templates from VariantTemplateFragment
 * instead.
 */
package app.collage;

import templates.TemplateFragment;
import variants.VariantTemplateFragment;

public class VariantTemplateActivity extends TemplateActivity {

	@Override
	protected TemplateFragment createTemplateFragment() {
		
		return new VariantTemplateFragment();
	}
	
}
