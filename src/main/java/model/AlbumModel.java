/*
 * Collects one album's images in the order they are added and sorts albums by title.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import models.ImageModel;

/** One MediaStore bucket (folder) and its images, as the picker lists them. */
public class AlbumModel implements Comparable<AlbumModel> {

    public int id;
    public String title;
    private final List<ImageModel> images = new ArrayList<>();

    public void addImage(ImageModel image) {
        images.add(image);
    }

    public int getCount() {
        return images.size();
    }

    public ImageModel getImage(int index) {
        // An index past the end gives null; a negative index still throws.
        return index < images.size() ? images.get(index) : null;
    }

    @Override
    public int compareTo(AlbumModel other) {
        // Compares titles ignoring case and treats a null title as empty, so untitled albums sort
        // first.
        return String.CASE_INSENSITIVE_ORDER.compare(title == null ? "" : title, other.title == null ? "" : other.title);
    }
}
