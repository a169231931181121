/*
 * Reuses the regions of CurvedSevenPaths unchanged and only sets the inherited mirrorX flag.
 */
package app.shape;

public class CurvedSevenLoopPathsB extends CurvedSevenPaths {
    public CurvedSevenLoopPathsB() {
        mirrorX = true;
    }
}
