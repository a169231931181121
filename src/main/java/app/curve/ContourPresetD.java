/*
 * Builds five cells: one full-width cell between h0 (0) and h1 (0.5), above a row of four cells.
 * Each of the four runs from h1 to its own h node at 1.0, and they are split at v2, v3 and v4
 * (0.25, 0.5 and 0.75).
 */
package app.curve;

public class ContourPresetD extends CellLayout {
	public ContourPresetD() {
		super(5);
		nodes = new ControlPoint[13];
		// Horizontal and vertical nodes
		ControlPoint h0 = new ControlPoint(0.0f, true), h1 = new ControlPoint(0.5f, true),
				h2 = new ControlPoint(1.0f, true), h3 = new ControlPoint(1.0f, true),
				h4 = new ControlPoint(1.0f, true), h5 = new ControlPoint(1.0f, true),
				v0 = new ControlPoint(0.0f, false), v1 = new ControlPoint(0.0f, false),
				v2 = new ControlPoint(0.25f, false), v3 = new ControlPoint(0.5f, false),
				v4 = new ControlPoint(0.75f, false), v5 = new ControlPoint(1.0f, false), v6 = new ControlPoint(1.0f, false);
		copyNodes(nodes, h0, h1, h2, h3, h4, h5, v0, v1, v2, v3, v4, v5, v6);

		// Setup link groups, cells depend on them
		setHorizontalLinks(h0, v0, v5);
		setStartLinks(h0, h1);
		setHorizontalLinks(h1, MIN_NODE, MAX_NODE);
		// h1 is the one shared edge between the two rows: it start-links all four closing nodes h2
		// to h5, and each of them ends at h1.
		setStartLinks(h1, h2, h3, h4, h5);
		setEndLinks(h1, h0);
		setHorizontalLinks(h2, v1, v2);
		setEndLinks(h2, h1);
		setHorizontalLinks(h3, v2, v3);
		setEndLinks(h3, h1);
		setHorizontalLinks(h4, v3, v4);
		setEndLinks(h4, h1);
		setHorizontalLinks(h5, v4, v6);
		setEndLinks(h5, h1);
		// v0 and v5 bound only the top cell (h0 to h1), while v1 and v6 sit at the same 0.0 and
		// 1.0 but bound only the lower row, so the two rows' outer sides are separate nodes.
		setHorizontalLinks(v0, h0, h1);
		setStartLinks(v0, v5);
		setHorizontalLinks(v1, h1, h2);
		setStartLinks(v1, v2);
		setHorizontalLinks(v2, h1, MAX_NODE);
		setStartLinks(v2, v3);
		setEndLinks(v2, v1);
		setHorizontalLinks(v3, h1, MAX_NODE);
		setStartLinks(v3, v4);
		setEndLinks(v3, v2);
		setHorizontalLinks(v4, h1, MAX_NODE);
		setStartLinks(v4, v6);
		setEndLinks(v4, v3);
		setHorizontalLinks(v5, h0, h1);
		setEndLinks(v5, v0);
		setHorizontalLinks(v6, h1, h5);
		setEndLinks(v6, v4);

		// Set-up cells
		cells[0] = new Segment(v0, h0, v5, h1);
		cells[1] = new Segment(v1, h1, v2, h2);
		cells[2] = new Segment(v2, h1, v3, h3);
		cells[3] = new Segment(v3, h1, v4, h4);
		cells[4] = new Segment(v4, h1, v6, h5);
	}
}
