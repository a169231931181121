/*
 * Builds ten cells from nineteen control points, split at true-flagged value 0.5 (p04). On each
 * side of the split, one cell covers false-flagged 0 to 0.333 across that whole half. The
 * remaining false-flagged range, 0.333 to 1, is cut at 0.666 and at the quarter point of the half,
 * which gives four smaller cells. Start and end links are set as matching pairs, copyNodes
 * receives all nineteen points, and then the Segments are built.
 */
package app.curve;

public class TenSegmentCurve extends CellLayout {
    public TenSegmentCurve() {
        super(10);
        nodes = new ControlPoint[19];

        // True-flagged values are 0 three times, then 0.25, 0.5 and 0.75, then 1 three times. Each
        // copy is used by a different cell: at 0, p00 by cells[0], p01 by cells[2] and p02 by
        // cells[4].
        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p01=new ControlPoint(0,true);
        ControlPoint p02=new ControlPoint(0,true);
        ControlPoint p03=new ControlPoint(0.25f,true);
        ControlPoint p04=new ControlPoint(0.5f,true);
        ControlPoint p05=new ControlPoint(0.75f,true);
        ControlPoint p06=new ControlPoint(1f,true);
        ControlPoint p07=new ControlPoint(1f,true);
        ControlPoint p08=new ControlPoint(1f,true);

        // p11 and p12 are both 0.333, and p13 and p14 are both 0.666. p11 and p13 serve the half
        // below p04, since their horizontal links end at p04. p12 and p14 serve the half above,
        // since theirs start at p04.
        ControlPoint p09=new ControlPoint(0,false);
        ControlPoint p10=new ControlPoint(0,false);
        ControlPoint p11=new ControlPoint(0.333f,false);
        ControlPoint p12=new ControlPoint(0.333f,false);
        ControlPoint p13=new ControlPoint(0.666f,false);
        ControlPoint p14=new ControlPoint(0.666f,false);

        ControlPoint p15=new ControlPoint(1,false);
        ControlPoint p16=new ControlPoint(1,false);
        ControlPoint p17=new ControlPoint(1,false);
        ControlPoint p18=new ControlPoint(1,false);

        setHorizontalLinks(p00, p09, p11);
        setStartLinks(p00, p04);


        setHorizontalLinks(p01, p11, p13);
        setStartLinks(p01, p03);

        setHorizontalLinks(p02, p13, p15);
        setStartLinks(p02, p03);

        setHorizontalLinks(p03, p11, MAX_NODE);
        setStartLinks(p03, p04);
        setEndLinks(p03, p01,p02);

        // p04 joins the chains. Its end links come from p03 and p00 and its start links go to p05
        // and p06, so every path of true-flagged points passes through 0.5.
        setHorizontalLinks(p04, MIN_NODE, MAX_NODE);
        setStartLinks(p04, p05,p06);
        setEndLinks(p04, p03,p00);

        setHorizontalLinks(p05, p12, MAX_NODE);
        setStartLinks(p05, p07,p08);
        setEndLinks(p05, p04);

        setHorizontalLinks(p06, p10, p12);
        setEndLinks(p06, p04);

        setHorizontalLinks(p07, p12,p14);
        setEndLinks(p07, p05);

        setHorizontalLinks(p08, p14,p18);
        setEndLinks(p08, p05)
        ;
        setHorizontalLinks(p09, p00, p04);
        setStartLinks(p09, p11);

        setHorizontalLinks(p10, p04, p06);
        setStartLinks(p10, p12);

        setHorizontalLinks(p11, MIN_NODE, p04);
        setStartLinks(p11, p13);
        setEndLinks(p11, p09);

        setHorizontalLinks(p12, p04,MAX_NODE);
        setStartLinks(p12, p14);
        setEndLinks(p12, p10);

        setHorizontalLinks(p13, MIN_NODE,p04);
        setStartLinks(p13, p15,p16);
        setEndLinks(p13, p11);

        setHorizontalLinks(p14, p04,MAX_NODE);
        setStartLinks(p14, p17,p18);
        setEndLinks(p14, p12);

        setHorizontalLinks(p15, p02, p03);
        setEndLinks(p15, p13);

        setHorizontalLinks(p16, p03, p04);
        setEndLinks(p16, p13);

        setHorizontalLinks(p17, p04, p05);
        setEndLinks(p17, p14);

        setHorizontalLinks(p18, p05, p08);
        setEndLinks(p18, p14);

        copyNodes(nodes,
                p00, p01,p02, p03,p04,p05,p06,p07, p08,
                p09, p10, p11,p12, p13,p14,
                p15, p16,p17, p18);

        // As a worked pair, cells[0] spans false-flagged 0 to 0.333 and true-flagged 0 to 0.5.
        // cells[5] spans false-flagged 0.666 to 1 and true-flagged 0.25 to 0.5.
        cells[0] = new Segment(p09, p00, p11, p04);
        cells[1] = new Segment(p10, p04, p12, p06);
        cells[2] = new Segment(p11, p01, p13, p03);
        cells[3] = new Segment(p11, p03, p13, p04);
        cells[4] = new Segment(p13, p02, p15, p03);
        cells[5] = new Segment(p13, p03, p16, p04);
        cells[6] = new Segment(p12, p04, p14, p05);
        cells[7] = new Segment(p12, p05, p14, p07);
        cells[8] = new Segment(p14, p04, p17, p05);
        cells[9] = new Segment(p14, p05, p18, p08);

    }
}
