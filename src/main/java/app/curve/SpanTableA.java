/*
 * Builds a fixed two-cell layout from seven ControlPoint nodes. It links each node to its
 * neighbours, registers all seven through copyNodes, then fills both cells, which meet at q1.
 */
package app.curve;

/**
 * Simple span table (A): 
 * two cells.
 */
public class SpanTableA extends CellLayout {
	public SpanTableA() {
		super(2);

		nodes = new ControlPoint[7];

		ControlPoint p0 = new ControlPoint(0, true);
		ControlPoint p1 = new ControlPoint(0.2f, true);
		ControlPoint p2 = new ControlPoint(0.8f, true);
		ControlPoint p3 = new ControlPoint(1, true);

		ControlPoint q0 = new ControlPoint(0, false);
		ControlPoint q1 = new ControlPoint(0.5f, false);
		ControlPoint q2 = new ControlPoint(1, false);

		setHorizontalLinks(p0, q0, q1);
		setStartLinks(p0, p2);
		setHorizontalLinks(p1, q1, q2);
		setStartLinks(p1, p3);
		setHorizontalLinks(p2, q0, q1);
		setEndLinks(p2, p0);
		setHorizontalLinks(p3, q1, q2);
		setEndLinks(p3, p1);
		setHorizontalLinks(q0, p0, p2);
		setStartLinks(q0, q1);
		setHorizontalLinks(q1, MIN_NODE, MAX_NODE);
		setEndLinks(q1, q0);
		setStartLinks(q1, q2);
		setHorizontalLinks(q2, p1, p3);
		setEndLinks(q2, q1);

		copyNodes(nodes, q0, q1, q2, p0, p1, p2, p3);

		// Cell 0 spans 0 to 0.5 on the false-flagged points and 0 to 0.8 on the true-flagged ones;
		// cell 1 spans 0.5 to 1 and 0.2 to 1.
		cells[0] = new Segment(q0, p0, q1, p2);
		cells[1] = new Segment(q1, p1, q2, p3);
	}
}
