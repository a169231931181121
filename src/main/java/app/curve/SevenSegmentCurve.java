/*
 * Builds seven cells from seventeen control points around the false-flagged point p14 at 0.5,
 * which appears in every cell. Below p14, four cells take true-flagged quarters along p00, p03,
 * p05, p07, p08 (0, 0.25, 0.5, 0.75, 1). Above it, three cells take thirds along p01, p04, p06,
 * p09 (0, 0.333, 0.666, 1). The links are set in matching start and end pairs, copyNodes receives
 * all seventeen points, and then the Segments are built.
 */
package app.curve;

public class SevenSegmentCurve extends CellLayout {
    public SevenSegmentCurve() {
        super(7);
        nodes = new ControlPoint[17];

        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p01=new ControlPoint(0,true);
        ControlPoint p03=new ControlPoint(0.25f,true);
        ControlPoint p04=new ControlPoint(0.333f,true);
        ControlPoint p05=new ControlPoint(0.5f,true);
        ControlPoint p06=new ControlPoint(0.666f,true);
        ControlPoint p07=new ControlPoint(0.75f,true);
        ControlPoint p08=new ControlPoint(1f,true);
        ControlPoint p09=new ControlPoint(1f,true);

        // Each of p10 to p13 is a separate 0 point for one lower cell, and p15 to p17 are separate
        // 1 points for the upper cells. The horizontal links of each name the two true-flagged
        // points that bound its cell.
        ControlPoint p10=new ControlPoint(0,false);
        ControlPoint p11=new ControlPoint(0,false);
        ControlPoint p12=new ControlPoint(0,false);
        ControlPoint p13=new ControlPoint(0,false);
        ControlPoint p14=new ControlPoint(0.5f,false);
        ControlPoint p15=new ControlPoint(1,false);
        ControlPoint p16=new ControlPoint(1,false);
        ControlPoint p17=new ControlPoint(1,false);


        setHorizontalLinks(p00, p10, p14);
        setStartLinks(p00, p03);

        setHorizontalLinks(p01, p14, p15);
        setStartLinks(p01, p04);

        setHorizontalLinks(p03, MIN_NODE, p14);
        setStartLinks(p03, p05);
        setEndLinks(p03, p00);

        setHorizontalLinks(p04, p14, MAX_NODE);
        setStartLinks(p04, p06);
        setEndLinks(p04, p01);

        setHorizontalLinks(p05, MIN_NODE, p14);
        setStartLinks(p05, p07);
        setEndLinks(p05, p03);

        setHorizontalLinks(p06, p14, MAX_NODE);
        setStartLinks(p06, p09);
        setEndLinks(p06, p04);

        setHorizontalLinks(p07, MIN_NODE, p14);
        setStartLinks(p07, p08);
        setEndLinks(p07, p05);

        setHorizontalLinks(p08, p13, p14);
        setEndLinks(p08, p07);

        setHorizontalLinks(p09, p14, p17);
        setEndLinks(p09, p06);

        setHorizontalLinks(p10, p00, p03);
        setStartLinks(p10, p14);

        setHorizontalLinks(p11, p03, p05);
        setStartLinks(p11, p14);

        setHorizontalLinks(p12, p05, p07);
        setStartLinks(p12, p14);

        setHorizontalLinks(p13, p07, p08);
        setStartLinks(p13, p14);

        // p14 is the only point with several start and end links. It ends all four lower links and
        // starts all three upper ones.
        setHorizontalLinks(p14, MIN_NODE, MAX_NODE);
        setStartLinks(p14, p15, p16, p17);
        setEndLinks(p14, p10, p11, p12, p13);

        setHorizontalLinks(p15, p01, p04);
        setEndLinks(p15, p14);

        setHorizontalLinks(p16, p04, p06);
        setEndLinks(p16, p14);

        setHorizontalLinks(p17, p06, p09);
        setEndLinks(p17, p14);



        copyNodes(nodes,
                p00,p01,p03,p04,p05,p06,p07,p08,p09,
                p10,p11,p12,p13,p14,p15,p16,p17);

        // As a worked pair, cells[0] spans false-flagged 0 to 0.5 and true-flagged 0 to 0.25.
        // cells[4] spans false-flagged 0.5 to 1 and true-flagged 0 to 0.333.
        cells[0] = new Segment(p10,p00,p14,p03);
        cells[1] = new Segment(p11,p03,p14,p05);
        cells[2] = new Segment(p12,p05,p14,p07);
        cells[3] = new Segment(p13,p07,p14,p08);
        cells[4] = new Segment(p14,p01,p15,p04);
        cells[5] = new Segment(p14,p04,p16,p06);
        cells[6] = new Segment(p14,p06,p17,p09);

    }

    }
