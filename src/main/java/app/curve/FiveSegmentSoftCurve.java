/*
 * Builds five cells from twelve control points whose values are 0, 0, 0.333, 0.666, 1 and 1 in
 * both flag groups. The points get their links, are passed to copyNodes and are then grouped into
 * Segments. cells[3] spans 0.333 to 0.666 in both groups. Each of the other four spans two thirds
 * of one group and one third of the other. For example, cells[0] covers false-flagged 0 to 0.666
 * and true-flagged 0 to 0.333.
 */
package app.curve;

public class FiveSegmentSoftCurve extends CellLayout {
    public FiveSegmentSoftCurve() {
        super(5);
        nodes = new ControlPoint[12];

        // Points with equal values, such as p00 and p02 at 0, are separate objects because
        // different cells use them: p00 belongs to cells[0] and p02 to cells[1].
        ControlPoint p00=new ControlPoint(0,true);
        ControlPoint p02=new ControlPoint(0,true);
        ControlPoint p04=new ControlPoint(0.333f,true);
        ControlPoint p06=new ControlPoint(0.666f,true);
        ControlPoint p08=new ControlPoint(1f,true);
        ControlPoint p10=new ControlPoint(1f,true);

        ControlPoint p01=new ControlPoint(0,false);
        ControlPoint p03=new ControlPoint(0,false);
        ControlPoint p05=new ControlPoint(0.333f,false);
        ControlPoint p07=new ControlPoint(0.666f,false);
        ControlPoint p09=new ControlPoint(1,false);
        ControlPoint p11=new ControlPoint(1,false);

        setHorizontalLinks(p00, p01, p07);
        setStartLinks(p00,p04);

        setHorizontalLinks(p02, p07, p09);
        setStartLinks(p02,p06);

        setHorizontalLinks(p04, MIN_NODE, p07);
        setStartLinks(p04,p06);
        setEndLinks(p04,p00);

        setHorizontalLinks(p06, p05, MAX_NODE);
        setStartLinks(p06,p10);
        setEndLinks(p06,p04);

        setHorizontalLinks(p08, p03, p05);
        setEndLinks(p08,p04);

        setHorizontalLinks(p10, p05, p11);
        setEndLinks(p10,p06);

        setHorizontalLinks(p01, p00,p04);
        setStartLinks(p01,p07);
        setHorizontalLinks(p03, p04, p08);
        setStartLinks(p03, p05);
        setHorizontalLinks(p05, p04, MAX_NODE);
        setStartLinks(p05, p07);
        setEndLinks(p05, p03);
        setHorizontalLinks(p07, MIN_NODE, p06);
        setStartLinks(p07, p09);
        setEndLinks(p07, p05);

        setHorizontalLinks(p09, p02, p06);
        setEndLinks(p09, p07);
        setHorizontalLinks(p11, p06, p10);
        setEndLinks(p11, p05);

        copyNodes(nodes, p00, p02, p04, p06, p08, p10,
                p01, p03, p05, p07, p09, p11);

        cells[0] = new Segment(p01, p00, p07, p04);
        cells[1] = new Segment(p07, p02, p09, p06);
        cells[2] = new Segment(p03, p04, p05, p08);
        cells[3] = new Segment(p05, p04, p07, p06);
        cells[4] = new Segment(p05, p06, p11, p10);
    }
}
