package app.curve;

public class CurvePreset5 extends CellLayout {

	public CurvePreset5() {
		super(5);

		nodes = new ControlPoint[14];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0, true);
		ControlPoint a2 = new ControlPoint(0, true);
		ControlPoint a3 = new ControlPoint(0.5f, true);
		ControlPoint a4 = new ControlPoint(0.5f, true);
		ControlPoint a5 = new ControlPoint(1, true);
		ControlPoint a6 = new ControlPoint(1, true);
		ControlPoint a7 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0, false);
		ControlPoint b2 = new ControlPoint(0.333f, false);
		ControlPoint b3 = new ControlPoint(0.666f, false);
		ControlPoint b4 = new ControlPoint(1, false);
		ControlPoint b5 = new ControlPoint(1, false);

		setHorizontalLinks(a0, b0, b2);
		setStartLinks(a0, a3);

		setHorizontalLinks(a1, b2, b3);
		setStartLinks(a1, a6);

		setHorizontalLinks(a2, b3, b4);
		setStartLinks(a2, a4);

		// a3 reaches from MIN_NODE to b2, so it bounds both low-band cells: it closes cells[0] (a
		// 0 to 0.5) and opens cells[1] (a 0.5 to 1).
		setHorizontalLinks(a3, MIN_NODE, b2);
		setStartLinks(a3, a5);
		setEndLinks(a3, a0);

		setHorizontalLinks(a4, b3, MAX_NODE);
		setStartLinks(a4, a7);
		setEndLinks(a4, a2);

		setHorizontalLinks(a5, b1, b2);
		setEndLinks(a5, a3);

		setHorizontalLinks(a6, b2, b3);
		setEndLinks(a6, a1);

		setHorizontalLinks(a7, b3, b5);
		setEndLinks(a7, a4);

		setHorizontalLinks(b0, a0, a3);
		setStartLinks(b0, b2);

		setHorizontalLinks(b1, a3, a5);
		setStartLinks(b1, b2);

		setHorizontalLinks(b2, MIN_NODE, MAX_NODE);
		setStartLinks(b2, b3);
		setEndLinks(b2, b0, b1);

		setHorizontalLinks(b3, MIN_NODE, MAX_NODE);
		// b3 start-links both b4 and b5, one for each high-band cell, just as b2 end-links both b0
		// and b1 for the low band.
		setStartLinks(b3, b4, b5);
		setEndLinks(b3, b2);

		setHorizontalLinks(b4, a2, a4);
		setEndLinks(b4, b3);

		setHorizontalLinks(b5, a4, a7);
		setEndLinks(b5, b3);

		copyNodes(nodes, a0, a1, a2, a3, a4, a5, a6, a7, b0, b1, b2, b3, b4, b5);

		cells[0] = new Segment(b0, a0, b2, a3);
		cells[1] = new Segment(b1, a3, b2, a5);
		cells[2] = new Segment(b2, a1, b3, a6);
		cells[3] = new Segment(b3, a2, b4, a4);
		cells[4] = new Segment(b3, a4, b5, a7);
	}

}
