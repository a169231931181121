/*
 * Reuses the regions of CurvedSevenPathsB unchanged and only sets the inherited mirrorX flag.
 */
package app.shape;

public class CurvedSevenLoopPaths extends CurvedSevenPathsB {
    public CurvedSevenLoopPaths() {
        mirrorX = true;
    }
}
