/*
 * Builds a fixed seven-cell layout over values 0 to 1 from seventeen control points in two groups,
 * flagged true and false. The points are all created first, then linked, passed to copyNodes with
 * nodes, and finally grouped into cells. Each Segment takes false-flagged points as its first and
 * third arguments and true-flagged points as its second and fourth.
 */
package app.curve;

public class CurveA extends CellLayout {

    public CurveA() {
        // Seven matches the cells entries 0 to 6 filled at the end of the constructor.
        super(7);

        nodes  = new ControlPoint[17];
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16, cp17;

        // Every point is created before any link call, because the calls name later locals such as
        // cp8, and Java rejects reading a local that is not yet assigned.
        cp0  = new ControlPoint(0.000f, true);
        cp1  = new ControlPoint(0.000f, true);
        cp3  = new ControlPoint(0.000f, true);
        cp4  = new ControlPoint(0.250f, true);
        cp5  = new ControlPoint(0.500f, true);
        cp6  = new ControlPoint(1.000f, true);
        cp7  = new ControlPoint(1.000f, true);
        cp8  = new ControlPoint(0.000f, false);
        cp9  = new ControlPoint(0.000f, false);
        cp10 = new ControlPoint(0.000f, false);
        cp11 = new ControlPoint(0.333f, false);
        cp12 = new ControlPoint(0.500f, false);
        cp13 = new ControlPoint(0.500f, false);
        cp14 = new ControlPoint(0.666f, false);
        cp15 = new ControlPoint(1.000f, false);
        cp16 = new ControlPoint(1.000f, false);
        cp17 = new ControlPoint(1.000f, false);

        // Each start link is matched by an end link on its target: cp0, cp1 and cp3 each start at
        // cp4, and cp4 lists all three as end links.
        setHorizontalLinks(cp0, cp8, cp11);
        setStartLinks(cp0, cp4);
        setHorizontalLinks(cp1, cp11, cp14);
        setStartLinks(cp1, cp4);
        setHorizontalLinks(cp3, cp14, cp15);
        setStartLinks(cp3, cp4);
        setHorizontalLinks(cp4, MIN_NODE, MAX_NODE);
        setStartLinks(cp4, cp5);
        setEndLinks(cp4, cp0, cp1, cp3);
        setHorizontalLinks(cp5, MIN_NODE, MAX_NODE);
        setStartLinks(cp5, cp6, cp7);
        setEndLinks(cp5, cp4);
        setHorizontalLinks(cp6, cp10, cp13);
        setEndLinks(cp6, cp5);
        setHorizontalLinks(cp7, cp13, cp17);
        setEndLinks(cp7, cp5);
        setHorizontalLinks(cp8, cp0, cp4);
        setStartLinks(cp8, cp11);
        setHorizontalLinks(cp9, cp4, cp5);
        setStartLinks(cp9, cp12);
        setHorizontalLinks(cp10, cp5, cp6);
        setStartLinks(cp10, cp13);
        setHorizontalLinks(cp11, MIN_NODE, cp4);
        setStartLinks(cp11, cp14);
        setEndLinks(cp11, cp8);
        setHorizontalLinks(cp12, cp4, cp5);
        setStartLinks(cp12, cp16);
        setEndLinks(cp12, cp9);
        setHorizontalLinks(cp13, cp5, MAX_NODE);
        setStartLinks(cp13, cp17);
        setEndLinks(cp13, cp10);
        setHorizontalLinks(cp14, MIN_NODE, cp4);
        setStartLinks(cp14, cp15);
        setEndLinks(cp14, cp11);
        setHorizontalLinks(cp15, cp3, cp4);
        setEndLinks(cp15, cp14);
        setHorizontalLinks(cp16, cp4, cp5);
        setEndLinks(cp16, cp12);
        setHorizontalLinks(cp17, cp5, cp7);
        setEndLinks(cp17, cp13);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16, cp17);

        // Cells 0 to 2 span true values 0 to 0.25 and split the false values at 0.333 and 0.666.
        // Cells 3 to 6 split at 0.5 over the true bands 0.25 to 0.5 and 0.5 to 1, so together they
        // tile 0..1 by 0..1.
        cells[0] = new Segment(cp8,  cp0,  cp11, cp4);
        cells[1] = new Segment(cp11, cp1,  cp14, cp4);
        cells[2] = new Segment(cp14, cp3,  cp15, cp4);
        cells[3] = new Segment(cp9,  cp4,  cp12, cp5);
        cells[4] = new Segment(cp12, cp4,  cp16, cp5);
        cells[5] = new Segment(cp10, cp5,  cp13, cp6);
        cells[6] = new Segment(cp13, cp5,  cp17, cp7);

    }

}
