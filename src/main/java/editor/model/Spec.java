/*
 * Common view of anything that reports its flag pair and size.
 */
package editor.model;

public interface Spec {
    BoolPair getFlags();
    Size getSize();
}
