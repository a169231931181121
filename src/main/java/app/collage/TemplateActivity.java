/*
 * Lists collage templates through a TemplateFragment and opens the editor for the chosen one. The
 * selection is remembered before the storage permission check, so onRequestPermissionsResult can
 * replay it once permission is granted. The editor receives the collage type, one empty ImageModel
 * per photo slot and the template index. A done result from it is passed up with the same extra
 * before this screen closes. Subclasses can swap the fragment through createTemplateFragment.
 */
package app.collage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import ads.BannerAd;
import app.base.ActivityClasses;
import drawables.DrawableBase;
import models.ImageModel;
import app.shape.ShapeDrawable;
import templates.TemplateFragment;
import app.util2.PermissionUtils;

public class TemplateActivity extends AppCompatActivity{
	
	/**
	 * Last selection, kept so it can be replayed after the permission prompt.
	 */
	protected int selectedIndex;
	protected DrawableBase selectedTemplate;
	private BannerAd presenter;
	
	public void onTemplateSelected(DrawableBase templateDrawable, int templateIndex) {
	
		
		selectedTemplate = templateDrawable;
		selectedIndex = templateIndex;
		
		
		
		if(PermissionUtils.isStorageGranted(this)) {
		
			if(templateDrawable != null) {
				
				int photoCount = templateDrawable.getImageCount();

				// Shape templates open editor type 3 and others open type 1; CollageActivity
				// switches on this value. Example: a ShapeDrawable with 4 images sends type 3 and
				// a list of 4 blank models.
				int collageType = (templateDrawable instanceof ShapeDrawable)?
						3:1;

				Intent collageIntent = new Intent(this, ActivityClasses.editorActivity);
				
				collageIntent.putExtra("INTENT_COLLAGE_TYPE", collageType);
				
				ArrayList<ImageModel> imageModels = new ArrayList<>();

				for (int i = 0; i < photoCount; i++) {
				
					imageModels.add(new ImageModel());
				}
				
				collageIntent.putParcelableArrayListExtra("INTENT_IMAGE_MODELS", imageModels);
				
				collageIntent.putExtra("INTENT_TEMPLATE_INDEX", templateIndex);
				
				// Request code 1 is the one checked in onActivityResult.
				startActivityForResult(collageIntent, 1);

			}

		} else  {
			
			PermissionUtils.requestStorage(this, false);
		}
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK){
			
			switch(requestCode) {
			
			
			case 1:
				
				// The editor reports done through INTENT_DONE_TO_FINISH; it is passed on so this
				// screen's caller can close as well.
				if(data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {


					Intent captureIntent = new Intent();
					captureIntent.putExtra("INTENT_DONE_TO_FINISH", true);
					setResult(RESULT_OK, captureIntent);

					finish();
					
				}

				break;
			
			
			}


		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		

		setContentView(Layouts.activityTemplate);

		Toolbar toolbar = findViewById(Ids.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		TemplateFragment templateFragment = createTemplateFragment();
		
		// The listener is set before the fragment is committed.
		templateFragment.setTemplateListener(this::onTemplateSelected);
		
		getSupportFragmentManager().beginTransaction().replace(Ids.templateContainer, templateFragment).commit();
		
		initPresenter();
	}

	
	@Override
	public void onDestroy(){

		if(presenter != null){

			presenter.destroy();

			presenter = null;
		}

		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId() == android.R.id.home){
			
			finish();
		} 
	
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// Replays the stored selection when storage is now granted, whatever the request code. If
		// the prompt ran before any selection, selectedTemplate is null and nothing opens.
		if(PermissionUtils.isStorageGranted(this)) {
			
			onTemplateSelected(selectedTemplate, selectedIndex);
		}
		
	}
	protected void initPresenter(){
		
		presenter = new BannerAd(this, (ViewGroup) findViewById(Ids.adContainer));
	}
	

	/**
	 * Hook that lets subclasses supply a different template fragment.
	 */
	protected TemplateFragment createTemplateFragment() {
		
		return new TemplateFragment();
	}
	

}
