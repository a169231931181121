/*
 * Reuses LetterGlyphShape's six parts; the constructor only sets the inherited mirrorY flag.
 */
package app.shape;

public class InvertedSplitCellShape extends LetterGlyphShape {
    public InvertedSplitCellShape() {
        mirrorY = true;
    }
}
