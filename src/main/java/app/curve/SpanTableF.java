/*
 * Builds a fixed grid of twelve cells from nine ControlPoint nodes. There are five true-flagged
 * points at quarter steps and four false-flagged points at 0, 0.25, 0.7 and 1, and each set is
 * linked as one straight chain. Every cell is bounded by two neighbouring nodes from each chain,
 * and every node's horizontal links are MIN_NODE and MAX_NODE.
 */
package app.curve;

/**
 * Simple span table (F): 
 * cell aligned boundaries.
 */
public class SpanTableF extends CellLayout {
	public SpanTableF() {
		super(12);

		nodes = new ControlPoint[9];

		ControlPoint r0 = new ControlPoint(0, true);
		ControlPoint r1 = new ControlPoint(0.25f, true);
		ControlPoint r2 = new ControlPoint(0.5f, true);
		ControlPoint r3 = new ControlPoint(0.75f, true);
		ControlPoint r4 = new ControlPoint(1, true);

		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0.25f, false);
		ControlPoint c2 = new ControlPoint(0.7f, false);
		ControlPoint c3 = new ControlPoint(1, false);

		copyNodes(nodes, r0, r1, r2, r3, r4, c0, c1, c2, c3);

		setHorizontalLinks(r0, MIN_NODE, MAX_NODE);
		setStartLinks(r0, r1);
		setHorizontalLinks(r1, MIN_NODE, MAX_NODE);
		setStartLinks(r1, r2);
		setEndLinks(r1, r0);
		setHorizontalLinks(r2, MIN_NODE, MAX_NODE);
		setStartLinks(r2, r3);
		setEndLinks(r2, r1);
		setHorizontalLinks(r3, MIN_NODE, MAX_NODE);
		setStartLinks(r3, r4);
		setEndLinks(r3, r2);
		setHorizontalLinks(r4, MIN_NODE, MAX_NODE);
		setEndLinks(r4, r3);
		setHorizontalLinks(c0, MIN_NODE, MAX_NODE);
		setStartLinks(c0, c1);
		setHorizontalLinks(c1, MIN_NODE, MAX_NODE);
		setStartLinks(c1, c2);
		setEndLinks(c1, c0);
		setHorizontalLinks(c2, MIN_NODE, MAX_NODE);
		setStartLinks(c2, c3);
		setEndLinks(c2, c1);
		setHorizontalLinks(c3, MIN_NODE, MAX_NODE);
		setEndLinks(c3, c2);

		// Cells step through the false-flagged intervals first, so the cell index is 3 times the
		// band plus the column. For example, cell 7 is band 2 (r2 to r3, 0.5 to 0.75) and column 1
		// (c1 to c2, 0.25 to 0.7).
		cells[0] = new Segment(c0, r0, c1, r1);
		cells[1] = new Segment(c1, r0, c2, r1);
		cells[2] = new Segment(c2, r0, c3, r1);
		cells[3] = new Segment(c0, r1, c1, r2);
		cells[4] = new Segment(c1, r1, c2, r2);
		cells[5] = new Segment(c2, r1, c3, r2);
		cells[6] = new Segment(c0, r2, c1, r3);
		cells[7] = new Segment(c1, r2, c2, r3);
		cells[8] = new Segment(c2, r2, c3, r3);
		cells[9] = new Segment(c0, r3, c1, r4);
		cells[10] = new Segment(c1, r3, c2, r4);
		cells[11] = new Segment(c2, r3, c3, r4);
	}
}
