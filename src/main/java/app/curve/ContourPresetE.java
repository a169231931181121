/*
 * Builds seven cells in two rows that meet at h4 (0.5): four cells above it, split at quarters by
 * v2, v4 and v6, and three below, split at thirds by v3 and v5. Each cell's outer edge is its own
 * h node (h0 to h3 at 0, h5 to h7 at 1). The two rows keep separate v chains, v0 through v7 above
 * and v1 through v8 below.
 */
package app.curve;

public class ContourPresetE extends CellLayout {
	public ContourPresetE() {
		super(7);
		nodes = new ControlPoint[17];
		// Horizontal and vertical nodes
		ControlPoint h0 = new ControlPoint(0.0f, true), h1 = new ControlPoint(0.0f, true),
				h2 = new ControlPoint(0.0f, true), h3 = new ControlPoint(0.0f, true),
				h4 = new ControlPoint(0.5f, true), h5 = new ControlPoint(1.0f, true),
				h6 = new ControlPoint(1.0f, true), h7 = new ControlPoint(1.0f, true),
				v0 = new ControlPoint(0.0f, false), v1 = new ControlPoint(0.0f, false),
				v2 = new ControlPoint(0.25f, false), v3 = new ControlPoint(0.333f, false),
				v4 = new ControlPoint(0.5f, false), v5 = new ControlPoint(0.666f, false),
				v6 = new ControlPoint(0.75f, false), v7 = new ControlPoint(1.0f, false),
				v8 = new ControlPoint(1.0f, false);
		copyNodes(nodes, h0, h1, h2, h3, h4, h5, h6, h7, v0, v1, v2, v3, v4, v5, v6, v7, v8);

		// Setup link groups, cells depend on them
		setHorizontalLinks(h0, v0, v2);
		setStartLinks(h0, h4);
		setHorizontalLinks(h1, v2, v4);
		setStartLinks(h1, h4);
		setHorizontalLinks(h2, v4, v6);
		setStartLinks(h2, h4);
		setHorizontalLinks(h3, v6, v7);
		setStartLinks(h3, h4);
		// h4 is the only node used by cells in both rows: it end-links the four upper edges h0 to
		// h3 and start-links the three lower edges h5 to h7.
		setHorizontalLinks(h4, MIN_NODE, MAX_NODE);
		setStartLinks(h4, h5, h6, h7);
		setEndLinks(h4, h0, h1, h2, h3);
		setHorizontalLinks(h5, v1, v3);
		setEndLinks(h5, h4);
		setHorizontalLinks(h6, v3, v5);
		setEndLinks(h6, h4);
		setHorizontalLinks(h7, v5, v8);
		setEndLinks(h7, h4);
		setHorizontalLinks(v0, h0, h4);
		setStartLinks(v0, v2);
		setHorizontalLinks(v1, h4, h5);
		setStartLinks(v1, v3);
		// The inner v nodes reach only one side of h4. v2, v4 and v6 are bounded from MIN_NODE to
		// h4, while v3 and v5 run from h4 to MAX_NODE, so an upper split and a lower split never
		// share a node.
		setHorizontalLinks(v2, MIN_NODE, h4);
		setStartLinks(v2, v4);
		setEndLinks(v2, v0);
		setHorizontalLinks(v3, h4, MAX_NODE);
		setStartLinks(v3, v5);
		setEndLinks(v3, v1);
		setHorizontalLinks(v4, MIN_NODE, h4);
		setStartLinks(v4, v6);
		setEndLinks(v4, v2);
		setHorizontalLinks(v5, h4, MAX_NODE);
		setStartLinks(v5, v8);
		setEndLinks(v5, v3);
		setHorizontalLinks(v6, MIN_NODE, h4);
		setStartLinks(v6, v7);
		setEndLinks(v6, v4);
		setHorizontalLinks(v7, h3, h4);
		setEndLinks(v7, v6);
		setHorizontalLinks(v8, h4, h7);
		setEndLinks(v8, v5);

		// Set-up cells
		cells[0] = new Segment(v0, h0, v2, h4);
		cells[1] = new Segment(v2, h1, v4, h4);
		cells[2] = new Segment(v4, h2, v6, h4);
		cells[3] = new Segment(v6, h3, v7, h4);
		cells[4] = new Segment(v1, h4, v3, h5);
		cells[5] = new Segment(v3, h4, v5, h6);
		cells[6] = new Segment(v5, h4, v8, h7);
	}
}
