package app.shape;

public class MirroredCurve extends FlippableCurve {

  public MirroredCurve() {
    mirrorX = true;
  }
}
