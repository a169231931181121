/*
 * Adds a scale factor to what a Thumbnail reports.
 */
package media.source;

import model.Thumbnail;

public interface ScaleSource extends Thumbnail {
    float getScale();
}
