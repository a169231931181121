/*
 * Builds five cells from sixteen control points. The false-flagged points p10 to p15 carry 0, 0.2,
 * 0.4, 0.6, 0.8 and 1, while five true-flagged points sit at 0 and five at 1. The links are set
 * first, then copyNodes gets all sixteen points, then one Segment per cell is built. Each start
 * link from a to b has a matching end link from b to a.
 */
package app.curve;

public class FiveSegmentLinearCurve extends CellLayout {
    public FiveSegmentLinearCurve() {
        super(5);
        nodes = new ControlPoint[16];

        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p01=new ControlPoint(0,true);
        ControlPoint p02=new ControlPoint(0,true);
        ControlPoint p03=new ControlPoint(0,true);
        ControlPoint p04=new ControlPoint(0,true);
        ControlPoint p05=new ControlPoint(1,true);
        ControlPoint p06=new ControlPoint(1,true);
        ControlPoint p07=new ControlPoint(1,true);
        ControlPoint p08=new ControlPoint(1,true);
        ControlPoint p09=new ControlPoint(1,true);

        ControlPoint p10=new ControlPoint(0,false);
        ControlPoint p11=new ControlPoint(0.2f,false);
        ControlPoint p12=new ControlPoint(0.4f,false);
        ControlPoint p13=new ControlPoint(0.6f,false);
        ControlPoint p14=new ControlPoint(0.8f,false);
        ControlPoint p15=new ControlPoint(1,false);


        // A true-flagged point's horizontal links name the two false-flagged points that bound its
        // cell. For example, p00 and p05 both link p10 and p11 for cells[0].
        setHorizontalLinks(p00,p10,p11);
        setStartLinks(p00,p05);

        setHorizontalLinks(p01,p11,p12);
        setStartLinks(p01,p06);

        setHorizontalLinks(p02,p12,p13);
        setStartLinks(p02,p07);

        setHorizontalLinks(p03,p13,p14);
        setStartLinks(p03,p08);

        setHorizontalLinks(p04,p14,p15);
        setStartLinks(p04,p09);

        setHorizontalLinks(p05,p10,p11);
        setEndLinks(p05,p00);

        setHorizontalLinks(p06,p11,p12);
        setEndLinks(p06,p01);

        setHorizontalLinks(p07,p12,p13);
        setEndLinks(p07,p02);

        setHorizontalLinks(p08,p13,p14);
        setEndLinks(p08,p03);

        setHorizontalLinks(p09,p14,p15);
        setEndLinks(p09,p04);


        // The end points p10 and p15 link the true-flagged pair of the first or last cell. The
        // interior points p11 to p14 take MIN_NODE and MAX_NODE instead.
        setHorizontalLinks(p10,p00,p05);
        setStartLinks(p10,p11);

        setHorizontalLinks(p11,MIN_NODE,MAX_NODE);
        setStartLinks(p11,p12);
        setEndLinks(p11,p10);

        setHorizontalLinks(p12,MIN_NODE,MAX_NODE);
        setStartLinks(p12,p13);
        setEndLinks(p12,p11);

        setHorizontalLinks(p13,MIN_NODE,MAX_NODE);
        setStartLinks(p13,p14);
        setEndLinks(p13,p12);

        setHorizontalLinks(p14,MIN_NODE,MAX_NODE);
        setStartLinks(p14,p15);
        setEndLinks(p14,p13);

        setHorizontalLinks(p15,p04,p09);
        setEndLinks(p15,p14);


        copyNodes(nodes,
                p00,p01,p02,p03,p04,p05,p06,p07,p08,p09,
                p10,p11,p12,p13,p14,p15);

        // Arguments go false, true, false, true. Cell i spans false-flagged values 0.2·i to
        // 0.2·i+0.2 over the true-flagged range 0 to 1. For example, cells[2] runs from 0.4 to
        // 0.6.
        cells[0] = new Segment(p10,p00,p11,p05);
        cells[1] = new Segment(p11,p01,p12,p06);
        cells[2] = new Segment(p12,p02,p13,p07);
        cells[3] = new Segment(p13,p03,p14,p08);
        cells[4] = new Segment(p14,p04,p15,p09);

    }
}
