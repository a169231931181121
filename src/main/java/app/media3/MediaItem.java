/*
 * Makes media items a Thumbnail subtype without adding any members.
 */
package app.media3;

import model.Thumbnail;

public interface MediaItem extends Thumbnail {
}
