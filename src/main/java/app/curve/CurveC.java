/*
 * Builds a fourteen-cell layout from seventeen points. Eleven are flagged true, with values from 0
 * to 1 in uneven steps, and six are flagged false, at 0, 0.15, 0.3, 0.5, 0.7 and 1. Here copyNodes
 * runs right after the points are created and before any link call. The cells form three
 * false-value columns, 0 to 0.3, 0.3 to 0.7 and 0.7 to 1, each split along the true values at
 * different heights.
 */
package app.curve;

public class CurveC extends CellLayout {

    public CurveC() {
        // Fourteen matches the cells entries 0 to 13 set at the end.
        super(14);

        nodes  = new ControlPoint[17];
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14,
        cp15, cp16, cp17;

        // The true values never decrease down this list. cp6 and cp7 share 0.55 but bound cells in
        // different columns: cells 3, 4 and 8 versus cells 6 and 10.
        cp0 = new ControlPoint(0.000f, true);
        cp1 = new ControlPoint(0.200f, true);
        cp3 = new ControlPoint(0.250f, true);
        cp4 = new ControlPoint(0.300f, true);
        cp5 = new ControlPoint(0.400f, true);
        cp6 = new ControlPoint(0.550f, true);
        cp7 = new ControlPoint(0.550f, true);
        cp8 = new ControlPoint(0.600f, true);
        cp9 = new ControlPoint(0.750f, true);
        cp10 = new ControlPoint(0.800f, true);
        cp11 = new ControlPoint(1.000f, true);
        cp12 = new ControlPoint(0.000f, false);
        cp13 = new ControlPoint(0.150f, false);
        cp14 = new ControlPoint(0.300f, false);
        cp15 = new ControlPoint(0.500f, false);
        cp16 = new ControlPoint(0.700f, false);
        cp17 = new ControlPoint(1.000f, false);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11,
                    cp12, cp13, cp14, cp15, cp16, cp17);

        // cp0 borders cells in all three columns and takes MIN_NODE and MAX_NODE as horizontal
        // links. Its start links cp1, cp3 and cp4 are the fourth arguments of cells 1, 2 and 0.
        setHorizontalLinks(cp0, MIN_NODE, MAX_NODE);
        setStartLinks(cp0, cp1, cp3, cp4);
        setHorizontalLinks(cp1, cp14, cp16);
        setStartLinks(cp1, cp5);
        setEndLinks(cp1, cp0);
        setHorizontalLinks(cp3, cp16, MAX_NODE);
        setStartLinks(cp3, cp7);
        setEndLinks(cp3, cp0);
        setHorizontalLinks(cp4, MIN_NODE, cp14);
        setStartLinks(cp4, cp6);
        setEndLinks(cp4, cp0);
        setHorizontalLinks(cp5, cp14, cp16);
        setStartLinks(cp5, cp8);
        setEndLinks(cp5, cp1);
        setHorizontalLinks(cp6, MIN_NODE, cp14);
        setStartLinks(cp6, cp10);
        setEndLinks(cp6, cp4);
        setHorizontalLinks(cp7, cp16, cp17);
        setStartLinks(cp7, cp9);
        setEndLinks(cp7, cp3);
        setHorizontalLinks(cp8, cp14, cp16);
        setStartLinks(cp8, cp10);
        setEndLinks(cp8, cp5);
        setHorizontalLinks(cp9, cp16, MAX_NODE);
        setStartLinks(cp9, cp11);
        setEndLinks(cp9, cp7);
        setHorizontalLinks(cp10, MIN_NODE, cp16);
        setStartLinks(cp10, cp11);
        // cp10 has two end links, cp6 and cp8, because it is the fourth argument of cells 8 and 9,
        // whose second arguments are those points.
        setEndLinks(cp10, cp6, cp8);
        setHorizontalLinks(cp11, MIN_NODE, MAX_NODE);
        setEndLinks(cp11, cp10, cp9);
        setHorizontalLinks(cp12, MIN_NODE, MAX_NODE);
        setStartLinks(cp12, cp13, cp15);
        setHorizontalLinks(cp13, cp4, cp6);
        setStartLinks(cp13, cp14);
        setEndLinks(cp13, cp12);
        setHorizontalLinks(cp14, MIN_NODE, MAX_NODE);
        setStartLinks(cp14, cp16);
        setEndLinks(cp14, cp13);
        setHorizontalLinks(cp15, cp10, cp11);
        setStartLinks(cp15, cp16);
        setEndLinks(cp15, cp12);
        setHorizontalLinks(cp16, MIN_NODE, MAX_NODE);
        setStartLinks(cp16, cp17);
        setEndLinks(cp16, cp14, cp15);
        setHorizontalLinks(cp17, MIN_NODE, MAX_NODE);
        setEndLinks(cp17, cp16);

        // Example: cell 5 lies between false values 0.3 and 0.7 (cp14, cp16) and true values 0.2
        // and 0.4 (cp1, cp5). Cells 0 to 13 together tile 0..1 by 0..1.
        cells[0] = new Segment(cp12, cp0,  cp14, cp4);
        cells[1] = new Segment(cp14, cp0, cp16, cp1);
        cells[2] = new Segment(cp16, cp0,  cp17, cp3);
        cells[3] = new Segment(cp12, cp4,  cp13, cp6);
        cells[4] = new Segment(cp13, cp4, cp14, cp6);
        cells[5] = new Segment(cp14, cp1,  cp16, cp5);
        cells[6] = new Segment(cp16, cp3,  cp17, cp7);
        cells[7] = new Segment(cp14, cp5,  cp16, cp8);
        cells[8] = new Segment(cp12, cp6,   cp14, cp10);
        cells[9] = new Segment(cp14, cp8,   cp16, cp10);
        cells[10] = new Segment(cp16, cp7, cp17, cp9);
        cells[11] = new Segment(cp12, cp10, cp15, cp11);
        cells[12] = new Segment(cp15, cp10, cp16, cp11);
        cells[13] = new Segment(cp16, cp9,   cp17, cp11);

    }

}
