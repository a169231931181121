/*
 * Builds a thirteen-cell layout over one edge chain n0, n1, n3, n4, n5 at 0, 0.25, 0.5, 0.75 and
 * 1. Each of the four edge spans is filled by its own inside chain, running from the shared n6 to
 * the shared n16: four cells for the first span and three for each of the others, 4 + 3 + 3 + 3 =
 * 13. Every start link is mirrored by an end link. The horizontal links of each inside point other
 * than n6 and n16 name the edge span it crosses.
 */
package app.curve;

public class PatchTypeE extends CellLayout {

	public PatchTypeE() {
		super(13);
		
		nodes = new ControlPoint[16];
		
		/* Edge points */
		
		ControlPoint n0 = new ControlPoint(0, true);
		ControlPoint n1 = new ControlPoint(0.25f, true);
		ControlPoint n3 = new ControlPoint(0.5f, true);
		ControlPoint n4 = new ControlPoint(0.75f, true);
		ControlPoint n5 = new ControlPoint(1, true);
		
		/* Beginning center points */
		
		ControlPoint n6 = new ControlPoint(0, false);
		ControlPoint n7 = new ControlPoint(0.25f, false);
		// n8 (0.3), n12 (0.65) and n16 (1) divide the span from n1 to n3 into three cells; n10 and
		// n14 repeat those values for the span from n4 to n5, while n9 and n13 use 0.333 and
		// 0.666.
		ControlPoint n8 = new ControlPoint(0.3f, false);
		ControlPoint n9 = new ControlPoint(0.333f, false);
		ControlPoint n10 = new ControlPoint(0.3f, false);
		
		/* Middle center points */
		
		ControlPoint n11 = new ControlPoint(0.5f, false);
		ControlPoint n12 = new ControlPoint(0.65f, false);
		ControlPoint n13 = new ControlPoint(0.666f, false);
		ControlPoint n14 = new ControlPoint(0.65f, false);
		
		/* End center points */
		
		ControlPoint n15 = new ControlPoint(0.75f, false);
		ControlPoint n16 = new ControlPoint(1, false);
				
		/* link the points */
		
		copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15, n16);
		
		/* edge points */
		
		setHorizontalLinks(n0, MIN_NODE, MAX_NODE);
		setStartLinks(n0, n1);
		
		setHorizontalLinks(n1, MIN_NODE, MAX_NODE);
		setStartLinks(n1, n3);
		setEndLinks(n1, n0);
		
		setHorizontalLinks(n3, MIN_NODE, MAX_NODE);
		setStartLinks(n3, n4);
		setEndLinks(n3, n1);
		
		setHorizontalLinks(n4, MIN_NODE, MAX_NODE);
		setStartLinks(n4, n5);
		setEndLinks(n4, n3);
		
		setHorizontalLinks(n5, MIN_NODE, MAX_NODE);
		setEndLinks(n5, n4);
		
		/* beginning center points */
		
		setHorizontalLinks(n6, MIN_NODE, MAX_NODE);
		// n6 starts all four inside chains, one for each edge span.
		setStartLinks(n6, n7, n8, n9, n10);
		
		setHorizontalLinks(n7, n0, n1);
		setStartLinks(n7, n11);
		setEndLinks(n7, n6);
		
		setHorizontalLinks(n8, n1, n3);
		setStartLinks(n8, n12);
		setEndLinks(n8, n6);
		
		setHorizontalLinks(n9, n3, n4);
		setStartLinks(n9, n13);
		setEndLinks(n9, n6);
		
		setHorizontalLinks(n10, n4, n5);
		setStartLinks(n10, n14);
		setEndLinks(n10, n6);
		
		/* middle center points */
		
		setHorizontalLinks(n11, n0, n1);
		setStartLinks(n11, n15);
		setEndLinks(n11, n7);
				
		setHorizontalLinks(n12, n1, n3);
		setStartLinks(n12, n16);
		setEndLinks(n12, n8);
		
		setHorizontalLinks(n13, n3, n4);
		setStartLinks(n13, n16);
		setEndLinks(n13, n9);
		
		setHorizontalLinks(n14, n4, n5);
		setStartLinks(n14, n16);
		setEndLinks(n14, n10);
		
		/* end center points */
		
		setHorizontalLinks(n15, n0, n1);
		setStartLinks(n15, n16);
		setEndLinks(n15, n11);
		
		setHorizontalLinks(n16, MIN_NODE, MAX_NODE);
		setEndLinks(n16, n12, n13, n14, n15);
		
		/* cells */
		
		cells[0] = new Segment(n6, n0, n7, n1);
		cells[1] = new Segment(n7, n0, n11, n1);
		cells[2] = new Segment(n11, n0, n15, n1);
		cells[3] = new Segment(n15, n0, n16, n1);
		
		cells[4] = new Segment(n6, n1, n8, n3);
		cells[5] = new Segment(n8, n1, n12, n3);
		cells[6] = new Segment(n12, n1, n16, n3);
		
		cells[7] = new Segment(n6, n3, n9, n4);
		cells[8] = new Segment(n9, n3, n13, n4);
		cells[9] = new Segment(n13, n3, n16, n4);

		cells[10] = new Segment(n6, n4, n10, n5);
		cells[11] = new Segment(n10, n4, n14, n5);
		cells[12] = new Segment(n14, n4, n16, n5);
		
	}
	
}
