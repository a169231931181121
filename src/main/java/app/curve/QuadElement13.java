/*
 * Builds a four-cell layout from thirteen control points: eight flagged true sit in pairs at 0.0
 * and 1.0, and five flagged false sit evenly at 0.0, 0.25, 0.5, 0.75 and 1.0. The constructor
 * links the points first, then copies them into nodes, then builds one Segment per cell.
 */
package app.curve;

/**
 * 13 node layout with 4 cells.
 *
 */
public class QuadElement13 extends CellLayout {


	public QuadElement13() {
		super( 4 );

		nodes = new ControlPoint[ 13 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.0f, true );
		ControlPoint p3 = new ControlPoint( 0.0f, true );
		ControlPoint p4 = new ControlPoint( 0.0f, true );
		ControlPoint p5 = new ControlPoint( 1.0f, true );
		ControlPoint p6 = new ControlPoint( 1.0f, true );
		ControlPoint p7 = new ControlPoint( 1.0f, true );
		ControlPoint p8 = new ControlPoint( 1.0f, true );
		ControlPoint p9 = new ControlPoint( 0.0f, false );
		ControlPoint p10 = new ControlPoint( 0.25f, false );
		ControlPoint p11 = new ControlPoint( 0.5f, false );
		ControlPoint p12 = new ControlPoint( 0.75f, false );
		ControlPoint p13 = new ControlPoint( 1.0f, false );

		// Each 0.0 and 1.0 pair gets horizontal links to the two false-flag points bounding its
		// cell, here p9 and p10. The 0.0 point start-links to its partner, and the partner
		// end-links back.
		setHorizontalLinks( p0, p9, p10 );
		setStartLinks( p0, p5 );
		setHorizontalLinks( p5, p9, p10 );
		setEndLinks( p5, p0 );

		setHorizontalLinks( p1, p10, p11 );
		setStartLinks( p1, p6 );
		setHorizontalLinks( p6, p10, p11 );
		setEndLinks( p6, p1 );

		setHorizontalLinks( p3, p11, p12 );
		setStartLinks( p3, p7 );
		setHorizontalLinks( p7, p11, p12 );
		setEndLinks( p7, p3 );

		setHorizontalLinks( p4, p12, p13 );
		setStartLinks( p4, p8 );
		setHorizontalLinks( p8, p12, p13 );
		setEndLinks( p8, p4 );

		ControlPoint min = CellLayout.MIN_NODE;
		ControlPoint max = CellLayout.MAX_NODE;

		// The false-flag points form a chain in which each one start-links to the next and
		// end-links to the previous, so p9 has no end link and p13 has no start link; all of them
		// take MIN_NODE and MAX_NODE as horizontal links.
		setHorizontalLinks( p9, min, max );
		setStartLinks( p9, p10 );
		setHorizontalLinks( p10, min, max );
		setStartLinks( p10, p11 );
		setEndLinks( p10, p9 );
		setHorizontalLinks( p11, min, max );
		setStartLinks( p11, p12 );
		setEndLinks( p11, p10 );
		setHorizontalLinks( p12, min, max );
		setStartLinks( p12, p13 );
		setEndLinks( p12, p11 );
		setHorizontalLinks( p13, min, max );
		setEndLinks( p13, p12 );

		copyNodes( nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13 );

		// Segment arguments run false-flag lower, true-flag 0.0, false-flag upper, true-flag 1.0,
		// so cell 0 spans p9 at 0.0 to p10 at 0.25.
		cells[ 0 ] = new Segment( p9, p0, p10, p5 );
		cells[ 1 ] = new Segment( p10, p1, p11, p6 );
		cells[ 2 ] = new Segment( p11, p3, p12, p7 );
		cells[ 3 ] = new Segment( p12, p4, p13, p8 );

	}
}
