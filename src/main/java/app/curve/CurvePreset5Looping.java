package app.curve;

public class CurvePreset5Looping extends CellLayout {

	@Override
	public boolean isOutlined() {
		return true;
	}

	@Override
	public boolean isHighlighted(int index) {
		// Returns true for indices 2, 3 and 4, exactly the three cells built by addCell, and false
		// for the two Segment cells.
		return index > 1;
	}

	public CurvePreset5Looping() {
		super(5);

		nodes = new ControlPoint[19];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0.5f, true);
		ControlPoint a2 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0, false);
		ControlPoint b2 = new ControlPoint(1, false);
		ControlPoint b3 = new ControlPoint(1, false);

		setHorizontalLinks(a0, b0, b2);
		setStartLinks(a0, a1);

		setHorizontalLinks(a1, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(a1, a0);
		setStartLinks(a1, a2);

		setHorizontalLinks(a2, b1, b3);
		setEndLinks(a2, a1);

		setHorizontalLinks(b0, a0, a1);
		setStartLinks(b0, b2);

		setHorizontalLinks(b1, a1, a2);
		setStartLinks(b1, b3);

		setHorizontalLinks(b2, a0, a1);
		setEndLinks(b2, b0);

		setHorizontalLinks(b3, a1, a2);
		setEndLinks(b3, b1);

		copyNodes(nodes, b0, b1, b2, b3, a0, a1, a2);
		// only the first seven slots of the node array are filled
		nodeCount = 7;

		cells[0] = new Segment(b0, a0, b2, a1);
		cells[1] = new Segment(b1, a1, b3, a2);

		// The three ranges are each about 0.25333 wide, with 0.06 gaps before, between and after
		// them: 4 × 0.06 + 3 × 0.25333 = 1.
		cells[2] = addCell(0.25f, 0.75f, 0.06f, 0.31333333f);
		cells[3] = addCell(0.25f, 0.75f, 0.37333333f, 0.62666667f);
		cells[4] = addCell(0.25f, 0.75f, 0.68666667f, 0.94f);
	}

}
