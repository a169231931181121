/*
 * Shows a saved photo from the intent's data Uri with its path, pixel size and file size, plus
 * actions to share it, view its info, rate the app or finish with a done result. Toolbar items and
 * button clicks both go through onActionSelected, keyed by id. The image is loaded once the view
 * has been laid out, so its size is known. An info panel with a thumbnail can be opened and is
 * closed by back or by its close button. The ad presenter is created in onCreate, and the pending
 * flag it sets makes the next onResume show an interstitial once.
 */
package app.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.InterstitialAd;
import ads.RectAd;
import app.base.AppContext;
import crash.CrashReporter;
import image.loader.ImageLoader;
import logging.Logger;
import app.util.MediaInfoUtils;
import overlay.OverlayListener;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.util2.LegacyPathUtils;
import app.util2.PathUtils;
import app.util2.ShareUtils;

public class PhotoPreviewActivity extends AppCompatActivity implements OverlayListener {

	private ImageView photoView;
	private ImageView thumbnailView;
	private View infoView;
	private RectAd adPresenter;
	/**
	 * True while the info panel is visible; it makes back close the panel instead of the activity.
	 */
	private boolean previewShown;
	/**
	 * Set when the ad presenter is created and cleared on the next onResume, so the interstitial
	 * is shown once per onCreate.
	 */
	private boolean pendingAd;

	/**
	 * Photo from the launching intent's data; onCreate finishes early when it is null.
	 */
	protected Uri photoUri;

	/**
	 * Dispatches by view or menu item id. Preview copies the displayed bitmap into the thumbnail
	 * and opens the info panel. Done returns RESULT_OK with INTENT_DONE_TO_FINISH so the caller
	 * can close as well. Rate shows the overlay before opening the store page. Info and share pass
	 * photoUri to helper calls.
	 */
	private void onActionSelected(final int action) {

		if (action == android.R.id.home) {

			finish();
		} else if (action == Ids.previewImage) {

	
			// Requires the preview to hold a BitmapDrawable, as the cast shows.
			BitmapDrawable logoDrawable = (BitmapDrawable) photoView.getDrawable();

			thumbnailView.setImageBitmap(logoDrawable.getBitmap());

			infoView.setVisibility(View.VISIBLE);

			previewShown = true;

		} else  if(action == Ids.closeInfoButton){
			
			hidePreview();
		}else if(action == Ids.doneButton) { 

		
			Intent captureIntent = new Intent();
			captureIntent.putExtra("INTENT_DONE_TO_FINISH", true);
			setResult(RESULT_OK, captureIntent);

			finish();
		}
		else if(action == Ids.rateButton) {

			// The overlay stays up while the store page is in front; onResume hides it when the
			// user returns.
			showOverlay();

			
			AppHelper.openStorePage(this);

		} else if(action == Ids.infoButton) {
			
			
			MediaInfoUtils.showImageInfo(this, photoUri);
			
		} else if(action == Ids.shareButton) {
			
			ShareUtils.sharePhoto(this, photoUri, "image/*");

		}
	}
	


	/**
	 * Does nothing when the panel was never looked up, which is the case when onCreate finished
	 * early on a missing Uri.
	 */
	private void hidePreview(){
		
		if (infoView != null) {
			infoView.setVisibility(View.GONE);

			previewShown = false;
		}
	}
	
	private void initAdPresenter(){


		adPresenter = new RectAd(this, (ViewGroup) findViewById(Ids.adContainer), false);

		pendingAd = true;

	}
	
	private void showInterstitial(){
		
		InterstitialAd.show(this);

		
	}



