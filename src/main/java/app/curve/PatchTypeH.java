/*
 * Builds a five-cell layout from fourteen control points. The edge chain n0, n4, n5, n6 at 0,
 * 0.333, 0.666 and 1 spans cells 0 to 2, whose inside starts n9, n10 and n11 all end at n12. From
 * n12 the inside chain continues through n13 to n14, carrying cells 3 and 4 with their own edge
 * pairs, n1 to n7 and n3 to n8. Each start link is mirrored by an end link.
 */
package app.curve;

public class PatchTypeH extends CellLayout {

	public PatchTypeH() {
		super(5);
		
		nodes = new ControlPoint[14];
		
		/* Edge points */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		ControlPoint n3 = new ControlPoint(0, true);
		ControlPoint n4 = new ControlPoint(0.333f, true);
		ControlPoint n5 = new ControlPoint(0.666f, true);
		ControlPoint n6 = new ControlPoint(1, true);
		ControlPoint n7 = new ControlPoint(1, true);
		ControlPoint n8 = new ControlPoint(1, true);
		
		/* inside points */
		
		ControlPoint n9 = new ControlPoint(0, false);
		ControlPoint n10 = new ControlPoint(0, false);
		ControlPoint n11 = new ControlPoint(0, false);
		ControlPoint n12 = new ControlPoint(0.333f, false);
		ControlPoint n13 = new ControlPoint(0.666f, false);
		ControlPoint n14 = new ControlPoint(1, false);
	
		/* link the points */
		
		setHorizontalLinks(n0, n9, n12);
		setStartLinks(n0, n4);
		
		setHorizontalLinks(n1, n12, n13);
		setStartLinks(n1, n7);
		
		setHorizontalLinks(n3, n13, n14);
		setStartLinks(n3, n8);
		
		// n4 lies in cells 0 and 1, whose inside starts differ (n9, n10) but share the end n12;
		// the first slot takes MIN_NODE.
		setHorizontalLinks(n4, MIN_NODE, n12);
		setStartLinks(n4, n5);
		setEndLinks(n4, n0);
		
		setHorizontalLinks(n5, MIN_NODE, n12);
		setStartLinks(n5, n6);
		setEndLinks(n5, n4);
		
		setHorizontalLinks(n6, n11, n12);
		setEndLinks(n6, n5);
		
		setHorizontalLinks(n7, n12, n13);
		setEndLinks(n7, n1);
		
		setHorizontalLinks(n8, n13, n14);
		setEndLinks(n8, n3);
		
		setHorizontalLinks(n9, n0, n4);
		setStartLinks(n9, n12);
		
		setHorizontalLinks(n10, n4, n5);
		setStartLinks(n10, n12);
		
		setHorizontalLinks(n11, n5, n6);
		setStartLinks(n11, n12);
		
		setHorizontalLinks(n12, MIN_NODE, MAX_NODE);
		setStartLinks(n12, n13);
		setEndLinks(n12, n9, n10, n11);
		
		setHorizontalLinks(n13, MIN_NODE, MAX_NODE);
		setStartLinks(n13, n14);
		setEndLinks(n13, n12);
		
		setHorizontalLinks(n14, n3, n8);
		setEndLinks(n14, n13);
		
		// The fourteen points passed here match the fourteen slots allocated for nodes.
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14);
		
		cells[0] = new Segment(n9, n0, n12, n4);
		cells[1] = new Segment(n10, n4, n12, n5);
		cells[2] = new Segment(n11, n5, n12, n6);
		cells[3] = new Segment(n12, n1, n13, n7);
		cells[4] = new Segment(n13, n3, n14, n8);
		
	}
	
}
