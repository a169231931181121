/*
 * Immutable pair of booleans, read through its public final fields.
 */
package editor.model;

public class BoolPair {
    public final boolean first;
    public final boolean second;

    public BoolPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
