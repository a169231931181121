package app.collage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ads.BannerAd;
import app.base.HomeBaseActivity;
import app.base.R_id;
import home.HomeFragment;
import models.ImageModel;

/** The home screen: the feature grid, the store, promo and share buttons and the info menu. */
public class HomeActivity extends HomeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R_id.fragmentContainer, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(this);
        }
        return true;
    }

    /** Opens the shared media in the video editor, as the one picked item that the editors read. */
    @Override
    protected void openVideo(Uri uri) {
        ImageModel model = new ImageModel();
        model.uri = uri;
        String mime = getIntent().getType();
        if (mime == null && uri != null) mime = getContentResolver().getType(uri);
        model.type = mime != null && mime.startsWith("video") ? 1 : 0;
        ArrayList<ImageModel> models = new ArrayList<>();
        models.add(model);
        startActivity(new Intent().setClassName(this, "app.videoedit.VideoEditorActivity")
                .putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models));
    }

    @Override
    protected void initAds() {
        super.initAds();
        new BannerAd(this, (ViewGroup) findViewById(R_id.adBanner));
    }

    @Override
    public void showPrivacyPolicy() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_policy)
                .setMessage(Html.fromHtml(getString(R.string.privacy_policy_html)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
