package app.media3;

import gallery.Thumbnail;

public interface MediaItem extends Thumbnail {
}
