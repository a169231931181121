package host;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.collage.Layouts;
import app.editor.ImageEditorHelper;
import models.ImageModel;

/**
 * The editor screens' base: it shows the editor layout, makes the presenter and hands it the
 * screen's lifecycle, button clicks and the results its pickers return.
 */
public class ActivityContext extends AppCompatActivity {

    protected ImageEditorHelper createdPresenter;
    protected ImageEditorHelper basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityEditor);
        createPresenter();
    }

    /** The plain photo editor; the collage screens make theirs by type. */
    protected void createPresenter() {
        createdPresenter = new ImageEditorHelper(this);
        basePresenter = createdPresenter;
    }

    /** The settings mode of this editor, which keys its random operations. */
    public int getCollageLayout() {
        return 11;
    }

    public int getSettingsMode() {
        return getCollageLayout();
    }

    /** The layout's buttons call this (android:onClick). */
    public void onButtonClick(View view) {
        basePresenter.onStateChanged(view.getId());
    }

    public void prepare() {
        invalidateOptionsMenu();
    }

    public void dispatchEvent() {
        invalidateOptionsMenu();
    }

    public void refreshScreen() {
        invalidateOptionsMenu();
    }

    public void onEditorReady() {
        basePresenter.showBottomBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        basePresenter.onPrepare();
    }

    @Override
    protected void onPause() {
        basePresenter.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        basePresenter.onRelease();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        basePresenter.onFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (basePresenter.tryExitEditor()) {
            super.onBackPressed();
        }
    }

    /**
     * A photo picked for the selected part (request 1002) goes into that part; done on the saved photo's preview
     * (request 1) finishes the editor too, handing the flag on to the screen that opened it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            ArrayList<ImageModel> models = data.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");
            if (models != null && !models.isEmpty()) {
                basePresenter.loadForeground(models.get(0).uri);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
