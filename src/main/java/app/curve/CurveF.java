/*
 * Builds five stacked cells from sixteen points. Six true-flagged values step by 0.2 from 0 to 1,
 * and each cell gets its own pair of false-flagged points 0.6 apart. The true points form one
 * chain through start and end links, while each false pair links only to itself, so no
 * false-flagged point is shared between cells.
 */
package app.curve;

public class CurveF extends CellLayout {

	public CurveF() {
		super(5);

        nodes  = new ControlPoint[16];
        ControlPoint cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9,
                     cp10, cp11, cp12, cp13, cp14, cp15, cp16;

        cp0  = new ControlPoint(0.000f, true);
        cp1  = new ControlPoint(0.200f, true);
        cp3  = new ControlPoint(0.400f, true);
        cp4  = new ControlPoint(0.600f, true);
        cp5  = new ControlPoint(0.800f, true);
        cp6  = new ControlPoint(1.000f, true);
        cp7  = new ControlPoint(0.000f, false);
        cp8  = new ControlPoint(0.200f, false);
        cp9  = new ControlPoint(0.400f, false);
        // The false pairs place the cells at offsets 0, 0.2, 0.4, 0.2 and 0 (cp7 to cp11), each
        // running 0.6 further to its partner, cp12 to cp16. The bands therefore shift one way and
        // then back.
        cp10 = new ControlPoint(0.200f, false);
        cp11 = new ControlPoint(0.000f, false);
        cp12 = new ControlPoint(0.600f, false);
        cp13 = new ControlPoint(0.800f, false);
        cp14 = new ControlPoint(1.000f, false);
        cp15 = new ControlPoint(0.800f, false);
        cp16 = new ControlPoint(0.600f, false);

        setHorizontalLinks(cp0, cp7, cp12);
        setStartLinks(cp0, cp1);
        // cp1, cp3, cp4 and cp5 each end one cell and start the next, and they take MIN_NODE and
        // MAX_NODE as horizontal links. cp0 and cp6 instead name the false pair of their single
        // cell.
        setHorizontalLinks(cp1, MIN_NODE,MAX_NODE );
        setStartLinks(cp1, cp3);
        setEndLinks(cp1, cp0);
        setHorizontalLinks(cp3, MIN_NODE,MAX_NODE);
        setStartLinks(cp3, cp4);
        setEndLinks(cp3, cp1);
        setHorizontalLinks(cp4, MIN_NODE, MAX_NODE);
        setStartLinks(cp4, cp5);
        setEndLinks(cp4, cp3);
        setHorizontalLinks(cp5, MIN_NODE, MAX_NODE);
        setStartLinks(cp5, cp6);
        setEndLinks(cp5, cp4);
        setHorizontalLinks(cp6, cp11, cp16);
        setEndLinks(cp6, cp5);
        setHorizontalLinks(cp7, cp0, cp1);
        setStartLinks(cp7, cp12);
        setHorizontalLinks(cp8, cp1, cp3);
        setStartLinks(cp8, cp13);
        setHorizontalLinks(cp9, cp3, cp4);
        setStartLinks(cp9, cp14);
        setHorizontalLinks(cp10, cp4, cp5);
        setStartLinks(cp10, cp15);
        setHorizontalLinks(cp11, cp5, cp6);
        setStartLinks(cp11, cp16);
        setHorizontalLinks(cp12, cp0, cp1);
        setEndLinks(cp12, cp7);
        setHorizontalLinks(cp13, cp1, cp3);
        setEndLinks(cp13, cp8);
        setHorizontalLinks(cp14, cp3, cp4);
        setEndLinks(cp14, cp9);
        setHorizontalLinks(cp15, cp4, cp5);
        setEndLinks(cp15, cp10);
        setHorizontalLinks(cp16, cp5, cp6);
        setEndLinks(cp16, cp11);

        copyNodes(nodes, cp0, cp1, cp3, cp4, cp5, cp6, cp7, cp8, cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16);

        cells[0] = new Segment(cp7, cp0,  cp12, cp1);
        cells[1] = new Segment(cp8, cp1, cp13, cp3);
        cells[2] = new Segment(cp9, cp3,  cp14, cp4);
        cells[3] = new Segment(cp10, cp4,  cp15, cp5);
        cells[4] = new Segment(cp11, cp5, cp16, cp6);
        
	}
}
