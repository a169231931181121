/*
 * Builds a three-cell layout from ten control points. Three separate edge pairs, each start-linked
 * from 0 to 1 (n0 to n4, n1 to n5, n3 to n6), share one inside chain n7, n8, n9, n10 at 0, 0.333,
 * 0.666 and 1, which gives each cell a third. Each start link is mirrored by an end link.
 */
package app.curve;

public class PatchTypeF extends CellLayout {

	public PatchTypeF() {
		super(3);
		
		nodes = new ControlPoint[10];
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0, true);
		ControlPoint n3 = new ControlPoint(0, true);
		ControlPoint n4 = new ControlPoint(1, true);
		ControlPoint n5 = new ControlPoint(1, true);
		ControlPoint n6 = new ControlPoint(1, true);
		
		ControlPoint n7 = new ControlPoint(0, false);
		ControlPoint n8 = new ControlPoint(0.333f, false);
		ControlPoint n9 = new ControlPoint(0.666f, false);
		ControlPoint n10 = new ControlPoint(1, false);
	
		setHorizontalLinks(n0, n7, n8);
		setStartLinks(n0, n4);
		
		setHorizontalLinks(n1, n8, n9);
		setStartLinks(n1, n5);
		
		setHorizontalLinks(n3, n9, n10);
		setStartLinks(n3, n6);
		
		setHorizontalLinks(n4, n7, n8);
		setEndLinks(n4, n0);
		
		setHorizontalLinks(n5, n8, n9);
		setEndLinks(n5, n1);

		setHorizontalLinks(n6, n9, n10);
		setEndLinks(n6, n3);
		
		// Every inside point takes MIN_NODE and MAX_NODE, including n7 and n10, which each lie in
		// only one cell.
		setHorizontalLinks(n7, MIN_NODE, MAX_NODE);
		setStartLinks(n7, n8);
		
		setHorizontalLinks(n8, MIN_NODE, MAX_NODE);
		setStartLinks(n8, n9);
		setEndLinks(n8, n7);
		
		setHorizontalLinks(n9, MIN_NODE, MAX_NODE);
		setStartLinks(n9, n10);
		setEndLinks(n9, n8);
		
		setHorizontalLinks(n10, MIN_NODE, MAX_NODE);
		setEndLinks(n10, n9);
		
		copyNodes(nodes, n7, n8, n9, n10, n0, n1, n3, n4, n5, n6);
		
		cells[0] = new Segment(n7, n0, n8, n4);
		cells[1] = new Segment(n8, n1, n9, n5);
		cells[2] = new Segment(n9, n3, n10, n6);
				
	}
	
}
