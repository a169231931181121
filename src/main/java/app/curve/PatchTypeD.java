/*
 * Builds a six-cell layout from fifteen control points around the inside point n13, which belongs
 * to every cell: it ends cells 0, 1, 3 and 4 and starts cells 2 and 5. The points are created,
 * linked, stored in nodes and then grouped into Segment cells. Each start link is mirrored by an
 * end link in the reverse direction.
 */
package app.curve;

public class PatchTypeD extends CellLayout {

	public PatchTypeD() {
		super(6);
		
		nodes = new ControlPoint[15];
	
		/* Edge nodes */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		// The edge chain n0, n3, n4, n6, n7 steps through 0, 0.25, 0.5, 0.75 and 1, one quarter
		// for each cell that ends at n13; the other edge chain n1, n5, n8 steps through 0, 0.5 and
		// 1 for the two cells that start at n13.
		ControlPoint n3 = new ControlPoint(0.25f, true);
		ControlPoint n4 = new ControlPoint(0.5f, true);
		ControlPoint n5 = new ControlPoint(0.5f, true);
		ControlPoint n6 = new ControlPoint(0.75f, true);
		ControlPoint n7 = new ControlPoint(1, true);
		ControlPoint n8 = new ControlPoint(1, true);

		/* Inside nodes */
		
		ControlPoint n9 = new ControlPoint(0, false);
		ControlPoint n10 = new ControlPoint(0, false);		
		ControlPoint n11 = new ControlPoint(0, false);
		ControlPoint n12 = new ControlPoint(0, false);
		ControlPoint n13 = new ControlPoint(0.5f, false);
		ControlPoint n14 = new ControlPoint(1, false);	
		ControlPoint n15 = new ControlPoint(1, false);		
		
		/* Set links */
		
		setHorizontalLinks(n0, n9, n13);
		setStartLinks(n0, n3);
		
		setHorizontalLinks(n1, n13, n14);
		setStartLinks(n1, n5);

		setHorizontalLinks(n3, MIN_NODE, n13);
		setStartLinks(n3, n4);
		setEndLinks(n3, n0);
				
		setHorizontalLinks(n4, MIN_NODE, n13);
		setStartLinks(n4, n6);
		setEndLinks(n4, n3);
		
		setHorizontalLinks(n5, n13, MAX_NODE);
		setStartLinks(n5, n8);
		setEndLinks(n5, n1);
		
		setHorizontalLinks(n6, MIN_NODE, n13);
		setStartLinks(n6, n7);
		setEndLinks(n6, n4);
		
		setHorizontalLinks(n7, n12, n13);
		setEndLinks(n7, n6);
				
		setHorizontalLinks(n8, n13, n15);
		setEndLinks(n8, n5);				

		setHorizontalLinks(n9, n0, n3);
		setStartLinks(n9, n13);		
		
		setHorizontalLinks(n10, n3, n4);
		setStartLinks(n10, n13);
		
		setHorizontalLinks(n11, n4, n6);
		setStartLinks(n11, n13);
		
		setHorizontalLinks(n12, n6, n7);
		setStartLinks(n12, n13);
		
		setHorizontalLinks(n13, MIN_NODE, MAX_NODE);
		setStartLinks(n13, n14, n15);
		setEndLinks(n13, n9, n10, n11, n12);
		
		setHorizontalLinks(n14, n1, n5);
		setEndLinks(n14, n13);
		
		setHorizontalLinks(n15, n5, n8);
		setEndLinks(n15, n13);
		
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15);
		
		cells[0] = new Segment(n9, n0, n13, n3);
		cells[1] = new Segment(n10, n3, n13, n4);
		// The cells are not in chain order: index 2 sits between quarter cells 1 and 3, and index
		// 5 comes after them.
		cells[2] = new Segment(n13, n1, n14, n5);
		cells[3] = new Segment(n11, n4, n13, n6);
		cells[4] = new Segment(n12, n6, n13, n7);
		cells[5] = new Segment(n13, n5, n15, n8);	

	}
	
}
