/*
 * Builds four cells through addCell. The first spans 0..1 in every argument. The next three step
 * their first two arguments through bands while the last two stay 0.20..0.80, and only indexes
 * above 0 report highlighted.
 */
package app.curve;

/**
 * Layout of one full cell and three inner cells.
 */
public class QuadStrips4Alt extends CellLayout {

    public QuadStrips4Alt() {
        super(4);
        nodes = new ControlPoint[16];

        cells[0] = addCell(0.00f, 1.0f, 0.0f, 1.0f);
        // Three 0.25333333-wide bands with 0.06 margins and gaps fill 0..1 exactly: 0.06 +
        // 0.25333333 = 0.31333333, then 0.06 more to 0.37333333.
        cells[1] = addCell(0.06f, 0.31333333f, 0.20f, 0.80f);
        cells[2] = addCell(0.37333333f, 0.62666667f, 0.20f, 0.80f);
        cells[3] = addCell(0.68666667f, 0.94f, 0.20f, 0.80f);
    }

    @Override
    public boolean isOutlined() {
        return true;
    }

    @Override
    public boolean isHighlighted(final int i) {
        return i > 0;
    }

}
