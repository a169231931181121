/*
 * Builds a fixed six-cell layout from fifteen ControlPoint nodes, in three bands along the
 * true-flagged points. The band from 0 to r3 (0.333) holds cells 0 to 2, the band from r3 to r4
 * (0.666) holds cells 3 and 4, and the band from r4 to 1 holds cell 5. The constructor links
 * neighbours, registers the nodes through copyNodes and fills the cells.
 */
package app.curve;

/**
 * Simple span table (D): 
 * six cells.
 */
public class SpanTableD extends CellLayout {
	public SpanTableD() {
		super(6);

		nodes = new ControlPoint[15];

		ControlPoint r0 = new ControlPoint(0, true);
		ControlPoint r1 = new ControlPoint(0, true);
		ControlPoint r2 = new ControlPoint(0, true);
		ControlPoint r3 = new ControlPoint(0.333f, true);
		ControlPoint r4 = new ControlPoint(0.666f, true);
		// r0, r1 and r2 all sit at 0, so each first-band cell has its own start node; all three
		// lead to the shared r3.
		ControlPoint r5 = new ControlPoint(1, true);

		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0, false);
		ControlPoint c2 = new ControlPoint(0, false);
		ControlPoint c3 = new ControlPoint(0.333f, false);
		// c4 at 0.5 divides only the middle band, and c3 and c5 divide only the first, so the
		// false-flagged nodes form three separate chains: c0 to c3 to c5 to c6, c1 to c4 to c7,
		// and c2 to c8.
		ControlPoint c4 = new ControlPoint(0.5f, false);
		ControlPoint c5 = new ControlPoint(0.666f, false);
		ControlPoint c6 = new ControlPoint(1, false);
		ControlPoint c7 = new ControlPoint(1, false);
		ControlPoint c8 = new ControlPoint(1, false);

		setHorizontalLinks(r0, c0, c3);
		setStartLinks(r0, r3);
		setHorizontalLinks(r1, c3, c5);
		setStartLinks(r1, r3);
		setHorizontalLinks(r2, c5, c6);
		setStartLinks(r2, r3);
		setHorizontalLinks(r3, MIN_NODE, MAX_NODE);
		setStartLinks(r3, r4);
		setEndLinks(r3, r0, r1, r2);
		setHorizontalLinks(r4, MIN_NODE, MAX_NODE);
		setStartLinks(r4, r5);
		setEndLinks(r4, r3);
		setHorizontalLinks(r5, c2, c8);
		setEndLinks(r5, r4);
		setHorizontalLinks(c0, r0, r3);
		setStartLinks(c0, c3);
		setHorizontalLinks(c1, r3, r4);
		setStartLinks(c1, c4);
		setHorizontalLinks(c2, r4, r5);
		setStartLinks(c2, c8);
		setHorizontalLinks(c3, MIN_NODE, r3);
		setStartLinks(c3, c5);
		setEndLinks(c3, c0);
		setHorizontalLinks(c4, r3, r4);
		setStartLinks(c4, c7);
		setEndLinks(c4, c1);
		setHorizontalLinks(c5, MIN_NODE, r3);
		setStartLinks(c5, c6);
		setEndLinks(c5, c3);
		setHorizontalLinks(c6, r2, r3);
		setEndLinks(c6, c5);
		setHorizontalLinks(c7, r3, r4);
		setEndLinks(c7, c4);
		setHorizontalLinks(c8, r4, r5);
		setEndLinks(c8, c2);

		copyNodes(nodes, c0, c1, c2, c3, c4, c5, c6, c7, c8, r0, r1, r2, r3, r4, r5);

		cells[0] = new Segment(c0, r0, c3, r3);
		cells[1] = new Segment(c3, r1, c5, r3);
		cells[2] = new Segment(c5, r2, c6, r3);
		cells[3] = new Segment(c1, r3, c4, r4);
		cells[4] = new Segment(c4, r3, c7, r4);
		cells[5] = new Segment(c2, r4, c8, r5);
	}
}
