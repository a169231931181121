package panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.slideshow.ui.LayoutIds;

/** The slideshow editor's main panel: its buttons (photos, duration, transition, music, text, sticker, GIF, filter, ratio). */
public class SlideshowSource extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutControls, container, false);
    }
}
