/*
 * Offers six per-photo durations, 1 to 6 seconds, as a single-choice list. The stored selection is
 * an index into SECONDS and is turned back into seconds by getDurationSeconds. A tap stores the
 * new index and asks the hosting BaseVideoUIActivity to restart playback.
 */
package panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.collage.R;
import video.BaseVideoUIActivity;

/** The duration panel: the seconds each photo is shown. A pick plays the slideshow again with it. */
public class DurationSource extends Fragment {

    /**
     * The rows are built from this array in order, so a row's position is its index here.
     */
    private static final float[] SECONDS = {1f, 2f, 3f, 4f, 5f, 6f};
    private int selection;

    /**
     * No range check is made here, so getDurationSeconds throws ArrayIndexOutOfBoundsException for
     * an index outside 0 to 5.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    public float getDurationSeconds() {
        return SECONDS[selection];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] names = new String[SECONDS.length];
        for (int i = 0; i < SECONDS.length; i++) {
            // The cast to int drops the fraction, which is exact for these whole values; for
            // example, 3f is shown as "3".
            names[i] = getString(R.string.slideshow_seconds, String.valueOf((int) SECONDS[i]));
        }
        ListView list = new ListView(getActivity());
        list.setId(R.id.durationList);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        // The stored index is checked when the view is built, so a re-created panel shows the
        // earlier pick.
        list.setItemChecked(selection, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The list position is the SECONDS index; for example, row 2 means 3 seconds per
            // photo.
            setSelection(position);
            ((BaseVideoUIActivity) getActivity()).onPlaybackChanged(true);
        });
        return list;
    }
}
