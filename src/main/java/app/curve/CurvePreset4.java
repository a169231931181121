package app.curve;

public class CurvePreset4 extends CellLayout {

	public CurvePreset4() {
		super(4);

		nodes = new ControlPoint[13];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0.25f, true);
		ControlPoint a2 = new ControlPoint(0.5f, true);
		ControlPoint a3 = new ControlPoint(0.75f, true);
		ControlPoint a4 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		// b0–b3 all sit at 0 and b4–b7 at 1, and index k pairs with k+4: b1 and b5, for example,
		// both lie between a1 (0.25) and a2 (0.5).
		ControlPoint b1 = new ControlPoint(0, false);
		ControlPoint b2 = new ControlPoint(0, false);
		ControlPoint b3 = new ControlPoint(0, false);

		ControlPoint b4 = new ControlPoint(1, false);
		ControlPoint b5 = new ControlPoint(1, false);
		ControlPoint b6 = new ControlPoint(1, false);
		ControlPoint b7 = new ControlPoint(1, false);

		setHorizontalLinks(a0, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(a0, a1);

		setHorizontalLinks(a1, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(a1, a2);
		setEndLinks(a1, a0);

		setHorizontalLinks(a2, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(a2, a3);
		setEndLinks(a2, a1);

		setHorizontalLinks(a3, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(a3, a4);
		setEndLinks(a3, a2);

		setHorizontalLinks(a4, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(a4, a3);

		setHorizontalLinks(b0, a0, a1);
		setStartLinks(b0, b4);

		setHorizontalLinks(b4, a0, a1);
		setEndLinks(b4, b0);

		setHorizontalLinks(b1, a1, a2);
		setStartLinks(b1, b5);

		setHorizontalLinks(b5, a1, a2);
		setEndLinks(b5, b1);

		setHorizontalLinks(b2, a2, a3);
		setStartLinks(b2, b6);

		setHorizontalLinks(b6, a2, a3);
		setEndLinks(b6, b2);

		setHorizontalLinks(b3, a3, a4);
		setStartLinks(b3, b7);

		setHorizontalLinks(b7, a3, a4);
		setEndLinks(b7, b3);

		copyNodes(nodes, a0, a1, a2, a3, a4, b0, b1, b2, b3, b4, b5, b6, b7);

		// Arguments run b at 0, lower a, b at 1, higher a; cells[2] thus covers a from 0.5 to
		// 0.75.
		cells[0] = new Segment(b0, a0, b4, a1);
		cells[1] = new Segment(b1, a1, b5, a2);
		cells[2] = new Segment(b2, a2, b6, a3);
		cells[3] = new Segment(b3, a3, b7, a4);
	}

}
