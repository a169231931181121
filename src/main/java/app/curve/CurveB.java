/*
 * Builds a ten-cell layout from nineteen control points, nine flagged true and ten flagged false,
 * with values from 0 to 1. The points are created, then linked to each other or to MIN_NODE and
 * MAX_NODE, then passed to copyNodes. Finally they are assembled into Segments, each bounded by
 * two false-flagged and two true-flagged points.
 */
package app.curve;

public class CurveB extends CellLayout {

    public CurveB() {
        // Ten matches the cells entries 0 to 9 set below.
        super(10);

        nodes  = new ControlPoint[19];
        // _ci12 and _ci13 start as null and only receive points inside the argument lists of
        // cells[0] and cells[2].
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14,
                     cp15, cp16, cp17, cp18, cp19, _ci12 = null, _ci13 = null;

        cp0  = new ControlPoint(0.000f, true);
        cp1  = new ControlPoint(0.000f, true);
        cp3  = new ControlPoint(0.000f, true);
        cp4  = new ControlPoint(0.250f, true);
        cp5  = new ControlPoint(0.500f, true);
        cp6  = new ControlPoint(0.750f, true);
        cp7  = new ControlPoint(1.000f, true);
        cp8  = new ControlPoint(1.000f, true);
        cp9  = new ControlPoint(1.000f, true);
        cp10 = new ControlPoint(0.000f, false);
        cp11 = new ControlPoint(0.000f, false);
        cp12 = new ControlPoint(0.000f, false);
        cp13 = new ControlPoint(0.000f, false);
        cp14 = new ControlPoint(0.333f, false);
        cp15 = new ControlPoint(0.333f, false);
        cp16 = new ControlPoint(0.666f, false);
        cp17 = new ControlPoint(0.666f, false);
        cp18 = new ControlPoint(1.000f, false);
        cp19 = new ControlPoint(1.000f, false);

        setHorizontalLinks(cp0, cp10, cp14);
        setStartLinks(cp0, cp4);
        setHorizontalLinks(cp1, cp14, cp16);
        setStartLinks(cp1,  cp4);
        setHorizontalLinks(cp3, cp16, cp18);
        setStartLinks(cp3, cp5);
        setHorizontalLinks(cp4, MIN_NODE, cp16);
        setStartLinks(cp4, cp5);
        setEndLinks(cp4, cp0, cp1);
        setHorizontalLinks(cp5, MIN_NODE, MAX_NODE);
        // cp5 starts two chains: one to cp6, and one to cp9, which closes cell 9, the only cell
        // covering true values 0.5 to 1 at false values 0.666 to 1.
        setStartLinks(cp5, cp6, cp9);
        setEndLinks(cp5, cp4, cp3);
        setHorizontalLinks(cp6, MIN_NODE, cp17);
        setStartLinks(cp6, cp7, cp8);
        setEndLinks(cp6, cp5);
        setHorizontalLinks(cp7, cp13, cp15);
        setEndLinks(cp7, cp6);
        setHorizontalLinks(cp8, cp15, cp17);
        setEndLinks(cp8, cp6);
        setHorizontalLinks(cp9, cp17, cp19);
        setEndLinks(cp9, cp5);
        setHorizontalLinks(cp10, cp0, cp4);
        setStartLinks(cp10, cp14);
        setHorizontalLinks(cp11, cp4, cp5);
        setStartLinks(cp11, cp14);
        setHorizontalLinks(cp12, cp5, cp6);
        setStartLinks(cp12, cp15);
        setHorizontalLinks(cp13, cp6, cp7);
        setStartLinks(cp13, cp15);
        setHorizontalLinks(cp14, MIN_NODE, cp5);
        setStartLinks(cp14, cp16);
        setEndLinks(cp14, cp10, cp11);
        setHorizontalLinks(cp15, cp5, MAX_NODE);
        setStartLinks(cp15, cp17);
        setEndLinks(cp15, cp12, cp13);
        setHorizontalLinks(cp16, MIN_NODE, cp5);
        setStartLinks(cp16, cp18);
        setEndLinks(cp16, cp14);
        setHorizontalLinks(cp17, cp5, MAX_NODE);
        setStartLinks(cp17, cp19);
        setEndLinks(cp17, cp15);
        setHorizontalLinks(cp18, cp3, cp5);
        setEndLinks(cp18, cp16);
        setHorizontalLinks(cp19, cp5, cp9);
        setEndLinks(cp19, cp17);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14,
                    cp15, cp16, cp17, cp18, cp19);

        // The assignment inside the argument list stores cp4 in _ci12 while cells[0] is built, so
        // cells 0 to 3 all share cp4. In cells[2], Java evaluates arguments left to right, so
        // _ci12 is read before _ci13 is set to cp5, which cells[3] then reuses.
        cells[0] = new Segment(cp10, cp0,  cp14, _ci12 = cp4);
        cells[1] = new Segment(cp14, cp1,  cp16, _ci12);
        cells[2] = new Segment(cp11, _ci12, cp14, _ci13 = cp5);
        cells[3] = new Segment(cp14, _ci12, cp16, _ci13);
        cells[4] = new Segment(cp12, cp5,   cp15, cp6);
        cells[5] = new Segment(cp15, cp5,   cp17, cp6);
        cells[6] = new Segment(cp13, cp6,   cp15, cp7);
        cells[7] = new Segment(cp15, cp6,   cp17, cp8);
        // Cells 8 and 9 cover false values 0.666 to 1, and each spans two of the 0.25-wide true
        // bands: 0 to 0.5 and 0.5 to 1.
        cells[8] = new Segment(cp16, cp3,   cp18, cp5);
        cells[9] = new Segment(cp17, cp5,   cp19, cp9);

    }

}
