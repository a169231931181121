/*
 * Builds fourteen cells from seventeen control points. Start and end links are set in matching
 * pairs. The true-flagged points form three chains from p00 to p11, and the false-flagged points
 * run p12, then p13 or p14, then p15, p16 and p17. The cells fall into three false-flagged ranges:
 * 0 to 0.35 holds six cells along chain p03-p06-p10, 0.35 to 0.65 holds four along p01-p05-p09,
 * and 0.65 to 1 holds four along p04-p07-p08.
 */
package app.curve;

public class FourteenSegmentCurve extends CellLayout {
    public FourteenSegmentCurve() {
        super(14);
        nodes = new ControlPoint[17];

        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p01=new ControlPoint(0.2f,true);
        ControlPoint p03=new ControlPoint(0.25f,true);
        ControlPoint p04=new ControlPoint(0.25f,true);
        ControlPoint p05=new ControlPoint(0.4f,true);
        ControlPoint p06=new ControlPoint(0.45f,true);
        ControlPoint p07=new ControlPoint(0.5f,true);
        ControlPoint p08=new ControlPoint(0.7f,true);
        ControlPoint p09=new ControlPoint(0.75f,true);
        ControlPoint p10=new ControlPoint(0.8f,true);
        ControlPoint p11=new ControlPoint(1,true);

        ControlPoint p12=new ControlPoint(0,false);
        ControlPoint p13=new ControlPoint(0.15f,false);
        ControlPoint p14=new ControlPoint(0.2f,false);
        ControlPoint p15=new ControlPoint(0.35f,false);
        ControlPoint p16=new ControlPoint(0.65f,false);
        ControlPoint p17=new ControlPoint(1,false);


        // copyNodes receives all seventeen points, which matches the array length, and this
        // happens before any links are set.
        copyNodes(nodes,
                p00,p01, p03,p04,p05,p06,p07,p08,p09,p10,p11,
                p12, p13,p14,p15,p16,
                p17);

        // p00 starts all three chains and p11 ends them. The chain values are 0, 0.2, 0.4, 0.75, 1
        // for p01-p05-p09; 0, 0.25, 0.45, 0.8, 1 for p03-p06-p10; and 0, 0.25, 0.5, 0.7, 1 for
        // p04-p07-p08.
        setHorizontalLinks(p00, MIN_NODE, MAX_NODE);
        setStartLinks(p00, p01,p03, p04);

        setHorizontalLinks(p01, p15, p16);
        setStartLinks(p01, p05);
        setEndLinks(p01, p00);

        // Chain points take p15 as one horizontal link when they lie in the 0 to 0.35 range, p15
        // and p16 in the middle range, and p16 in the upper range. The open side takes MIN_NODE or
        // MAX_NODE.
        setHorizontalLinks(p03, MIN_NODE, p15);
        setStartLinks(p03, p06);
        setEndLinks(p03, p00);

        setHorizontalLinks(p04, p16, MAX_NODE);
        setStartLinks(p04, p07);
        setEndLinks(p04, p00);

        setHorizontalLinks(p05, p15, p16);
        setStartLinks(p05, p09);
        setEndLinks(p05, p01);

        setHorizontalLinks(p06, MIN_NODE,p15);
        setStartLinks(p06, p10);
        setEndLinks(p06, p03);

        setHorizontalLinks(p07, p16, MAX_NODE);
        setStartLinks(p07, p08);
        setEndLinks(p07, p04);

        setHorizontalLinks(p08, p16,MAX_NODE);
        setStartLinks(p08, p11);
        setEndLinks(p08, p07);

        setHorizontalLinks(p09, p15, p16);
        setStartLinks(p09, p11);
        setEndLinks(p09, p05);

        setHorizontalLinks(p10, MIN_NODE,p15);
        setStartLinks(p10, p11);
        setEndLinks(p10, p06);

        setHorizontalLinks(p11, MIN_NODE,MAX_NODE);
        setEndLinks(p11,p10,p09,p08);

        setHorizontalLinks(p12, MIN_NODE,MAX_NODE);
        setStartLinks(p12, p13,p14);

        // p13 and p14 each split the 0 to 0.35 range along one stretch only. p13 splits it at 0.15
        // between p06 and p10, for cells 7 and 8. p14 splits it at 0.2 between p00 and p03, for
        // cells 0 and 1.
        setHorizontalLinks(p13, p06, p10);
        setStartLinks(p13, p15);
        setEndLinks(p13, p12);

        setHorizontalLinks(p14, p00, p03);
        setStartLinks(p14, p15);
        setEndLinks(p14, p12);

        setHorizontalLinks(p15, MIN_NODE, MAX_NODE);
        setStartLinks(p15, p16);
        setEndLinks(p15, p13, p14);

        setHorizontalLinks(p16, MIN_NODE, MAX_NODE);
        setStartLinks(p16, p17);
        setEndLinks(p16, p15);

        setHorizontalLinks(p17, MIN_NODE, MAX_NODE);
        setEndLinks(p17, p16);

        cells[0] = new Segment(p12,p00,p14,p03);
        cells[1] = new Segment(p14,p00,p15,p03);
        cells[2] = new Segment(p15,p00,p16,p01);
        cells[3] = new Segment(p16,p00,p17,p04);
        cells[4] = new Segment(p12,p03,p15,p06);
        cells[5] = new Segment(p15,p01,p16,p05);
        cells[6] = new Segment(p16,p04,p17,p07);
        cells[7] = new Segment(p12,p06,p13,p10);
        cells[8] = new Segment(p13,p06,p15,p10);
        cells[9] = new Segment(p15,p05,p16,p09);
        cells[10] = new Segment(p16,p07,p17,p08);
        cells[11] = new Segment(p12,p10,p15,p11);
        cells[12] = new Segment(p15,p09,p16,p11);
        cells[13] = new Segment(p16,p08,p17,p11);

    }
}
