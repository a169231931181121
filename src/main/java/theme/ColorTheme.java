/*
 * Holds a gradient background's id, direction and colours as a plain mutable bean. getColors
 * returns the stored array itself, so a caller that changes it changes this theme.
 */
package theme;

/** A gradient background: its id, its direction (0-8) and its colours. */
public class ColorTheme {

    private int id;
    private int type;
    private int[] colors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
