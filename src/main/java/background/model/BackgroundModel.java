/*
 * Adds gradient detection, Uri origin, readiness and a source Uri to a thumbnail's contract.
 */
package background.model;

import android.net.Uri;

import model.Thumbnail;

public interface BackgroundModel extends Thumbnail {
    boolean isGradient();
    boolean isFromUri();
    boolean isReady();
    Uri getUri();
}
