package z5;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.views.GifView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GIPHY UI SDK's GIF picker dialog (scrambled name; the SDK is not served): the factory, the
 * listener and its setter that the app calls. In place of GIPHY's service it lists the local GIF set, the device's
 * GIFs (MediaStore images of type image/gif), each a Media whose GIF is the file's URL, shown by a GifView in a grid
 * (android.R.id.list); a tap hands that Media to the listener and closes the dialog.
 */
public class n_2 extends DialogFragment {
    public static final a_2 F1 = new a_2();

    public s5.i_2 settings;
    public String apiKey;
    public b_2 listener;

    public void Y3(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Media> gifs = new ArrayList<>();
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id", "_data"}, "mime_type = ?", new String[] {"image/gif"}, "date_modified DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String url = Uri.fromFile(new File(cursor.getString(1))).toString();
                gifs.add(new Media(cursor.getString(0), new Images(new Image(url))));
            }
        }
        GridView grid = new GridView(requireContext());
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<Media>(requireContext(), 0, gifs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GifView view = new GifView(getContext(), null);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
                view.setMedia(getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            listener.a(gifs.get(position), null, s5.d_2.gif);
            dismiss();
        });
        return grid;
    }

    public static final class a_2 {
        public n_2 a(s5.i_2 settings, String apiKey, boolean verification) {
            n_2 dialog = new n_2();
            dialog.settings = settings;
            dialog.apiKey = apiKey;
            return dialog;
        }
    }

    public interface b_2 {
        void a(Media media, String contentType, s5.d_2 mediaType);

        void b(String query);

        void c(s5.d_2 mediaType);
    }
}
