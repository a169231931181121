package app.curve;

public class PatchGridA extends CellLayout
{
  public PatchGridA()
  {
    super(11);  // the patch has 11 cells
    nodes = new ControlPoint[23];

    // creating cells and their nodes

    ControlPoint a1,a2,a3,a4,a5,a6,a7,a8;
      ControlPoint b9,b10,b11,b12;
      ControlPoint c13,c14,c15,c16,c17,c18,c19,c20;
      ControlPoint d21,d22,d23;

    //  first row, maximum is the weight "coming" from start
    a1 = new ControlPoint(0.0f, true);
      a2 = new ControlPoint(0.0f, true);
      a3 = new ControlPoint(0.0f, true);
      a4 = new ControlPoint(0.25f, true);
      a5 = new ControlPoint(0.5f, true);
      a6 = new ControlPoint(0.75f, true);
      a7 = new ControlPoint(1.0f, true);
      a8 = new ControlPoint(1.0f, true);

      // second row, maximum is the weight "going to" start
      b9 = new ControlPoint(0.0f, false);
      b10 = new ControlPoint(0.0f, false);
      b11 = new ControlPoint(0.0f, false);
      b12 = new ControlPoint(0.0f, false);

      // third row
      c13 = new ControlPoint(0.28f, false);
      c14 = new ControlPoint(0.28f, false);
      c15 = new ControlPoint(0.28f, false);
      c16 = new ControlPoint(0.5f, false);
      c17 = new ControlPoint(0.56f, false);
      c18 = new ControlPoint(0.56f, false);
      c19 = new ControlPoint(0.72f, false);
      c20 = new ControlPoint(1.0f, false);

      // fourth row
      d21 = new ControlPoint(1.0f, false);
      d22 = new ControlPoint(1.0f, false);
      d23 = new ControlPoint(1.0f, false);




    // defining node links

    // defining horizontal links, always assumed, lowest is start, highest is end

    // first row before break (top boundary)
      setHorizontalLinks(a1, b9, c13);
      setStartLinks(a1, a4);
      setHorizontalLinks(a2, c13, c17);
      setStartLinks(a2, a4);
      setHorizontalLinks(a3, c17, c20);
      setStartLinks(a3, a4);

      // first row after break lowest, must be listed "lowest, highest" (bottom boundary)
    setHorizontalLinks(a4, MIN_NODE, MAX_NODE);
      setStartLinks(a4, a5);
      setEndLinks(a4, MIN_NODE);
      setHorizontalLinks(a5, MIN_NODE, MAX_NODE);
      setStartLinks(a5, a6);
      setEndLinks(a5, a4);
      setHorizontalLinks(a6, MIN_NODE, MAX_NODE);
      setStartLinks(a6, a7, a8);
      setEndLinks(a6, a5);
    // first row after break highest
    setHorizontalLinks(a7, b12, c16);
      setEndLinks(a7, a6);
      // first row after break highest
    setHorizontalLinks(a8, c16, d23);
      setEndLinks(a8, a6);

      // second row before break (top boundary)
      setHorizontalLinks(b9, a1, a4);
      setStartLinks(b9, c13);
      setHorizontalLinks(b10, a4, a5);
      setStartLinks(b10, c15);
      setHorizontalLinks(b11, a5, a6);
      setStartLinks(b11, c14);
      setHorizontalLinks(b12, a6, a7);
      setStartLinks(b12, c16);

    // third row
    setHorizontalLinks(c13, MIN_NODE, a4);
      setStartLinks(c13, c17);
      setEndLinks(c13, b9);
      setHorizontalLinks(c14, a5, a6);
      setStartLinks(c14, c18);
      setEndLinks(c14, b11);
      setHorizontalLinks(c15, a4, a5);
      setStartLinks(c15, c19);
      setEndLinks(c15, b10);
      setHorizontalLinks(c16, a6, MAX_NODE);
      setStartLinks(c16, d23);
      setEndLinks(c16, b12);
      setHorizontalLinks(c17, MIN_NODE, a4);
      setStartLinks(c17, c20);
      setEndLinks(c17, c13);
      setHorizontalLinks(c18, a5, a6);
      setStartLinks(c18, d22);
      setEndLinks(c18, c14);
      setHorizontalLinks(c19, a4, a5);
      setStartLinks(c19, d21);
      setEndLinks(c19, c15);

    // fourth row
    setHorizontalLinks(c20, MIN_NODE, a4);
    setEndLinks(c20, c17);
    setHorizontalLinks(d21, a4, a5);
    setEndLinks(d21, c19);
    setHorizontalLinks(d22, a5, a6);
    setEndLinks(d22, c18);
    setHorizontalLinks(d23, a6, a8);
    setEndLinks(d23, c16);


    // main 11 cells

    cells[0] = new Segment(b9, a1, c13, a4);
      cells[1] = new Segment(c13, a2, c17, a4);
      cells[2] = new Segment(c17, a3, c20, a4);
      cells[3] = new Segment(b10, a4, c15, a5);
      cells[4] = new Segment(c15, a4, c19, a5);
      cells[5] = new Segment(c19, a4, d21, a5);
      cells[6] = new Segment(b11, a5, c14, a6);
      cells[7] = new Segment(c14, a5, c18, a6);
      cells[8] = new Segment(c18, a5, d22, a6);
      cells[9] = new Segment(b12, a6, c16, a7);
      cells[10] = new Segment(c16, a6, d23, a8);


      super.copyNodes(nodes, a1, a2, a3, a4, a5, a6, a7, a8,
                    b9, b10, b11, b12, c13, c14,
                    c15, c16, c17, c18, c19, c20,
                    d21, d22, d23);
  }
}
