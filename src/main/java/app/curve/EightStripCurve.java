/*
 * Sets up eight four-node segments whose false-group nodes all meet at sl5, the single false node
 * at 0.5, while the true-group nodes form two separate chains. The constructor creates nineteen
 * ControlPoint objects, links each one with the inherited link helpers, passes them to copyNodes
 * and then builds the segments. Each Segment takes false, true, false, true nodes, and the first
 * value does not exceed the third and the second does not exceed the fourth.
 */
package app.curve;

public class EightStripCurve extends CellLayout
{
  public EightStripCurve()
  {
    super(8);

    // The nineteen slots match the ten true-group and nine false-group nodes passed to copyNodes.
    this.nodes = new ControlPoint[19];

    // There are two true chains, tl1→tl3→cl1→tl5→tl7 and tl2→tl4→cl2→tl6→tl8, each stepping 0,
    // 0.25, 0.5, 0.75, 1 through the start and end links below. The first chain serves cells 0–3
    // and the second serves cells 4–7.
    ControlPoint tl1 = new ControlPoint(0.0F, true);
    ControlPoint tl2 = new ControlPoint(0.0F, true);
    ControlPoint tl3 = new ControlPoint(0.25F, true);
    ControlPoint tl4 = new ControlPoint(0.25F, true);
    ControlPoint cl1 = new ControlPoint(0.5F, true);
    ControlPoint cl2 = new ControlPoint(0.5F, true);
    ControlPoint tl5 = new ControlPoint(0.75F, true);
    ControlPoint tl6 = new ControlPoint(0.75F, true);

    ControlPoint tl7 = new ControlPoint(1.0F, true);
    ControlPoint tl8 = new ControlPoint(1.0F, true);

    // The false group has four nodes at 0, the shared sl5 at 0.5 and four nodes at 1.
    ControlPoint sl1 = new ControlPoint(0.0F, false);
    ControlPoint sl2 = new ControlPoint(0.0F, false);
    ControlPoint sl3 = new ControlPoint(0.0F, false);
    ControlPoint sl4 = new ControlPoint(0.0F, false);
    ControlPoint sl5 = new ControlPoint(0.5F, false);
    ControlPoint sl6 = new ControlPoint(1.0F, false);
    ControlPoint sl7 = new ControlPoint(1.0F, false);
    ControlPoint sl8 = new ControlPoint(1.0F, false);
    ControlPoint sl9 = new ControlPoint(1.0F, false);

    // tl1 is only in cell 0, so its horizontal links are that cell's false nodes, sl1 and sl5.
    setHorizontalLinks(tl1, sl1, sl5);
    setStartLinks(tl1, tl3);

    setHorizontalLinks(tl2, sl5, sl6);
    setStartLinks(tl2, tl4);

    // tl3 is shared by cells 0 and 1, whose first nodes differ (sl1 and sl2), and takes MIN_NODE
    // on that side. cl1 and tl5 do the same, and tl4, cl2 and tl6 take MAX_NODE where their cells'
    // third nodes differ.
    setHorizontalLinks(tl3, CellLayout.MIN_NODE, sl5);
    setStartLinks(tl3, cl1);
    setEndLinks(tl3, tl1);

    setHorizontalLinks(tl4, sl5, CellLayout.MAX_NODE);
    setStartLinks(tl4, cl2);
    setEndLinks(tl4, tl2);

    setHorizontalLinks(cl1, CellLayout.MIN_NODE, sl5);
    setStartLinks(cl1, tl5);
    setEndLinks(cl1, tl3);

    setHorizontalLinks(cl2, sl5, CellLayout.MAX_NODE);
    setStartLinks(cl2, tl6);
    setEndLinks(cl2, tl4);

    setHorizontalLinks(tl5, CellLayout.MIN_NODE, sl5);
    setStartLinks(tl5, tl7);
    setEndLinks(tl5, cl1);

    setHorizontalLinks(tl6, sl5, CellLayout.MAX_NODE);
    setStartLinks(tl6, tl8);
    setEndLinks(tl6, cl2);

    setHorizontalLinks(tl7, sl4, sl5);
    setEndLinks(tl7, tl5);

    setHorizontalLinks(tl8, sl5, sl9);
    setEndLinks(tl8, tl6);

    // Each of sl1–sl4 belongs to one cell, links horizontally to that cell's two true nodes, and
    // has sl5 as its only start link.
    setHorizontalLinks(sl1, tl1, tl3);
    setStartLinks(sl1, sl5);

    setHorizontalLinks(sl2, tl3, cl1);
    setStartLinks(sl2, sl5);

    setHorizontalLinks(sl3, cl1, tl5);
    setStartLinks(sl3, sl5);

    setHorizontalLinks(sl4, tl5, tl7);
    setStartLinks(sl4, sl5);

    // sl5 is in all eight cells and takes MIN_NODE and MAX_NODE horizontally. It fans out to
    // sl6–sl9 through start links and back to sl1–sl4 through end links.
    setHorizontalLinks(sl5, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(sl5, sl6, sl7, sl8, sl9);
    setEndLinks(sl5, sl1, sl2, sl3, sl4);

    // sl6–sl9 mirror sl1–sl4 on the far side of sl5, and each holds only an end link.
    setHorizontalLinks(sl6, tl2, tl4);
    setEndLinks(sl6, sl5);

    setHorizontalLinks(sl7, tl4, cl2);
    setEndLinks(sl7, sl5);

    setHorizontalLinks(sl8, cl2, tl6);
    setEndLinks(sl8, sl5);

    setHorizontalLinks(sl9, tl6, tl8);
    setEndLinks(sl9, sl5);

    copyNodes(this.nodes, tl1, tl2, tl3, tl4, cl1, cl2, tl5, tl6, tl7, tl8, sl1, sl2, sl3, sl4, sl5, sl6, sl7, sl8, sl9);

    // Cells 0–3 run from sl1–sl4 to sl5 against the first true chain, and cells 4–7 run from sl5
    // to sl6–sl9 against the second.
    this.cells[0] = new Segment(sl1, tl1, sl5, tl3);
    this.cells[1] = new Segment(sl2, tl3, sl5, cl1);
    this.cells[2] = new Segment(sl3, cl1, sl5, tl5);
    this.cells[3] = new Segment(sl4, tl5, sl5, tl7);

    this.cells[4] = new Segment(sl5, tl2, sl6, tl4);
    this.cells[5] = new Segment(sl5, tl4, sl7, cl2);
    this.cells[6] = new Segment(sl5, cl2, sl8, tl6);
    this.cells[7] = new Segment(sl5, tl6, sl9, tl8);
  }
}
