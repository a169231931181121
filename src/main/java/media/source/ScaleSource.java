package media.source;

import thumbnail.Thumbnail;

public interface ScaleSource extends Thumbnail {
    float getScale();
}
