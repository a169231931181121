/*
 * Wires nine control points into a three-cell layout: the points are created, linked, stored in
 * nodes and then grouped into Segment cells. Each setStartLinks(a, b) is mirrored by
 * setEndLinks(b, a). Along each start-link chain the float argument rises from 0 to 1, for example
 * n0 at 0, n3 at 0.5 and n4 at 1.
 */
package app.curve;

public class PatchTypeA extends CellLayout {

	public PatchTypeA() {
		// Equals the number of cells entries assigned at the end.
		super(3);
		
		nodes = new ControlPoint[9];

		/* edge nodes */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		ControlPoint n3 = new ControlPoint(0.5f, true);
		ControlPoint n4 = new ControlPoint(1, true);
		ControlPoint n5 = new ControlPoint(1, true);
		
		/* inside nodes */
		
		ControlPoint n6 = new ControlPoint(0, false);
		ControlPoint n7 = new ControlPoint(0, false);
		ControlPoint n8 = new ControlPoint(0.5f, false);
		ControlPoint n9 = new ControlPoint(1, false);
		
		/* Set links */
		
		setHorizontalLinks(n0, n6, n8);
		setStartLinks(n0, n3);
		
		setHorizontalLinks(n1, n8, n9);
		setStartLinks(n1, n5);
		
		setHorizontalLinks(n3, MIN_NODE, n8);
		setEndLinks(n3, n0);
		setStartLinks(n3, n4);
		
		setHorizontalLinks(n4, n7, n8);
		setEndLinks(n4, n3);
		
		setHorizontalLinks(n5, n8, n9);
		setEndLinks(n5, n1);
		
		setHorizontalLinks(n6, n0, n3);
		setStartLinks(n6, n8);
		
		setHorizontalLinks(n7, n3, n4);
		setStartLinks(n7, n8);
		
		setHorizontalLinks(n8, MIN_NODE, MAX_NODE);
		setEndLinks(n8, n6, n7); 
		setStartLinks(n8, n9);
		
		setHorizontalLinks(n9, n1, n5);
		setEndLinks(n9, n8);
		
		copyNodes(nodes, n6, n7, n8, n9, n0, n1, n3, n4, n5);
		
		// The arguments are inside start, edge start, inside end and edge end; here n6 start-links
		// to n8, and n0 to n3.
		cells[0] = new Segment(n6, n0, n8, n3);
		cells[1] = new Segment(n8, n1, n9, n5);
		cells[2] = new Segment(n7, n3, n8, n4);

	}
	
}
