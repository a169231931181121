/*
 * Builds five cells from sixteen control points: six true-flagged points at 0, 0.2, 0.4, 0.6, 0.8
 * and 1, and ten false-flagged points, five at 0 and five at 1. The constructor creates the
 * points, sets their links, passes them to copyNodes and then builds one Segment per cell, in that
 * order. Cell i spans true-flagged values 0.2·i to 0.2·i+0.2 and the full 0 to 1 range of
 * false-flagged values. For example, cells[2] runs from 0.4 to 0.6.
 */
package app.curve;

public class FiveSegmentCurve extends CellLayout {

    public FiveSegmentCurve() {
        super(5);
        nodes = new ControlPoint[16];

        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p02=new ControlPoint(0.2f,true);
        ControlPoint p04=new ControlPoint(0.4f,true);
        ControlPoint p06=new ControlPoint(0.6f,true);
        ControlPoint p08=new ControlPoint(0.8f,true);
        ControlPoint p10=new ControlPoint(1f,true);

        ControlPoint p01=new ControlPoint(0,false);
        ControlPoint p03=new ControlPoint(0,false);
        ControlPoint p05=new ControlPoint(0,false);
        ControlPoint p07=new ControlPoint(0,false);
        ControlPoint p09=new ControlPoint(0,false);
        ControlPoint p11=new ControlPoint(1,false);
        ControlPoint p13=new ControlPoint(1,false);
        ControlPoint p15=new ControlPoint(1,false);
        ControlPoint p17=new ControlPoint(1,false);
        ControlPoint p19=new ControlPoint(1,false);

        // Each setStartLinks(a, b) here has a matching setEndLinks(b, a). As a result, the
        // true-flagged points form one chain from p00 to p10, and each false-flagged 0 point is
        // chained to the 1 point of its own cell.
        setHorizontalLinks(p00, p01, p11);
        setStartLinks(p00,p02);

        // Interior true-flagged points take MIN_NODE and MAX_NODE as horizontal links. Only the
        // ends p00 and p10 name the false-flagged pair of the first or last cell.
        setHorizontalLinks(p02, MIN_NODE, MAX_NODE);
        setStartLinks(p02,p04);
        setEndLinks(p02,p00);

        setHorizontalLinks(p04, MIN_NODE, MAX_NODE);
        setStartLinks(p04,p06);
        setEndLinks(p04,p02);

        setHorizontalLinks(p06, MIN_NODE, MAX_NODE);
        setStartLinks(p06,p08);
        setEndLinks(p06,p04);

        setHorizontalLinks(p08, MIN_NODE, MAX_NODE);
        setStartLinks(p08,p10);
        setEndLinks(p08,p06);

        setHorizontalLinks(p10, p09, p19);
        setEndLinks(p10,p08);

        // A false-flagged point's horizontal links name the two true-flagged points that bound its
        // cell. For example, p03 links p02 and p04 for cells[1].
        setHorizontalLinks(p01, p00,p02);
        setStartLinks(p01,p11);

        setHorizontalLinks(p03, p02,p04);
        setStartLinks(p03,p13);

        setHorizontalLinks(p05, p04,p06);
        setStartLinks(p05,p15);

        setHorizontalLinks(p07, p06,p08);
        setStartLinks(p07,p17);

        setHorizontalLinks(p09, p08,p10);
        setStartLinks(p09,p19);

        setHorizontalLinks(p11, p00,p02);
        setEndLinks(p11,p01);

        setHorizontalLinks(p13, p02,p04);
        setEndLinks(p13,p03);

        setHorizontalLinks(p15, p04,p06);
        setEndLinks(p15,p05);

        setHorizontalLinks(p17, p06,p08);
        setEndLinks(p17,p07);

        setHorizontalLinks(p19, p08,p10);
        setEndLinks(p19,p09);

        copyNodes(nodes,
                p00,p02,p04,p06,p08,p10,
                p01,p03,p05,p07,p09,
                p11,p13,p15,p17,p19);

        cells[0] = new Segment(p01,p00,p11,p02);
        cells[1] = new Segment(p03,p02,p13,p04);
        cells[2] = new Segment(p05,p04,p15,p06);
        cells[3] = new Segment(p07,p06,p17,p08);
        cells[4] = new Segment(p09,p08,p19,p10);

    }
}
