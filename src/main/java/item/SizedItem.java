package item;

import model.Thumbnail;

/** A list item drawn at a size that the list sets, and shown in its order. */
public interface SizedItem extends Thumbnail {

    void setSize(int size);

    int getOrder();
}
