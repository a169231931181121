/* Stand-in for ExoPlayer's DefaultTrackSelector (not served here): the MediaPlayer picks its own tracks. */
package d8;

import android.content.Context;

public final class f_2 {
    public f_2(Context context) {
    }
}