	@Override
	public void showOverlay() {

		// The overlay container is optional in the layout; both overlay methods do nothing when it
		// is absent.
		if (findViewById(Ids.overlayContainer) != null) {

			findViewById(Ids.overlayContainer).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void hideOverlay() {

		if (findViewById(Ids.overlayContainer) != null) {

			findViewById(Ids.overlayContainer).setVisibility(View.GONE);
		}

	}

	@Override
	public void onBackPressed() {

		if(previewShown){
		
			hidePreview();
			
		} else {
		

			super.onBackPressed();
		}


	}

	/**
	 * Click entry for views; it shares onActionSelected with the options menu, keyed on the
	 * clicked view's id.
	 */
	public void onBtnClick(View view) {

		onActionSelected(view.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(Layouts.activityPhotoPreview);

		Toolbar toolbar = findViewById(Ids.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		photoUri = getIntent().getData();

		// Without a photo there is nothing to show, so the missing Uri is logged and the screen
		// closes before any view lookup.
		if (photoUri == null) {

			CrashReporter.log(" photoUri=null");

			finish();

			return;
		}

		photoView = (ImageView) findViewById(Ids.previewImage);
		thumbnailView = (ImageView) findViewById(Ids.thumbnailImage);

		infoView = findViewById(Ids.infoLayout);
		TextView infoText = (TextView) infoView.findViewById(Ids.infoPathText);
		infoText.setText(PathUtils.getPath(photoUri));

		TextView sizeText = (TextView) infoView.findViewById(Ids.infoSizeText);

		// Placeholder bitmap decoded once and passed to the image loader.
		final Bitmap defBitmap = BitmapFactory.decodeResource(getResources(), Drawables.placeholder);

		sizeText.setText(MediaInfoUtils.getImageSizeText(photoUri) +"   "+  FileUtils.getFileSizeText(photoUri));


		final int displayW = AppContext.getScreenWidth(this);
		final int displayH = AppContext.getScreenHeight(this);


		// Waits for layout so the view has a real size; the listener removes itself first so that
		// it runs only once.
		photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int w= photoView.getWidth();
				int h = photoView.getHeight();

				// The preview becomes a square 70% of its shorter side; for example, 1080 by 1500
				// gives 756 px per side. A zero size, from an unmeasured view, falls back to 500
				// px.
				int boundPx = (int) (0.7 * Math.min(w, h));

				if(boundPx == 0){

					boundPx = 500;
				}

				ViewGroup.LayoutParams params = photoView.getLayoutParams();
				params.width = boundPx;
				params.height = boundPx;

				photoView.setLayoutParams(params);


				Logger.log("PhotoPreviewActivity", " width:" + w + " height:" + h);

				// The loader is bounded by the screen width and height, not by the view size.
				ImageLoader.loadImageFromUri(PhotoPreviewActivity.this, photoUri, photoView, defBitmap, displayW, displayH, 0 );


			}
		});

		initAdPresenter();

			
		boolean showRating = true;


		// On legacy devices that have an ad container, the container is hidden and the rating bar
		// is skipped; otherwise the rating bar is shown.
		if(LegacyPathUtils.isLegacyDevice()) {
			
			if(findViewById(Ids.adContainer) != null) {
				
				showRating = false;
				
				findViewById(Ids.adContainer).setVisibility(View.GONE);
			}

		}

		
		if(showRating) {
			
			AppHelper.showRatingBar(this, (ViewStub) findViewById(Ids.ratingStub));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(MenuIds.menuPhotoPreview, menu);

		return true;
	}

	@Override
	protected void onDestroy() {

		// Ad views are cleared before the presenter is destroyed and nulled, so a second pass
		// would skip the destroy call.
		if(findViewById(Ids.adContainer) != null) {

			ViewGroup adContainer= (ViewGroup) findViewById(Ids.adContainer);

			adContainer.removeAllViews();
		}

		if(adPresenter != null){

			adPresenter.destroy();

			adPresenter = null;

		}



		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		onActionSelected(item.getItemId());

		return true;
	}

	@Override
	protected void onResume() {

		super.onResume();

		hideOverlay();

		// The flag is cleared before showing, so later resumes do not show the interstitial again.
		if(pendingAd){

				pendingAd = false;

				showInterstitial();

		}


	}
}
