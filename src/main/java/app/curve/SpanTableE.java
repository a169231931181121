/*
 * Builds a fixed nine-cell layout from twelve ControlPoint nodes, mirrored about the middle of the
 * false-flagged range. Cell 4 fills c1 to c2 from r0 to r7. Each side interval is split into four
 * cells at 0.25, 0.5 and 0.75 by its own chain of true-flagged nodes. The constructor links
 * neighbours, registers the nodes through copyNodes and fills the cells.
 */
package app.curve;

/**
 * Simple span table (E): 
 * symmetric span table.
 */
public class SpanTableE extends CellLayout {
	public SpanTableE() {
		super(9);

		nodes = new ControlPoint[12];

		ControlPoint r0 = new ControlPoint(0, true);
		ControlPoint r1 = new ControlPoint(0.25f, true);
		// r1 and r2 share 0.25 yet are separate nodes: r1 is linked across c0 to c1 and r2 across
		// c2 to c3. This keeps the left chain r1, r3, r5 apart from the right chain r2, r4, r6.
		ControlPoint r2 = new ControlPoint(0.25f, true);
		ControlPoint r3 = new ControlPoint(0.5f, true);
		ControlPoint r4 = new ControlPoint(0.5f, true);
		ControlPoint r5 = new ControlPoint(0.75f, true);
		ControlPoint r6 = new ControlPoint(0.75f, true);
		ControlPoint r7 = new ControlPoint(1, true);

		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0.25f, false);
		ControlPoint c2 = new ControlPoint(0.75f, false);
		ControlPoint c3 = new ControlPoint(1, false);

		setHorizontalLinks(r0, c0, c3);
		setStartLinks(r0, r1, r2);
		setHorizontalLinks(r1, c0, c1);
		setStartLinks(r1, r3);
		setEndLinks(r1, r0);
		setHorizontalLinks(r2, c2, c3);
		setStartLinks(r2, r4);
		setEndLinks(r2, r0);
		setHorizontalLinks(r3, c0, c1);
		setStartLinks(r3, r5);
		setEndLinks(r3, r1);
		setHorizontalLinks(r4, c2, c3);
		setStartLinks(r4, r6);
		setEndLinks(r4, r2);
		setHorizontalLinks(r5, c0, c1);
		setStartLinks(r5, r7);
		setEndLinks(r5, r3);
		setHorizontalLinks(r6, c2, c3);
		setStartLinks(r6, r7);
		setEndLinks(r6, r4);
		setHorizontalLinks(r7, c0, c3);
		setEndLinks(r7, r5, r6);
		setHorizontalLinks(c0, r0, r7);
		setStartLinks(c0, c1);
		setHorizontalLinks(c1, r0, r7);
		setStartLinks(c1, c2);
		setEndLinks(c1, c0);
		setHorizontalLinks(c2, r0, r7);
		setStartLinks(c2, c3);
		setEndLinks(c2, c1);
		setHorizontalLinks(c3, r0, r7);
		setEndLinks(c3, c2);

		copyNodes(nodes, r0, r1, r2, r3, r4, r5, r6, r7, c0, c1, c2, c3);

		cells[0] = new Segment(c0, r0, c1, r1);
		cells[1] = new Segment(c0, r1, c1, r3);
		cells[2] = new Segment(c0, r3, c1, r5);
		cells[3] = new Segment(c0, r5, c1, r7);
		cells[4] = new Segment(c1, r0, c2, r7);
		cells[5] = new Segment(c2, r0, c3, r2);
		cells[6] = new Segment(c2, r2, c3, r4);
		cells[7] = new Segment(c2, r4, c3, r6);
		cells[8] = new Segment(c2, r6, c3, r7);
	}

}
