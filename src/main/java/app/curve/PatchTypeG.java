/*
 * Builds a four-cell layout from eleven control points. The edge chain n0, n3, n4, n5 at 0, 0.333,
 * 0.666 and 1 spans cells 0 to 2, whose separate inside starts n7, n8 and n9 all end at n10. n10
 * then starts cell 3 with the edge pair n1 to n6. Each start link is mirrored by an end link.
 */
package app.curve;

public class PatchTypeG extends CellLayout {

	public PatchTypeG() {
		super(4);
		
		nodes = new ControlPoint[11];
		
		/* Edge points */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		ControlPoint n3 = new ControlPoint(0.333f, true);
		ControlPoint n4 = new ControlPoint(0.666f, true);
		ControlPoint n5 = new ControlPoint(1, true);
		ControlPoint n6 = new ControlPoint(1, true);
		
		/* inside points */
		
		ControlPoint n7 = new ControlPoint(0, false);
		ControlPoint n8 = new ControlPoint(0, false);
		ControlPoint n9 = new ControlPoint(0, false);
		ControlPoint n10 = new ControlPoint(0.5f, false);
		ControlPoint n11 = new ControlPoint(1, false);
	
		/* link the points */
		
		setHorizontalLinks(n0, n7, n10);
		setStartLinks(n0, n3);
		
		setHorizontalLinks(n1, n10, n11);
		setStartLinks(n1, n6);
		
		// n3 lies in cells 0 and 1, whose inside starts differ (n7, n8) but share the end n10; the
		// first slot takes MIN_NODE.
		setHorizontalLinks(n3, MIN_NODE, n10);
		setStartLinks(n3, n4);
		setEndLinks(n3, n0);
		
		setHorizontalLinks(n4, MIN_NODE, n10);
		setStartLinks(n4, n5);
		setEndLinks(n4, n3);
		
		setHorizontalLinks(n5, n9, n10);
		setEndLinks(n5, n4);
		
		setHorizontalLinks(n6, n10, n11);
		setEndLinks(n6, n1);
		
		setHorizontalLinks(n7, n0, n3);
		setStartLinks(n7, n10);
		
		setHorizontalLinks(n8, n3, n4);
		setStartLinks(n8, n10);
		
		setHorizontalLinks(n9, n4, n5);
		setStartLinks(n9, n10);
		
		setHorizontalLinks(n10, MIN_NODE, MAX_NODE);
		setStartLinks(n10, n11);
		setEndLinks(n10, n7, n8, n9);
		
		setHorizontalLinks(n11, n1, n6);
		setEndLinks(n11, n10);
		
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11);
		
		cells[0] = new Segment(n7, n0, n10, n3);
		cells[1] = new Segment(n8, n3, n10, n4);
		cells[2] = new Segment(n9, n4, n10, n5);
		cells[3] = new Segment(n10, n1, n11, n6);
		
	}
	
}
