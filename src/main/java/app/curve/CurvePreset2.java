package app.curve;

public class CurvePreset2 extends CellLayout {

	public CurvePreset2() {
		super(2);

		nodes = new ControlPoint[7];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0, true);
		ControlPoint a2 = new ControlPoint(1, true);
		ControlPoint a3 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0.5f, false);
		ControlPoint b2 = new ControlPoint(1, false);

		setHorizontalLinks(a0, b0, b1);
		setStartLinks(a0, a2);

		setHorizontalLinks(a1, b1, b2);
		setStartLinks(a1, a3);

		setHorizontalLinks(a2, b0, b1);
		setEndLinks(a2, a0);

		setHorizontalLinks(a3, b1, b2);
		setEndLinks(a3, a1);

		setHorizontalLinks(b0, a0, a2);
		setStartLinks(b0, b1);

		setHorizontalLinks(b1, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(b1, b0);
		setStartLinks(b1, b2);

		setHorizontalLinks(b2, a1, a3);
		setEndLinks(b2, b1);

		// b-points go in first, then a-points, seven in all to fill the array.
		copyNodes(nodes, b0, b1, b2, a0, a1, a2, a3);

		cells[0] = new Segment(b0, a0, b1, a2);
		cells[1] = new Segment(b1, a1, b2, a3);
	}

}
