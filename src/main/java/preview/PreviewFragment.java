package preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.caldaza.LayoutIds;
import app.ui.gl.ImageTransform;

/** The panel shown while a text or sticker overlay of the editor is selected; it holds that overlay. */
public class PreviewFragment extends Fragment {
    private ImageTransform overlay;

    public static void bindOverlay(PreviewFragment fragment, ImageTransform overlay, boolean show) {
        fragment.overlay = overlay;
    }

    public ImageTransform getOverlay() {
        return overlay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.BLANK, container, false);
    }
}
