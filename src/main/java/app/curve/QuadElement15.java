/*
 * Builds a six-cell layout from fifteen control points, split at the true-flag value 0.5 into two
 * bands of three cells each, with every cell sharing the single middle point p4. The lower band
 * rises from p0, p1 and p3 at 0.0, and the upper band ends at p5, p6 and p7 at 1.0. Each band
 * divides the false-flag range into thirds at 0.333 and 0.666. Links are set first, then the
 * points are copied into nodes and grouped into cells.
 */
package app.curve;

/**
 * 15 node layout with 6 cells.
 * 
 */
public class QuadElement15 extends CellLayout {


	public QuadElement15() {
		super( 6 );

		nodes = new ControlPoint[ 15 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.0f, true );
		ControlPoint p3 = new ControlPoint( 0.0f, true );
		ControlPoint p4 = new ControlPoint( 0.5f, true );
		ControlPoint p5 = new ControlPoint( 1.0f, true );
		ControlPoint p6 = new ControlPoint( 1.0f, true );
		ControlPoint p7 = new ControlPoint( 1.0f, true );

		ControlPoint p8 = new ControlPoint( 0.0f, false );
		ControlPoint p9 = new ControlPoint( 0.0f, false );

		ControlPoint p10 = new ControlPoint( 0.333f, false );
		ControlPoint p11 = new ControlPoint( 0.333f, false );
		ControlPoint p12 = new ControlPoint( 0.666f, false );
		ControlPoint p13 = new ControlPoint( 0.666f, false );

		ControlPoint p14 = new ControlPoint( 1.0f, false );
		ControlPoint p15 = new ControlPoint( 1.0f, false );

		setHorizontalLinks( p0, p8, p10 );
		setStartLinks( p0, p4 );
		setHorizontalLinks( p1, p10, p12 );
		setStartLinks( p1, p4 );
		setHorizontalLinks( p3, p12, p14 );
		setStartLinks( p3, p4 );

		ControlPoint min = CellLayout.MIN_NODE;
		ControlPoint max = CellLayout.MAX_NODE;

		// p4 borders all six cells across the whole false-flag range, so it takes MIN_NODE and
		// MAX_NODE horizontally. It start-links to the three upper corners and end-links from the
		// three lower ones.
		setHorizontalLinks( p4, min, max );
		setStartLinks( p4, p5, p6, p7 );
		setEndLinks( p4, p0, p1, p3 );

		setHorizontalLinks( p5, p9, p11 );
		setEndLinks( p5, p4 );
		setHorizontalLinks( p6, p11, p13 );
		setEndLinks( p6, p4 );
		setHorizontalLinks( p7, p13, p15 );
		setEndLinks( p7, p4 );

		setHorizontalLinks( p8, p0, p4 );
		setStartLinks( p8, p10 );

		setHorizontalLinks( p9, p4, p5 );
		setStartLinks( p9, p11 );

		// The two bands use separate false-flag points at the same values: p10 at 0.333 in the
		// lower band is bounded by MIN_NODE and p4, while its twin p11 is bounded by p4 and
		// MAX_NODE.
		setHorizontalLinks( p10, min, p4 );
		setStartLinks( p10, p12 );
		setEndLinks( p10, p8 );

		setHorizontalLinks( p11, p4, max );
		setStartLinks( p11, p13 );
		setEndLinks( p11, p9 );

		setHorizontalLinks( p12, min, p4 );
		setStartLinks( p12, p14 );
		setEndLinks( p12, p10 );

		setHorizontalLinks( p13, p4, max );
		setStartLinks( p13, p15 );
		setEndLinks( p13, p11 );

		setHorizontalLinks( p14, p3, p4 );
		setEndLinks( p14, p12 );
		setHorizontalLinks( p15, p4, p7 );
		setEndLinks( p15, p13 );

		copyNodes( nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15 );

		cells[ 0 ] = new Segment( p8, p0, p10, p4 );
		cells[ 1 ] = new Segment( p10, p1, p12, p4 );
		cells[ 2 ] = new Segment( p12, p3, p14, p4 );
		cells[ 3 ] = new Segment( p9, p4, p11, p5 );
		cells[ 4 ] = new Segment( p11, p4, p13, p6 );
		cells[ 5 ] = new Segment( p13, p4, p15, p7 );

	}
}
