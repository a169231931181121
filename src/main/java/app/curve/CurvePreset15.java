package app.curve;

public class CurvePreset15 extends CellLayout {

	public CurvePreset15() {
		super(15);

		nodes = new ControlPoint[18];

		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0.18f, true);
		ControlPoint a2 = new ControlPoint(0.36f, true);
		ControlPoint a3 = new ControlPoint(0.64f, true);
		ControlPoint a4 = new ControlPoint(0.82f, true);
		ControlPoint a5 = new ControlPoint(1, true);

		// Inner b-points pair up by column: the lower one is bounded by the column's two a-points
		// and start-links the upper one. For example, b3 at 0.4 and b8 at 0.75 both lie between a0
		// and a1.
		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0.3f, false);
		ControlPoint b2 = new ControlPoint(0.35f, false);
		ControlPoint b3 = new ControlPoint(0.4f, false);
		ControlPoint b4 = new ControlPoint(0.4f, false);
		ControlPoint b5 = new ControlPoint(0.5f, false);
		ControlPoint b6 = new ControlPoint(0.6f, false);
		ControlPoint b7 = new ControlPoint(0.6f, false);
		ControlPoint b8 = new ControlPoint(0.75f, false);
		ControlPoint b9 = new ControlPoint(0.75f, false);
		ControlPoint b10 = new ControlPoint(0.8f, false);
		ControlPoint b11 = new ControlPoint(1, false);

		copyNodes(nodes,
		        a0,
		        a1,
		        a2,
		        a3,
		        a4,
		        a5,
		        b0,
		        b1,
		        b2,
		        b3,
		        b4,
		        b5,
		        b6,
		        b7,
		        b8,
		        b9,
		        b10,
		        b11);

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
		setStartLinks(a4, a5);
		setEndLinks(a4, a3);

		setHorizontalLinks(a5, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(a5, a4);

		setHorizontalLinks(b0, MIN_NODE, CellLayout.MAX_NODE);
		// b0 lists its start links by index, which mixes columns, while b11's end links below run
		// column by column: b8, b6, b10, b7, b9.
		setStartLinks(b0, b1, b2, b3, b4, b5);

		setHorizontalLinks(b1, a3, a4);
		setStartLinks(b1, b7);
		setEndLinks(b1, b0);

		setHorizontalLinks(b2, a1, a2);
		setStartLinks(b2, b6);
		setEndLinks(b2, b0);

		setHorizontalLinks(b3, a0, a1);
		setStartLinks(b3, b8);
		setEndLinks(b3, b0);

		setHorizontalLinks(b4, a4, a5);
		setStartLinks(b4, b9);
		setEndLinks(b4, b0);

		setHorizontalLinks(b5, a2, a3);
		setStartLinks(b5, b10);
		setEndLinks(b5, b0);

		setHorizontalLinks(b6, a1, a2);
		setStartLinks(b6, b11);
		setEndLinks(b6, b2);

		setHorizontalLinks(b7, a3, a4);
		setStartLinks(b7, b11);
		setEndLinks(b7, b1);

		setHorizontalLinks(b8, a0, a1);
		setStartLinks(b8, b11);
		setEndLinks(b8, b3);

		setHorizontalLinks(b9, a4, a5);
		setStartLinks(b9, b11);
		setEndLinks(b9, b4);

		setHorizontalLinks(b10, a2, a3);
		setStartLinks(b10, b11);
		setEndLinks(b10, b5);

		setHorizontalLinks(b11, MIN_NODE, CellLayout.MAX_NODE);
		setEndLinks(b11, b8, b6, b10, b7, b9);

		// Each column steps b0, lower inner, upper inner, b11; for this first column that is b at
		// 0, 0.4, 0.75 and 1, all between a at 0 and 0.18.
		cells[0] = new Segment(b0, a0, b3, a1);
		cells[1] = new Segment(b3, a0, b8, a1);
		cells[2] = new Segment(b8, a0, b11, a1);

		cells[3] = new Segment(b0, a1, b2, a2);
		cells[4] = new Segment(b2, a1, b6, a2);
		cells[5] = new Segment(b6, a1, b11, a2);

		cells[6] = new Segment(b0, a2, b5, a3);
		cells[7] = new Segment(b5, a2, b10, a3);
		cells[8] = new Segment(b10, a2, b11, a3);

		cells[9] = new Segment(b0, a3, b1, a4);
		cells[10] = new Segment(b1, a3, b7, a4);
		cells[11] = new Segment(b7, a3, b11, a4);

		cells[12] = new Segment(b0, a4, b4, a5);
		cells[13] = new Segment(b4, a4, b9, a5);
		cells[14] = new Segment(b9, a4, b11, a5);
	}

}
