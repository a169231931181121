/*
 * Shared base for the collage editors. It adds image-choice hooks with no-op or false defaults and
 * routes background images to the GL view. On each focus change it re-randomizes the blurred
 * background and refreshes the pattern panel.
 */
package app.editor2;

import android.net.Uri;
import android.view.View;

import host.ActivityContext;
import app.collage.Ids;
import app.collage.part.BackgroundHelper;
import app.collage.part.PartHelper;
import app.editor.ImageEditorHelper;
import app.callback2.EditorCallback;
import ui.menu.PatternPanel;

import collage.render.EditorGlView;

public class EditorBase extends ImageEditorHelper {

    protected PartHelper overlayController;

    EditorBase(ActivityContext activity) {
        // Finds the editor root in the host and passes no callback.
        this(activity, activity.findViewById(Ids.editorRoot), null);
    }

    EditorBase(ActivityContext activity, View root, EditorCallback callback) {
        super(activity, root, callback);
    }

    public void onImageChosen(Uri uri) {}

    public void setImageUris(Uri[] uris) {
        ((EditorGlView) glView).setBackgroundImages(uris);
    }

    public boolean areOverlaysEmpty() {
        return false;
    }

    public void applyImage(Uri uri) {
        if (adjustHelper != null) {
            ((BackgroundHelper) adjustHelper).setPhotoBackground(uri);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        // adjustHelper must be both a BackgroundHelper and a PatternPanel here; the null check
        // skips this work until the helper exists.
        if (adjustHelper != null) {
            ((BackgroundHelper) adjustHelper).applyRandomBlurBg();
            ((PatternPanel) adjustHelper).refresh();
        }
    }

    @Override
    protected void inflateBottomView() {
        super.inflateBottomView();
        // Either button may be missing from the inflated layout, hence the null checks; the add
        // button is shown and save is hidden.
        View backView = hostView.findViewById(Ids.btnAdd);
        View saveView = hostView.findViewById(Ids.btnSave);

        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
        if (saveView != null) {
            saveView.setVisibility(View.GONE);
        }
    }
}
