/*
 * Hashes a float the same way its boxed Float does.
 */
package primitives;

/**
 * Static utility methods pertaining to {@code float} primitives.
 */
public final class Floats {

  public static int hashCode(float value) {
    return Float.valueOf(value).hashCode();
  }
}
