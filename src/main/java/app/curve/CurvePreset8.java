package app.curve;

public class CurvePreset8 extends CellLayout {

	public CurvePreset8() {
		super(8);

		nodes = new ControlPoint[17];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0, true);
		ControlPoint a2 = new ControlPoint(0, true);
		ControlPoint a3 = new ControlPoint(0, true);
		// The split value rises by 0.2 per band: a4 at 0.2 for the first band (b0–b1), then a5 at
		// 0.4, a6 at 0.6, and a7 at 0.8 for the last band (b3–b4).
		ControlPoint a4 = new ControlPoint(0.2f, true);
		ControlPoint a5 = new ControlPoint(0.4f, true);
		ControlPoint a6 = new ControlPoint(0.6f, true);
		ControlPoint a7 = new ControlPoint(0.8f, true);
		ControlPoint a8 = new ControlPoint(1.0f, true);
		ControlPoint a9 = new ControlPoint(1, true);
		ControlPoint a10 = new ControlPoint(1, true);
		ControlPoint a11 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0.25f, false);
		ControlPoint b2 = new ControlPoint(0.5f, false);
		ControlPoint b3 = new ControlPoint(0.75f, false);
		ControlPoint b4 = new ControlPoint(1, false);

		setHorizontalLinks(a0, b0, b1);
		setStartLinks(a0, a4);

		setHorizontalLinks(a1, b1, b2);
		setStartLinks(a1, a5);

		setHorizontalLinks(a2, b2, b3);
		setStartLinks(a2, a6);

		setHorizontalLinks(a3, b3, b4);
		setStartLinks(a3, a7);

		setHorizontalLinks(a4, b0, b1);
		setStartLinks(a4, a8);
		setEndLinks(a4, a0);

		setHorizontalLinks(a5, b1, b2);
		setStartLinks(a5, a9);
		setEndLinks(a5, a1);

		setHorizontalLinks(a6, b2, b3);
		setStartLinks(a6, a10);
		setEndLinks(a6, a2);

		setHorizontalLinks(a7, b3, b4);
		setStartLinks(a7, a11);
		setEndLinks(a7, a3);

		setHorizontalLinks(a8, b0, b1);
		setEndLinks(a8, a4);

		setHorizontalLinks(a9, b1, b2);
		setEndLinks(a9, a5);

		setHorizontalLinks(a10, b2, b3);
		setEndLinks(a10, a6);

		setHorizontalLinks(a11, b3, b4);
		setEndLinks(a11, a7);

		setHorizontalLinks(b0, a0, a8);
		setStartLinks(b0, b1);

		setHorizontalLinks(b1, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(b1, b2);
		setEndLinks(b1, b0);

		setHorizontalLinks(b2, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(b2, b3);
		setEndLinks(b2, b1);

		setHorizontalLinks(b3, MIN_NODE, CellLayout.MAX_NODE);
		setStartLinks(b3, b4);
		setEndLinks(b3, b2);

		setHorizontalLinks(b4, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(b4, b3);

		copyNodes(nodes, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, b0, b1, b2, b3, b4);

		// Each band's two cells share its b-range and meet at the split point: cells[0] covers a
		// from 0 to 0.2 and cells[1] from 0.2 to 1, both between b 0 and 0.25.
		cells[0] = new Segment(b0, a0, b1, a4);
		cells[1] = new Segment(b0, a4, b1, a8);

		cells[2] = new Segment(b1, a1, b2, a5);
		cells[3] = new Segment(b1, a5, b2, a9);

		cells[4] = new Segment(b2, a2, b3, a6);
		cells[5] = new Segment(b2, a6, b3, a10);

		cells[6] = new Segment(b3, a3, b4, a7);
		cells[7] = new Segment(b3, a7, b4, a11);
	}

}
