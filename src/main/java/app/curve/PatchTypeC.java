/*
 * Builds a five-cell layout from fourteen control points that are created, linked, stored in nodes
 * and grouped into Segment cells. Three edge points at 0 (n0, n1, n3) all start-link to n4, so
 * cells 0 to 2 share n4 as their edge end while their inside chain runs n7, n10, n11, n12. The
 * edge chain n4, n5, n6 then carries cells 3 and 4. Each start link is mirrored by an end link.
 */
package app.curve;

public class PatchTypeC extends CellLayout {

	public PatchTypeC() {
		super(5);
		
		nodes = new ControlPoint[14];
		
		/* Edge nodes */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		ControlPoint n3 = new ControlPoint(0, true);
		ControlPoint n4 = new ControlPoint(0.333f, true);
		ControlPoint n5 = new ControlPoint(0.666f, true);
		ControlPoint n6 = new ControlPoint(1, true);

		/* Inside nodes */
		
		ControlPoint n7 = new ControlPoint(0, false);
		ControlPoint n8 = new ControlPoint(0, false);		
		ControlPoint n9 = new ControlPoint(0, false);
		// n10 (0.333) and n11 (0.666) split the inside chain from n7 (0) to n12 (1) into thirds,
		// one for each of cells 0 to 2.
		ControlPoint n10 = new ControlPoint(0.333f, false);
		ControlPoint n11 = new ControlPoint(0.666f, false);
		ControlPoint n12 = new ControlPoint(1, false);	
		ControlPoint n13 = new ControlPoint(1, false);		
		ControlPoint n14 = new ControlPoint(1, false);		
		
		/* Set links */
		
		setHorizontalLinks(n0, n7, n10);
		setStartLinks(n0, n4);
		
		setHorizontalLinks(n1, n10, n11);
		setStartLinks(n1, n4);

		setHorizontalLinks(n3, n11, n12);
		setStartLinks(n3, n4);
		
		setHorizontalLinks(n4, MIN_NODE, MAX_NODE);
		setStartLinks(n4, n5);
		// All three edge starts at 0 end here, matching the three start links made above.
		setEndLinks(n4, n0, n1, n3);
		
		setHorizontalLinks(n5, MIN_NODE, MAX_NODE);
		setStartLinks(n5, n6);
		setEndLinks(n5, n4);
		
		setHorizontalLinks(n6, n9, n14);
		setEndLinks(n6, n5);
		
		setHorizontalLinks(n7, n0, n4);
		setStartLinks(n7, n10);
		
		setHorizontalLinks(n8, n4, n5);
		setStartLinks(n8, n13);
		
		setHorizontalLinks(n9, n5, n6);
		setStartLinks(n9, n14);

		setHorizontalLinks(n10, MIN_NODE, n4);
		setStartLinks(n10, n11);		
		setEndLinks(n10, n7);
		
		setHorizontalLinks(n11, MIN_NODE, n4);
		setStartLinks(n11, n12);
		setEndLinks(n11, n10);
		
		setHorizontalLinks(n12, n3, n4);
		setEndLinks(n12, n11);
		
		setHorizontalLinks(n13, n4, n5);
		setEndLinks(n13, n8);
		
		setHorizontalLinks(n14, n5, n6);
		setEndLinks(n14, n9);
		
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14);
		
		cells[0] = new Segment(n7, n0, n10, n4);
		cells[1] = new Segment(n10, n1, n11, n4);
		cells[2] = new Segment(n11, n3, n12, n4);
		cells[3] = new Segment(n8, n4, n13, n5);
		cells[4] = new Segment(n9, n5, n14, n6);
		
	}
	
}
