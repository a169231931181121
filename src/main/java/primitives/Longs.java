/*
 * Static long helpers: three-way comparison, a hash that folds the high 32 bits into the low 32 as
 * Long.hashCode does, and the maximum of a non-empty varargs array.
 */
package primitives;

import static com.google.common.base.Preconditions.checkState;

/**
 * Static utility methods pertaining to {@code long} primitives.
 */
public final class Longs {
  public static int compare(long a, long b) {
    return (a < b) ? -1 : ((a > b) ? 1 : 0);
  }

  public static int hashCode(long value) {
    return (int) (value ^ (value >>> 32));
  }

  /**
   * Returns the greatest value present in {@code array}.
   */
  public static long max(long... array) {
    // An empty array fails checkState instead of returning a default.
    checkState(array.length > 0);
    long max = array[0];
    for (int i = 1; i < array.length; i++) {
      if (array[i] > max) {
        max = array[i];
      }
    }
    return max;
  }
}
