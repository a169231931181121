/*
 * SliceCurve with each x fraction replaced by 1 - x, because pathFromIndices reads mirrorX.
 */
package app.shape;

public class MirroredCurve extends SliceCurve {

  public MirroredCurve() {
    mirrorX = true;
  }
}
