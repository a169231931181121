/*
 * Builds an eleven-cell layout of mixed sizes from twenty-two control points. True-flag points at
 * 0.0, 0.333, 0.5, 0.666, 0.833 and 1.0 and false-flag points at 0.0, 0.3, 0.5, 0.7 and 1.0 bound
 * the cells. Many cells skip intermediate values, so several points are shared by three or more
 * cells. Links are set first, then the points are copied into nodes and grouped into Segments.
 */
package app.curve;

/**
 * 22 node layout with 11 cells.
 * 
 */
public class QuadElement22 extends CellLayout {


	public QuadElement22() {
		super( 11 );

		nodes = new ControlPoint[ 22 ];

		ControlPoint p0 = new ControlPoint( 0.0f, true );
		ControlPoint p1 = new ControlPoint( 0.0f, true );
		ControlPoint p3 = new ControlPoint( 0.0f, true );
		ControlPoint p4 = new ControlPoint( 0.0f, true );

		ControlPoint p5 = new ControlPoint( 0.333f, true );
		ControlPoint p6 = new ControlPoint( 0.5f, true );
		ControlPoint p7 = new ControlPoint( 0.666f, true );
		ControlPoint p8 = new ControlPoint( 0.833f, true );

		ControlPoint p9 = new ControlPoint( 1.0f, true );
		ControlPoint p10 = new ControlPoint( 1.0f, true );
		ControlPoint p11 = new ControlPoint( 1.0f, true );

		ControlPoint p12 = new ControlPoint( 0.0f, false );
		ControlPoint p13 = new ControlPoint( 0.0f, false );
		ControlPoint p14 = new ControlPoint( 0.0f, false );

		ControlPoint p15 = new ControlPoint( 0.3f, false );
		ControlPoint p16 = new ControlPoint( 0.3f, false );

		ControlPoint p17 = new ControlPoint( 0.5f, false );
		ControlPoint p18 = new ControlPoint( 0.5f, false );

		ControlPoint p19 = new ControlPoint( 0.7f, false );

		ControlPoint p20 = new ControlPoint( 1.0f, false );
		ControlPoint p21 = new ControlPoint( 1.0f, false );
		ControlPoint p22 = new ControlPoint( 1.0f, false );

		// Each of the four 0.0 true-flag points opens one cell. p0, p1 and p3 rise to p5 at 0.333
		// over the false-flag slices 0.0 to 0.3, 0.3 to 0.5 and 0.5 to 0.7, while p4 rises to p6
		// at 0.5 over 0.7 to 1.0.
		setHorizontalLinks( p0, p12, p15 );
		setStartLinks( p0, p5 );
		setHorizontalLinks( p1, p15, p18 );
		setStartLinks( p1, p5 );
		setHorizontalLinks( p3, p18, p19 );
		setStartLinks( p3, p5 );
		setHorizontalLinks( p4, p19, p20 );
		setStartLinks( p4, p6 );

		ControlPoint min = CellLayout.MIN_NODE;
		ControlPoint max = CellLayout.MAX_NODE;

		setHorizontalLinks( p5, min, p19 );
		setStartLinks( p5, p7 );
		setEndLinks( p5, p0, p1, p3 );

		setHorizontalLinks( p6, p19, max );
		setStartLinks( p6, p7 );
		setEndLinks( p6, p4 );

		setHorizontalLinks( p7, min, p19 );
		setStartLinks( p7, p8 );
		setEndLinks( p7, p5, p6 );

		setHorizontalLinks( p8, p16, p19 );
		setStartLinks( p8, p10 );
		setEndLinks( p8, p7 );

		setHorizontalLinks( p9, p14, p16 );
		setEndLinks( p9, p7 );
		setHorizontalLinks( p10, p16, p19 );
		setEndLinks( p10, p8 );
		setHorizontalLinks( p11, p19, p22 );
		setEndLinks( p11, p7 );

		setHorizontalLinks( p12, p0, p5 );
		setStartLinks( p12, p15 );

		setHorizontalLinks( p13, p5, p7 );
		setStartLinks( p13, p17 );
		setHorizontalLinks( p14, p7, p9 );
		setStartLinks( p14, p16 );

		setHorizontalLinks( p15, min, p5 );
		setStartLinks( p15, p18 );
		setEndLinks( p15, p12 );

		setHorizontalLinks( p16, p7, max );
		setStartLinks( p16, p19 );
		setEndLinks( p16, p14 );

		setHorizontalLinks( p17, p5, p7 );
		setStartLinks( p17, p19 );
		setEndLinks( p17, p13 );

		setHorizontalLinks( p18, min, p5 );
		setStartLinks( p18, p19 );
		setEndLinks( p18, p15 );

		// p19 at 0.7 borders seven cells across the whole true-flag range, so it takes MIN_NODE
		// and MAX_NODE horizontally and links to three points on each side.
		setHorizontalLinks( p19, min, max );
		setStartLinks( p19, p20, p21, p22 );
		setEndLinks( p19, p18, p17, p16 );

		setHorizontalLinks( p20, p4, p6 );
		setEndLinks( p20, p19 );
		setHorizontalLinks( p21, p6, p7 );
		setEndLinks( p21, p19 );
		setHorizontalLinks( p22, p7, p11 );
		setEndLinks( p22, p19 );

		copyNodes( nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22 );

		cells[ 0 ] = new Segment( p12, p0, p15, p5 );
		cells[ 1 ] = new Segment( p15, p1, p18, p5 );
		cells[ 2 ] = new Segment( p18, p3, p19, p5 );

		cells[ 3 ] = new Segment( p19, p4, p20, p6 );

		// Cell 4 spans the false-flag values 0.0 to 0.5 (p13 to p17) and the true-flag values
		// 0.333 to 0.666, so p13 start-links to p17 without passing through 0.3.
		cells[ 4 ] = new Segment( p13, p5, p17, p7 );

		cells[ 5 ] = new Segment( p17, p5, p19, p7 );

		cells[ 6 ] = new Segment( p19, p6, p21, p7 );

		cells[ 7 ] = new Segment( p14, p7, p16, p9 );
		// Cells 8 and 9 share the false-flag span p16 to p19 (0.3 to 0.7) and split the true-flag
		// span at p8, which sits at 0.833.
		cells[ 8 ] = new Segment( p16, p7, p19, p8 );
		cells[ 9 ] = new Segment( p16, p8, p19, p10 );
		cells[ 10 ] = new Segment( p19, p7, p22, p11 );

	}
}
