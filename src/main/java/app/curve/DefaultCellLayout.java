package app.curve;

/** One cell over the whole frame: the layout of a single video. */
public class DefaultCellLayout extends CellLayout {

    public DefaultCellLayout() {
        super(1);
        nodes = new ControlPoint[4];
        cells[0] = addCell(0, 1, 0, 1);
    }
}
