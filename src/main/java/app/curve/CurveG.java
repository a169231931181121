/*
 * Builds a seven-cell layout from seventeen points, ten flagged true and seven flagged false, over
 * values 0 to 1. It is CurveA's partition with the two groups exchanged. The false values split
 * into bands 0 to 0.25, 0.25 to 0.5 and 0.5 to 1, and the first band is cut into true-value
 * thirds.
 */
package app.curve;

public class CurveG extends CellLayout {

    public CurveG() {
        // Seven matches the cells entries 0 to 6 below.
        super(7);

        nodes  = new ControlPoint[17];
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16, cp17;

        cp0  = new ControlPoint(0.000f, true);
        cp1  = new ControlPoint(0.000f, true);
        cp3  = new ControlPoint(0.000f, true);
        cp4  = new ControlPoint(0.333f, true);
        cp5  = new ControlPoint(0.666f, true);
        // cp6 and cp7, at 0.5, come after cp4 and cp5, at 0.333 and 0.666, so the true values are
        // not in rising order. cp4 and cp5 divide the first false band, while cp6 and cp7 divide
        // the second and third.
        cp6  = new ControlPoint(0.500f, true);
        cp7  = new ControlPoint(0.500f, true);
        cp8  = new ControlPoint(1.000f, true);
        cp9  = new ControlPoint(1.000f, true);
        cp10 = new ControlPoint(1.000f, true);
        cp11 = new ControlPoint(0.000f, false);
        cp12 = new ControlPoint(0.000f, false);
        cp13 = new ControlPoint(0.000f, false);
        cp14 = new ControlPoint(0.250f, false);
        cp15 = new ControlPoint(0.500f, false);
        cp16 = new ControlPoint(1.000f, false);
        cp17 = new ControlPoint(1.000f, false);

        setHorizontalLinks(cp0, cp11, cp14);
        setStartLinks(cp0, cp4);
        setHorizontalLinks(cp1, cp14, cp15);
        setStartLinks(cp1, cp6);
        setHorizontalLinks(cp3, cp15, cp16);
        setStartLinks(cp3, cp7);
        setHorizontalLinks(cp4, MIN_NODE, cp14);
        setStartLinks(cp4, cp5);
        setEndLinks(cp4, cp0);
        setHorizontalLinks(cp5, MIN_NODE, cp14);
        setStartLinks(cp5, cp8);
        setEndLinks(cp5, cp4);
        setHorizontalLinks(cp6, cp14, cp15);
        setStartLinks(cp6, cp9);
        setEndLinks(cp6, cp1);
        setHorizontalLinks(cp7, cp15, MAX_NODE);
        setStartLinks(cp7, cp10);
        setEndLinks(cp7, cp3);
        setHorizontalLinks(cp8, cp13, cp14);
        setEndLinks(cp8, cp5);
        setHorizontalLinks(cp9, cp14, cp15);
        setEndLinks(cp9, cp6);
        setHorizontalLinks(cp10, cp15, cp17);
        setEndLinks(cp10, cp7);
        setHorizontalLinks(cp11, cp0, cp4);
        setStartLinks(cp11, cp14);
        setHorizontalLinks(cp12, cp4, cp5);
        setStartLinks(cp12, cp14);
        setHorizontalLinks(cp13, cp5, cp8);
        setStartLinks(cp13, cp14);
        // cp14 and cp15 are the only false-flagged points shared by several cells, and they take
        // MIN_NODE and MAX_NODE. cp14 lists cp11, cp12 and cp13 as end links, one for each third
        // of the first band.
        setHorizontalLinks(cp14, MIN_NODE, MAX_NODE);
        setStartLinks(cp14, cp15);
        setEndLinks(cp14, cp11, cp12, cp13);
        setHorizontalLinks(cp15, MIN_NODE, MAX_NODE);
        setStartLinks(cp15, cp16, cp17);
        setEndLinks(cp15, cp14);
        setHorizontalLinks(cp16, cp3, cp7);
        setEndLinks(cp16, cp15);
        setHorizontalLinks(cp17, cp7, cp10);
        setEndLinks(cp17, cp15);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16, cp17);

        // Example: cell 5 covers false values 0.25 to 0.5 (cp14, cp15) by true values 0.5 to 1
        // (cp6, cp9).
        cells[0] = new Segment(cp11, cp0,  cp14, cp4);
        cells[1] = new Segment(cp14, cp1, cp15, cp6);
        cells[2] = new Segment(cp15, cp3, cp16, cp7);
        cells[3] = new Segment(cp12, cp4,  cp14, cp5);
        cells[4] = new Segment(cp13, cp5,  cp14, cp8);
        cells[5] = new Segment(cp14, cp6,  cp15, cp9);
        cells[6] = new Segment(cp15, cp7,  cp17, cp10);

    }

}
