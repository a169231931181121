/*
 * Builds a five-cell layout from thirteen points, six flagged true and seven flagged false, with
 * values from 0 to 1. The false-flagged points are linked first and the true-flagged ones after.
 * Then all points go to copyNodes and into Segments.
 */
package app.curve;

public class CurveE extends CellLayout {

    public CurveE() {
        super(5);

        nodes  = new ControlPoint[13];
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13;

        cp0  = new ControlPoint(0.000f, true);
        cp1  = new ControlPoint(0.000f, true);
        cp3  = new ControlPoint(0.333f, true);
        cp4  = new ControlPoint(0.666f, true);
        cp5  = new ControlPoint(1.000f, true);
        cp6  = new ControlPoint(1.000f, true);
        cp7  = new ControlPoint(0.000f, false);
        cp8  = new ControlPoint(0.000f, false);
        cp9  = new ControlPoint(0.500f, false);
        cp10 = new ControlPoint(0.750f, false);
        cp11 = new ControlPoint(1.000f, false);
        cp12 = new ControlPoint(1.000f, false);
        cp13 = new ControlPoint(1.000f, false);

        setHorizontalLinks(cp7, cp0, cp4);
        setStartLinks(cp7, cp10);
        setHorizontalLinks(cp8, cp4, cp5);
        setStartLinks(cp8, cp9);
        setHorizontalLinks(cp9, cp4,MAX_NODE);
        setStartLinks(cp9, cp13);
        setEndLinks(cp9, cp8);
        setHorizontalLinks(cp10, MIN_NODE, cp4);
        setStartLinks(cp10, cp11, cp12);
        setEndLinks(cp10, cp7);
        setHorizontalLinks(cp11, cp1, cp3);
        setEndLinks(cp11, cp10);
        setHorizontalLinks(cp12, cp3, cp4);
        setEndLinks(cp12,cp10);
        setHorizontalLinks(cp13, cp4, cp6);
        setEndLinks(cp13, cp9);

        setHorizontalLinks(cp0, cp7, cp10);
        setStartLinks(cp0, cp4);
        setHorizontalLinks(cp1, cp10, cp11);
        setStartLinks(cp1, cp3);
        setHorizontalLinks(cp3, cp10, MAX_NODE);
        setStartLinks(cp3, cp4);
        setEndLinks(cp3, cp1);
        // cp4, at 0.666, is the one true point that takes both MIN_NODE and MAX_NODE. It is the
        // fourth argument of cells 0 and 2 and the second argument of cells 3 and 4.
        setHorizontalLinks(cp4, MIN_NODE, MAX_NODE);
        setStartLinks(cp4, cp5, cp6);
        setEndLinks(cp4, cp0, cp3);
        setHorizontalLinks(cp5, cp8, cp9);
        setEndLinks(cp5, cp4);
        setHorizontalLinks(cp6, cp9, cp13);
        setEndLinks(cp6, cp4);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13);

        // Cell 0 covers false values 0 to 0.75 by true values 0 to 0.666. Cells 1 and 2 split the
        // remaining false range, 0.75 to 1, at true 0.333, and cells 3 and 4 split the true band
        // 0.666 to 1 at false 0.5.
        cells[0] = new Segment(cp7, cp0,  cp10, cp4);
        cells[1] = new Segment(cp10, cp1, cp11, cp3);
        cells[2] = new Segment(cp10, cp3, cp12, cp4);
        cells[3] = new Segment(cp8, cp4,  cp9, cp5);
        cells[4] = new Segment(cp9, cp4, cp13, cp6);

    }

}
