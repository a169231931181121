package drawables;

import item.SizedItem;

/**
 * A collage template: a grid layout (app.curve.CellLayout) or a shape (app.shape.ShapeDrawable). Lists show its
 * picture; the editors fill its cells or parts with photos. A template has no asset, texture or shader of its own.
 */
public interface DrawableBase extends SizedItem {

    /** The number of photos that the template takes. */
    int getImageCount();

    /** Templates are listed by the number of photos that they take. */
    @Override
    default int getOrder() {
        return getImageCount();
    }

    @Override
    default String getAssetPath() {
        return null;
    }

    @Override
    default String[] getTextures() {
        return null;
    }

    @Override
    default int getTextureSlotOffset() {
        return 0;
    }

    @Override
    default String getShaderHead() {
        return null;
    }

    @Override
    default String getShaderBody() {
        return null;
    }

    // The members of a grid layout, which a shape answers plainly.

    default String getName() {
        return null;
    }

    default String[] getTags() {
        return new String[0];
    }

    default String getSubtitle() {
        return null;
    }

    default int getType() {
        return 0;
    }

    default void setMode(int mode) {
    }

    default String getShaderSource() {
        return null;
    }

    default int getCellCount() {
        return getImageCount();
    }

    default void setBitmapSize(int size) {
        setSize(size);
    }

    default void setNodeRadius(float radius) {
    }
}
