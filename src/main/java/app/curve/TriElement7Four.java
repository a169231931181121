/*
 * Builds a four-cell layout from seven control points. p0 at 0.0 opens cells 0 and 1, and p4 at
 * 1.0 closes cells 2 and 3. p1 at 0.3 cuts the false-flag half 0.0 to 0.5, and p3 at 0.7 cuts the
 * half 0.5 to 1.0. Unlike the quad layouts, copyNodes stores the false-flag points first, so
 * nodes[0] to nodes[2] are p5, p6 and p7.
 */
package app.curve;

/**
 * 7 node layout with 4 cells.
 * 
 */
public class TriElement7Four extends CellLayout {
	
	public TriElement7Four() {
		super( 4 );

		nodes = new ControlPoint[ 7 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.3f, true );
		ControlPoint p3 = new ControlPoint( 0.7f, true );
		ControlPoint p4 = new ControlPoint( 1.0f, true );
		ControlPoint p5 = new ControlPoint( 0.0f, false );
		ControlPoint p6 = new ControlPoint( 0.5f, false );
		ControlPoint p7 = new ControlPoint( 1.0f, false );

		setHorizontalLinks( p0, p5, p7 );
		setStartLinks( p0, p1, p3 );
		setHorizontalLinks( p1, p5, p6 );
		setEndLinks( p1, p0 );
		setStartLinks( p1, p4 );
		setHorizontalLinks( p3, p6, p7 );
		setEndLinks( p3, p0 );
		setStartLinks( p3, p4 );
		setHorizontalLinks( p4, p5, p7 );
		setEndLinks( p4, p1, p3 );

		setHorizontalLinks( p5, p0, p4 );
		setStartLinks( p5, p6 );
		setHorizontalLinks( p6, p0, p4 );
		setEndLinks( p6, p5 );
		setStartLinks( p6, p7 );
		setHorizontalLinks( p7, p0, p4 );
		setEndLinks( p7, p6 );

		copyNodes( nodes, p5, p6, p7, p0, p1, p3, p4 );

		cells[ 0 ] = new Segment( p5, p0, p6, p1 );
		cells[ 1 ] = new Segment( p6, p0, p7, p3 );
		cells[ 2 ] = new Segment( p5, p1, p6, p4 );
		cells[ 3 ] = new Segment( p6, p3, p7, p4 );
	}
}
