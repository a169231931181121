/*
 * Builds a fixed 11-cell layout from 23 control points: eleven a-points made with true and twelve
 * b-points made with false, placed between 0 and 1. setHorizontalLinks gives each point a pair:
 * the lower and the higher neighbour from the other family, or MIN_NODE/MAX_NODE. Its start and
 * end links mirror each other, so a0 start-links a3 and a3 end-links a0. Each cell is then a
 * Segment of two b-points and two a-points.
 */
package app.curve;

public class CurvePreset11 extends CellLayout {

	public CurvePreset11() {
		super(11);

		nodes = new ControlPoint[23];

		// a0, a1 and a2 all sit at 0 but are separate points, each bounded by a different b-range:
		// a0 by b0–b5 (0 to 0.35), a1 by b5–b6 (0.35 to 0.6) and a2 by b6–b8 (0.6 to 1).
		ControlPoint a0 = new ControlPoint(0, true);
		ControlPoint a1 = new ControlPoint(0, true);
		ControlPoint a2 = new ControlPoint(0, true);
		ControlPoint a3 = new ControlPoint(0.2f, true);
		ControlPoint a4 = new ControlPoint(0.25f, true);
		ControlPoint a5 = new ControlPoint(0.4f, true);
		ControlPoint a6 = new ControlPoint(0.5f, true);
		ControlPoint a7 = new ControlPoint(0.7f, true);
		ControlPoint a8 = new ControlPoint(0.7f, true);
		ControlPoint a9 = new ControlPoint(1, true);
		ControlPoint a10 = new ControlPoint(1, true);

		ControlPoint b0 = new ControlPoint(0, false);
		ControlPoint b1 = new ControlPoint(0, false);
		ControlPoint b2 = new ControlPoint(0, false);
		ControlPoint b3 = new ControlPoint(0, false);
		ControlPoint b4 = new ControlPoint(0.25f, false);
		ControlPoint b5 = new ControlPoint(0.35f, false);
		ControlPoint b6 = new ControlPoint(0.6f, false);
		ControlPoint b7 = new ControlPoint(0.8f, false);
		ControlPoint b8 = new ControlPoint(1, false);
		ControlPoint b9 = new ControlPoint(1, false);
		ControlPoint b10 = new ControlPoint(1, false);
		ControlPoint b11 = new ControlPoint(1, false);

		copyNodes(nodes, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11);

		setHorizontalLinks(a0, b0, b5);
		setStartLinks(a0, a3);

		setHorizontalLinks(a1, b5, b6);
		setStartLinks(a1, a3);

		setHorizontalLinks(a2, b6, b8);
		setStartLinks(a2, a4);

		setHorizontalLinks(a3, MIN_NODE, b6);
		setStartLinks(a3, a5);
		setEndLinks(a3, a0, a1);

		setHorizontalLinks(a4, b6, MAX_NODE);
		setStartLinks(a4, a6);
		setEndLinks(a4, a2);

		setHorizontalLinks(a5, MIN_NODE, b6);
		setStartLinks(a5, a7);
		setEndLinks(a5, a3);

		setHorizontalLinks(a6, b6, MAX_NODE);
		setStartLinks(a6, a8);
		setEndLinks(a6, a4);

		setHorizontalLinks(a7, MIN_NODE, b6);
		setStartLinks(a7, a9);
		setEndLinks(a7, a5);

		setHorizontalLinks(a8, b6, MAX_NODE);
		setStartLinks(a8, a10);
		setEndLinks(a8, a6);

		setHorizontalLinks(a9, b3, b6);
		setEndLinks(a9, a7);

		setHorizontalLinks(a10, b6, b11);
		setEndLinks(a10, a8);

		setHorizontalLinks(b0, a0, a3);
		setStartLinks(b0, b5);

		setHorizontalLinks(b1, a3, a5);
		setStartLinks(b1, b4);

		setHorizontalLinks(b2, a5, a7);
		setStartLinks(b2, b6);

		setHorizontalLinks(b3, a7, a9);
		setStartLinks(b3, b6);

		setHorizontalLinks(b4, a3, a5);
		setStartLinks(b4,b6);
		setEndLinks(b4, b1);

		setHorizontalLinks(b5, MIN_NODE, a3);
		setStartLinks(b5, b6);
		setEndLinks(b5, b0);

		// b6 at 0.6 is the only b-point spanning MIN_NODE to MAX_NODE and the only one with
		// several links each way. Its start links go to b7, b10, b9 and b8, and its end links to
		// b5, b4, b2 and b3, and each of those links back to it.
		setHorizontalLinks(b6, MIN_NODE, MAX_NODE);
		setStartLinks(b6, b7, b10, b9, b8);
		setEndLinks(b6, b5, b4, b2, b3);

		setHorizontalLinks(b7, a8, a10);
		setStartLinks(b7, b11);
		setEndLinks(b7, b6);

		setHorizontalLinks(b8, a2, a4);
		setEndLinks(b8, b6);

		setHorizontalLinks(b9, a4, a6);
		setEndLinks(b9, b6);

		setHorizontalLinks(b10, a6, a8);
		setEndLinks(b10, b6);

		setHorizontalLinks(b11, a8, a10);
		setEndLinks(b11, b7);

		// Arguments run lower b, lower a, higher b, higher a; here b goes from 0 to 0.35 and a
		// from 0 to 0.2.
		cells[0] = new Segment(b0, a0, b5, a3);
		cells[1] = new Segment(b5, a1, b6, a3);
		cells[2] = new Segment(b6, a2, b8, a4);
		cells[3] = new Segment(b1, a3, b4, a5);
		cells[4] = new Segment(b4, a3, b6, a5);
		cells[5] = new Segment(b6, a4, b9, a6);
		cells[6] = new Segment(b2, a5, b6, a7);
		cells[7] = new Segment(b6, a6, b10, a8);
		cells[8] = new Segment(b3, a7, b6, a9);
		// cells[9] and cells[10] share the a-range 0.7 to 1 and meet at b7 (0.8).
		cells[9] = new Segment(b6, a8, b7, a10);
		cells[10] = new Segment(b7, a8, b11, a10);
	}

}
