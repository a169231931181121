/*
 * Adds the device's audio tracks to the base music panel's layout, reading them once from
 * MediaStore when the view is built. Names and content URIs are gathered into two parallel lists,
 * so a row's position selects its URI. A tap hands that URI to the hosting activity's setMusic.
 */
package panels;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.collage.R;
import app.media.ui.MusicFragment;
import video.BaseVideoUIActivity;

import java.util.ArrayList;
import java.util.List;

/** The slideshow's music panel: a bundled track at random, none, or one of the device's tracks (MediaStore audio). */
public class SlideshowMusicFragment extends MusicFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The base view must be a LinearLayout or this cast throws; the track list is appended
        // after its existing children.
        LinearLayout content = (LinearLayout) super.createContentView(inflater, container);
        List<String> names = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        // Try-with-resources closes the cursor when reading ends, and sorting by display name
        // makes the rows alphabetical.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME}, null, null,
                MediaStore.Audio.Media.DISPLAY_NAME)) {
            // A null cursor leaves both lists empty, so the panel shows an empty track list.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID, as set in the projection; appending it to the collection URI
                // gives that track's content URI.
                uris.add(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
                names.add(cursor.getString(1));
            }
        }
        ListView tracks = new ListView(getActivity());
        tracks.setId(R.id.musicTracks);
        tracks.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        tracks.setOnItemClickListener((parent, view, position, id) ->
                ((BaseVideoUIActivity) getActivity()).setMusic(uris.get(position)));
        // A height of 0 with weight 1 lets the list take the space that the base content leaves
        // over.
        content.addView(tracks, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }
}
