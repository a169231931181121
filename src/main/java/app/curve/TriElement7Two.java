/*
 * Builds a two-cell layout from seven control points. The true-flag chain p0, p1, p3 at 0.0, 0.5
 * and 1.0 is split by p1, which both cells share. Each cell has its own false-flag pair, p4 to p6
 * below p1 and p5 to p7 above it. The false-flag points come first in nodes.
 */
package app.curve;

/**
 * 7 node layout with 2 cells.
 * 
 */
public class TriElement7Two extends CellLayout {


	public TriElement7Two() {
		super( 2 );
		nodes = new ControlPoint[ 7 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.5f, true );
		ControlPoint p3 = new ControlPoint( 1.0f, true );
		
		ControlPoint p4 = new ControlPoint( 0.0f, false );
		ControlPoint p5 = new ControlPoint( 0.0f, false );
		ControlPoint p6 = new ControlPoint( 1.0f, false );
		ControlPoint p7 = new ControlPoint( 1.0f, false );
		
		 // triangle base links.
		setHorizontalLinks( p0, p4, p6 );
		setStartLinks( p0, p1 );
		// p1 bounds both cells across the full false-flag range, so MIN_NODE and MAX_NODE serve as
		// its horizontal links.
		setHorizontalLinks( p1, CellLayout.MIN_NODE, CellLayout.MAX_NODE );
		setEndLinks( p1, p0 );
		setStartLinks( p1, p3 );
		setHorizontalLinks( p3, p5, p7 );
		setEndLinks( p3, p1 );
		
		
		// left links.
		setHorizontalLinks( p4, p0, p1 );
		setStartLinks( p4, p6 );

		setHorizontalLinks( p5, p1, p3 );
		setStartLinks( p5, p7 );

		// right links.
		setHorizontalLinks( p6, p0, p1 );
		setEndLinks( p6, p4);

		setHorizontalLinks( p7, p1, p3 );
		setEndLinks( p7, p5 );

		copyNodes( nodes, p4, p5, p6, p7, p0, p1, p3 );

		cells[ 0 ] = new Segment( p4, p0, p6, p1 );
		cells[ 1 ] = new Segment( p5, p1, p7, p3 );
	}
}
