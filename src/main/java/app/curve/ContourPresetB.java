/*
 * Builds three cells stacked between h nodes at 0, 0.333, 0.666 and 1. Each row is bounded by its
 * own pair of v nodes, so the rows are shifted: 0 to 0.8, 0.1 to 0.9 and 0.2 to 1.
 */
package app.curve;

public class ContourPresetB extends CellLayout {
	public ContourPresetB() {
		super(3);
		nodes = new ControlPoint[10];
		// Horizontal and vertical nodes
		ControlPoint h0 = new ControlPoint(0.0f, true), h1 = new ControlPoint(0.333f, true),
				h2 = new ControlPoint(0.666f, true), h3 = new ControlPoint(1.0f, true),
				v0 = new ControlPoint(0.0f, false), v1 = new ControlPoint(0.1f, false),
				v2 = new ControlPoint(0.2f, false), v3 = new ControlPoint(0.8f, false),
				v4 = new ControlPoint(0.9f, false), v5 = new ControlPoint(1.0f, false);
		copyNodes(nodes, h0, h1, h2, h3, v0, v1, v2, v3, v4, v5);

		// Setup link groups, cells depend on them
		setHorizontalLinks(h0, MIN_NODE, MAX_NODE);
		setStartLinks(h0, h1);
		setHorizontalLinks(h1, MIN_NODE, MAX_NODE);
		setStartLinks(h1, h2);
		setEndLinks(h1, h0);
		setHorizontalLinks(h2, MIN_NODE, MAX_NODE);
		setStartLinks(h2, h3);
		setEndLinks(h2, h1);
		setHorizontalLinks(h3, MIN_NODE, MAX_NODE);
		setEndLinks(h3, h2);
		// Each v node is bounded by the h nodes of its single row and start-linked only to its
		// partner across that row, so v nodes of different rows share no links.
		setHorizontalLinks(v0, h0, h1);
		setStartLinks(v0, v3);
		setHorizontalLinks(v1, h1, h2);
		setStartLinks(v1, v4);
		setHorizontalLinks(v2, h2, h3);
		setStartLinks(v2, v5);
		setHorizontalLinks(v3, h0, h1);
		setEndLinks(v3, v0);
		setHorizontalLinks(v4, h1, h2);
		setEndLinks(v4, v1);
		setHorizontalLinks(v5, h2, h3);
		setEndLinks(v5, v2);

		// Set-up cells
		cells[0] = new Segment(v0, h0, v3, h1);
		cells[1] = new Segment(v1, h1, v4, h2);
		cells[2] = new Segment(v2, h2, v5, h3);
	}
}
