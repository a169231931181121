package z5;

import androidx.fragment.app.DialogFragment;

import com.giphy.sdk.core.models.Media;

/**
 * Stand-in for the GIPHY UI SDK's GIF picker dialog (scrambled name; the SDK is not served): the factory, the
 * listener and its setter that the app calls. It lists no media yet.
 */
public class n_2 extends DialogFragment {
    public static final a_2 F1 = new a_2();

    public s5.i_2 settings;
    public String apiKey;
    public b_2 listener;

    public void Y3(b_2 listener) {
        this.listener = listener;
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
