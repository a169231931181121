/*
 * Hosts the collage editor. The collage type from the launching intent picks both the layout value
 * and the editor object, and that editor then receives picked photos, chosen background images and
 * single-image replacements from activity results. Back presses follow a fixed order: default
 * handling for type 2, then the fragment back stack, then the editor's own exit check, and finally
 * a discard confirmation when overlays are present. collageType is filled in onCreate ahead of
 * super.onCreate, so both type switches see the intent value.
 */
package app.collage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import lf.MessageDialog;
import host.ActivityContext;
import app.util.MediaInfoUtils;
import models.ImageModel;
import app.editor2.BorderEffectPanel;
import app.editor2.EditorBase;
import app.editor2.BorderEditorFragment;
import app.editor2.LayoutEditorFragment;
import app.util2.LegacyPathUtils;

public class CollageActivity extends ActivityContext {
    /**
     * Collage type from INTENT_COLLAGE_TYPE, defaulting to 1; it selects the layout value, the
     * editor class and the back behaviour.
     */
    protected int collageType;
    /**
     * Editor built in createPresenter, the same object as basePresenter cast to EditorBase; all
     * result and back handling goes through it.
     */
    protected EditorBase presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled; cancelled or failed results are dropped without
        // reaching the superclass.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

            case 1003:
                // Picked photos arrive as an ImageModel list, are converted to Uris and are handed
                // to the editor in one call.
                ArrayList<ImageModel> addPhotos = data.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");

                Uri[] addPhotoUris = MediaInfoUtils.toUriArray(addPhotos);

                presenter.setImageUris(addPhotoUris);

                break;

            // Both request codes deliver a single image through the intent data Uri; a missing Uri
            // is ignored.
            case 2001:
            case 1006:

                Uri backgroundPhoto = data.getData();

                if (backgroundPhoto != null) {

                    presenter.onImageChosen(backgroundPhoto);
                }

                break;

            case 1005:

                ArrayList<ImageModel> photoModel = data.getParcelableArrayListExtra("INTENT_IMAGE_MODELS");

                // Exactly one model is required; an absent list, or a list of zero or two or more,
                // shows a toast and changes nothing.
                if (photoModel == null || photoModel.size() != 1) {

                    LegacyPathUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                } else {
                    Uri photoUri = photoModel.get(0).uri;
                    presenter.applyImage(photoUri);
                }

                break;

            // Other request codes go on to the base activity.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }

        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onBackPressed() {

        // Type 2 skips all editor checks and uses default back handling.
        if (collageType == 2) {

            super.onBackPressed();
        } else {

            // Open fragments are closed one per press before the editor itself is considered.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {

                // The editor decides whether leaving is allowed now; when it returns false, the
                // press is consumed with no further action.
                if (presenter.tryExitEditor()) {

                    // Nothing would be lost, so the activity closes without asking.
                    if (presenter.areOverlaysEmpty()) {

                        finish();
                    } else {

                        // Receives the dialog's answer and finishes only when arg1 equals
                        // BUTTON_POSITIVE, so cancel or any other value keeps the editor open.
                        Handler handler = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {

                                if (msg.arg1 == Dialog.BUTTON_POSITIVE) {

                                    finish();
                                }
                            }
                        };

                        // Message bound to the handler above and given to the dialog, which is the
                        // path its reply takes back.
                        Message msg = Message.obtain(handler);

                        MessageDialog alertFragment = new MessageDialog(this, StringIds.discardTitle, StringIds.discardMessage, android.R.string.cancel, android.R.string.ok, msg);
                        alertFragment.show();
                    }
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        collageType = getIntent().getIntExtra("INTENT_COLLAGE_TYPE", 1);

        super.onCreate(savedInstanceState);
    }

    /**
     * Maps the collage type to a layout value: types 1, 2 and 3 each have their own, and any other
     * type falls back to a shared default.
     */
    @Override
    public int getCollageLayout() {

        int layoutRes;

        switch (collageType) {

        case 1:
            layoutRes = 31;
            break;

        case 2:
            layoutRes = 33;
            break;

        case 3:
            layoutRes = 32;
            break;

        default:
            layoutRes = 11;
            break;

        }

        return layoutRes;
    }

    /**
     * Builds the editor that matches the collage type and stores it in both basePresenter and
     * presenter, so the base class and this class share one instance.
     */
    @Override
    protected void createPresenter() {

        switch (collageType) {

        case 1:
            createdPresenter = new LayoutEditorFragment(this);
            break;

        case 2:
            createdPresenter = new BorderEditorFragment(this);
            break;

        case 3:
            createdPresenter = new BorderEffectPanel(this);
            break;
        }

        this.basePresenter = createdPresenter;
        this.presenter = (EditorBase) basePresenter;

    }

}
