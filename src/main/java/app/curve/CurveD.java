/*
 * Defines three cells by four values each through addCell, with cell 0 spanning 0 to 1 in both
 * ranges and cells 1 and 2 lying inside it.
 */
package app.curve;

public class CurveD extends CellLayout {

    public CurveD() {
        super(3);

        nodes  = new ControlPoint[12];

        cells[0] = addCell(0.000f, 1.000f, 0.000f, 1.000f);
        cells[1] = addCell(0.200f, 0.800f, 0.100f, 0.450f);
        cells[2] = addCell(0.200f, 0.800f, 0.550f, 0.900f);

    }

    @Override
    public boolean isOutlined() {
        return true;
    }

    @Override
    public boolean isHighlighted(int ind) {
        return (ind == 1 || ind == 2);
    }

}
