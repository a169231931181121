/*
 * Builds fourteen cells from eleven h nodes and six v nodes, each placed at a fraction from 0 to
 * 1. The v nodes v1 (0.3) and v4 (0.7) divide three columns, and each column is cut into rows by
 * its own chain of h nodes. The middle column's first and last rows are split again at 0.5, by v2
 * and v3.
 */
package app.curve;

public class ContourPresetA extends CellLayout {
	public ContourPresetA() {
		super(14);
		nodes = new ControlPoint[17];
		// Horizontal and vertical nodes
		ControlPoint h0 = new ControlPoint(0.0f, true), h1 = new ControlPoint(0.2f, true),
				h2 = new ControlPoint(0.2f, true), h3 = new ControlPoint(0.27f, true),
				h4 = new ControlPoint(0.54f, true), h5 = new ControlPoint(0.6f, true), h6 = new ControlPoint(0.6f, true),
				h7 = new ControlPoint(0.73f, true), h8 = new ControlPoint(0.8f, true),
				h9 = new ControlPoint(0.8f, true), h10 = new ControlPoint(1f, true),
				v0 = new ControlPoint(0.0f, false), v1 = new ControlPoint(0.3f, false),
				v2 = new ControlPoint(0.5f, false), v3 = new ControlPoint(0.5f, false),
				v4 = new ControlPoint(0.7f, false), v5 = new ControlPoint(1.0f, false);
		copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, v0, v1, v2, v3, v4, v5);

		// Setup link groups, cells depend on them
		setHorizontalLinks(h0, MIN_NODE, MAX_NODE);
		// Start links name the next nodes of a chain and end links name the previous one, and each
		// pairing is listed from both sides: h0 starts h1, h2 and h3, and each of those ends at
		// h0.
		setStartLinks(h0, h1, h2, h3);
		// h1 and h2 both sit at 0.2 but serve different columns. h1 is bounded from MIN_NODE to
		// v1, like cells 0 and 4 that use it, and h2 from v4 to MAX_NODE, like cells 3 and 6.
		setHorizontalLinks(h1, MIN_NODE, v1);
		setStartLinks(h1, h5);
		setEndLinks(h1, h0);
		setHorizontalLinks(h2, v4, MAX_NODE);
		setStartLinks(h2, h6);
		setEndLinks(h2, h0);
		setHorizontalLinks(h3, v1, v4);
		setStartLinks(h3, h4);
		setEndLinks(h3, h0);
		setHorizontalLinks(h4, v1, v4);
		setStartLinks(h4, h7);
		setEndLinks(h4, h3);
		setHorizontalLinks(h5, MIN_NODE, v1);
		setStartLinks(h5, h8);
		setEndLinks(h5, h1);
		setHorizontalLinks(h6, v4, MAX_NODE);
		setStartLinks(h6, h9);
		setEndLinks(h6, h2);
		setHorizontalLinks(h7, v1, v4);
		setStartLinks(h7, h10);
		setEndLinks(h7, h4);
		setHorizontalLinks(h8, MIN_NODE, v1);
		setStartLinks(h8, h10);
		setEndLinks(h8, h5);
		setHorizontalLinks(h9, v4, v5);
		setStartLinks(h9, h10);
		setEndLinks(h9, h6);
		setHorizontalLinks(h10, MIN_NODE, MAX_NODE);
		setEndLinks(h10, h8, h7, h9);
		setHorizontalLinks(v0, MIN_NODE, MAX_NODE);
		setStartLinks(v0, v1);
		setHorizontalLinks(v1, MIN_NODE, MAX_NODE);
		setStartLinks(v1, v2, v3);
		setEndLinks(v1, v0);
		setHorizontalLinks(v2, h0, h3);
		setStartLinks(v2, v4);
		setEndLinks(v2, v1);
		setHorizontalLinks(v3, h7, h10);
		setStartLinks(v3, v4);
		setEndLinks(v3, v1);
		setHorizontalLinks(v4, MIN_NODE, MAX_NODE);
		setStartLinks(v4, v5);
		setEndLinks(v4, v3, v2);
		setHorizontalLinks(v5, MIN_NODE, MAX_NODE);
		setEndLinks(v5, v4);

		// Set-up cells
		cells[0] = new Segment(v0, h0, v1, h1);
		cells[1] = new Segment(v1, h0, v2, h3);
		cells[2] = new Segment(v2, h0, v4, h3);
		cells[3] = new Segment(v4, h0, v5, h2);
		cells[4] = new Segment(v0, h1, v1, h5);
		cells[5] = new Segment(v1, h3, v4, h4);
		cells[6] = new Segment(v4, h2, v5, h6);
		cells[7] = new Segment(v0, h5, v1, h8);
		cells[8] = new Segment(v1, h4, v4, h7);
		cells[9] = new Segment(v4, h6, v5, h9);
		cells[10] = new Segment(v0, h8, v1, h10);
		cells[11] = new Segment(v1, h7, v3, h10);
		cells[12] = new Segment(v3, h7, v4, h10);
		cells[13] = new Segment(v4, h9, v5, h10);
	}
}
