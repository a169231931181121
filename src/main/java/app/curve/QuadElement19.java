/*
 * Builds an eight-cell layout from nineteen control points, divided by the false-flag values 0.333
 * (p15) and 0.666 (p16) into three bands. The outer bands each hold three cells, cut at the
 * true-flag values 0.333 and 0.666, and the middle band holds two cells, cut at 0.5 by p6. Links
 * are set first, then the points are copied into nodes and grouped into Segments.
 */
package app.curve;

/**
 * 19 node layout with 8 cells.
 * 
 */
public class QuadElement19 extends CellLayout {


	public QuadElement19() {
		super( 8 );

		nodes = new ControlPoint[ 19 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.0f, true );
		ControlPoint p3 = new ControlPoint( 0.0f, true );

		ControlPoint p4 = new ControlPoint( 0.333f, true );
		ControlPoint p5 = new ControlPoint( 0.333f, true );

		ControlPoint p6 = new ControlPoint( 0.5f, true );

		ControlPoint p7 = new ControlPoint( 0.666f, true );
		ControlPoint p8 = new ControlPoint( 0.666f, true );

		ControlPoint p9 = new ControlPoint( 1.0f, true );
		ControlPoint p10 = new ControlPoint( 1.0f, true );
		ControlPoint p11 = new ControlPoint( 1.0f, true );

		ControlPoint p12 = new ControlPoint( 0.0f, false );
		ControlPoint p13 = new ControlPoint( 0.0f, false );
		ControlPoint p14 = new ControlPoint( 0.0f, false );

		ControlPoint p15 = new ControlPoint( 0.333f, false );

		ControlPoint p16 = new ControlPoint( 0.666f, false );

		ControlPoint p17 = new ControlPoint( 1.0f, false );
		ControlPoint p18 = new ControlPoint( 1.0f, false );
		ControlPoint p19 = new ControlPoint( 1.0f, false );

		setHorizontalLinks( p0, p12, p15 );
		setStartLinks( p0, p4 );
		setHorizontalLinks( p1, p15, p16 );
		setStartLinks( p1, p6 );
		setHorizontalLinks( p3, p16, p17 );
		setStartLinks( p3, p5 );

		ControlPoint min = CellLayout.MIN_NODE;
		ControlPoint max = CellLayout.MAX_NODE;

		// p4 lies at 0.333 in the first band only, so it is bounded horizontally by MIN_NODE and
		// p15; p5 is its counterpart in the third band, bounded by p16 and MAX_NODE.
		setHorizontalLinks( p4, min, p15 );
		setStartLinks( p4, p7 );
		setEndLinks( p4, p0 );
		setHorizontalLinks( p5, p16, max );
		setStartLinks( p5, p8 );
		setEndLinks( p5, p3 );

		setHorizontalLinks( p6, p15, p16 );
		setStartLinks( p6, p10 );
		setEndLinks( p6, p1 );

		setHorizontalLinks( p7, min, p15 );
		setStartLinks( p7, p9 );
		setEndLinks( p7, p4 );

		setHorizontalLinks( p8, p16, max );
		setStartLinks( p8, p11 );
		setEndLinks( p8, p5 );

		setHorizontalLinks( p9, p14, p15 );
		setEndLinks( p9, p7 );
		setHorizontalLinks( p10, p15, p16 );
		setEndLinks( p10, p6 );
		setHorizontalLinks( p11, p16, max );
		setEndLinks( p11, p8 );

		// p12, p13 and p14 are the 0.0 ends of the three first-band cells, and all of them
		// start-link to p15, which end-links back to all three.
		setHorizontalLinks( p12, p0, p4 );
		setStartLinks( p12, p15 );
		setHorizontalLinks( p13, p4, p7 );
		setStartLinks( p13, p15 );
		setHorizontalLinks( p14, p7, p9 );
		setStartLinks( p14, p15 );

		// p15 and p16 run across the whole true-flag range, so each takes MIN_NODE and MAX_NODE as
		// its horizontal links.
		setHorizontalLinks( p15, min, max );
		setStartLinks( p15, p16 );
		setEndLinks( p15, p12, p13, p14 );

		setHorizontalLinks( p16, min, max );
		setStartLinks( p16, p17, p18, p19 );
		setEndLinks( p16, p15 );

		setHorizontalLinks( p17, p3, p5 );
		setEndLinks( p17, p16 );
		setHorizontalLinks( p18, p5, p8 );
		setEndLinks( p18, p16 );
		setHorizontalLinks( p19, p8, p11 );
		setEndLinks( p19, p16 );

		copyNodes( nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19 );

		// For example, cell 1 spans the true-flag values 0.333 to 0.666 (p4 to p7) and the
		// false-flag values 0.0 to 0.333 (p13 to p15).
		cells[ 0 ] = new Segment( p12, p0, p15, p4 );
		cells[ 1 ] = new Segment( p13, p4, p15, p7 );
		cells[ 2 ] = new Segment( p14, p7, p15, p9 );

		cells[ 3 ] = new Segment( p15, p1, p16, p6 );
		cells[ 4 ] = new Segment( p15, p6, p16, p10 );

		cells[ 5 ] = new Segment( p16, p3, p17, p5 );
		cells[ 6 ] = new Segment( p16, p5, p18, p8 );
		cells[ 7 ] = new Segment( p16, p8, p19, p11 );

	}
}
