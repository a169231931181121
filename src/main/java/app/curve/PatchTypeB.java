/*
 * Builds a four-cell layout from eleven control points, linking the points before storing them in
 * nodes and grouping them into Segment cells. Edge point n1 start-links to n3, n4 and n5, so cells
 * 1 to 3 all use it as their edge start. Each start link here has a matching end link in the
 * reverse direction.
 */
package app.curve;

public class PatchTypeB extends CellLayout {

	public PatchTypeB() {
		super(4);
		
		nodes = new ControlPoint[11];
		
		/* Edge nodes */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0.5f, true);
		ControlPoint n3 = new ControlPoint(1, true);
		ControlPoint n4 = new ControlPoint(1, true);
		ControlPoint n5 = new ControlPoint(1, true);
		
		/* Inside nodes */
		
		ControlPoint n6 = new ControlPoint(0, false);		
		ControlPoint n7 = new ControlPoint(0, false);
		// Together with n7 (0) and n11 (1), these split the inside chain of cells 1 to 3 into
		// thirds.
		ControlPoint n8 = new ControlPoint(0.333f, false);
		ControlPoint n9 = new ControlPoint(0.666f, false);
		ControlPoint n10 = new ControlPoint(1, false);	
		ControlPoint n11 = new ControlPoint(1, false);	
		
		/* Set links */
		
		setHorizontalLinks(n0, n6, n10);
		setStartLinks(n0, n1);
		
		setHorizontalLinks(n1, MIN_NODE, MAX_NODE);
		setStartLinks(n1, n3, n4, n5);
		setEndLinks(n1, n0);

		setHorizontalLinks(n3, n7, n8);
		setEndLinks(n3, n1);

		setHorizontalLinks(n4, n8, n9);
		setEndLinks(n4, n1);

		setHorizontalLinks(n5, n9, n11);
		setEndLinks(n5, n1);
		
		setHorizontalLinks(n6, n0, n1);
		setStartLinks(n6, n10);		
		
		setHorizontalLinks(n7, n1, n3);
		setStartLinks(n7, n8);
		
		// n8 ends cell 1 and starts cell 2, whose edge ends differ (n3, n4); the second slot takes
		// MAX_NODE, while the shared edge start n1 is named.
		setHorizontalLinks(n8, n1, MAX_NODE);
		setStartLinks(n8, n9);
		setEndLinks(n8, n7);
		
		setHorizontalLinks(n9, n1, MAX_NODE);
		setStartLinks(n9, n11);
		setEndLinks(n9, n8);
		
		setHorizontalLinks(n10, n0, n1);
		setEndLinks(n10, n6);
		
		setHorizontalLinks(n11, n1, MAX_NODE);
		setEndLinks(n11, n9);
		
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11);
		
		cells[0] = new Segment(n6, n0, n10, n1);
		cells[1] = new Segment(n7, n1, n8, n3);
		cells[2] = new Segment(n8, n1, n9, n4);
		cells[3] = new Segment(n9, n1, n11, n5);
		
	}
	
}
