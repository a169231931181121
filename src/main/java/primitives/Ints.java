/*
 * Static helpers for int values and int arrays: narrowing casts from long, ordering, hashing, and
 * a fixed-size List view over an int array. asList wraps the caller's array in IntArrayList
 * without copying it, so writes through set reach that array, and subList shares the same array
 * through a narrower start and end window. toIntArray recognizes that view and copies only its
 * window; any other Number collection is unboxed element by element.
 */
package primitives;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkElementIndex;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkPositionIndexes;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Static utility methods pertaining to {@code int} primitives.
 */
public final class Ints {
  public static List<Integer> asList(int... backingArray) {
    // An empty array gets the shared empty list, which keeps the IntArrayList rule that its window
    // is never empty.
    if (backingArray.length == 0) {
      return Collections.emptyList();
    }
    return new IntArrayList(backingArray);
  }

  public static int checkedCast(long value) {
    // Casting and comparing back detects overflow: 3_000_000_000L truncates to -1294967296, which
    // differs from the input, so checkArgument fails.
    int result = (int) value;
    checkArgument(result == value, "Out of range: %s", value);
    return result;
  }

  public static int compare(int a, int b) {
    return (a < b) ? -1 : ((a > b) ? 1 : 0);
  }

  public static int hashCode(int value) {
    return value;
  }

  /**
   * Linear scan of the half-open range [start, end); the result is an absolute array index, not
   * one relative to start.
   */
  private static int indexOf(int[] array, int target, int start, int end) {
    for (int i = start; i < end; i++) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }

  private static int lastIndexOf(int[] array, int target, int start, int end) {
    for (int i = end - 1; i >= start; i--) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Clamps instead of failing, so 5_000_000_000L becomes Integer.MAX_VALUE.
   */
  public static int saturatedCast(long value) {
    if (value > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (value < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int) value;
  }

  public static int[] toIntArray(Collection<? extends Number> collection) {
    // Fast path that copies only the view's window without boxing.
    if (collection instanceof IntArrayList) {
      return ((IntArrayList) collection).toIntArray();
    }

    Object[] boxedArray = collection.toArray();
    int len = boxedArray.length;
    int[] array = new int[len];
    for (int i = 0; i < len; i++) {
      // A null element fails checkNotNull; other Number types truncate through intValue, so a
      // Double 2.9 becomes 2.
      array[i] = ((Number) checkNotNull(boxedArray[i])).intValue();
    }
    return array;
  }

  /**
   * Fixed-size list over array[start, end); start is always less than end because asList and
   * subList return Collections.emptyList for empty ranges. add and remove fall through to
   * AbstractList, which rejects them.
   */
  private static class IntArrayList extends AbstractList<Integer> implements
      RandomAccess, Serializable {
    final int[] array;
    final int start;
    final int end;

    IntArrayList(int[] array) {
      this(array, 0, array.length);
    }

    IntArrayList(int[] array, int start, int end) {
      this.array = array;
      this.start = start;
      this.end = end;
    }

    @Override public int size() {
      return end - start;
    }

    @Override public boolean isEmpty() {
      // Constant false holds because an empty window is never built.
      return false;
    }

    @Override public Integer get(int index) {
      checkElementIndex(index, size());
      // Indices are relative to the window, so they are shifted by start.
      return array[start + index];
    }

    @Override public boolean contains(Object target) {
      // Non-Integer targets such as a Long never match, even when their value is equal.
      return (target instanceof Integer)
          && Ints.indexOf(array, (Integer) target, start, end) != -1;
    }

    @Override public int indexOf(Object target) {
      if (target instanceof Integer) {
        int i = Ints.indexOf(array, (Integer) target, start, end);
        if (i >= 0) {
          // Converts the absolute index back to a list index; with start 2, a hit at array index 5
          // reports 3.
          return i - start;
        }
      }
      return -1;
    }

    @Override public int lastIndexOf(Object target) {
      if (target instanceof Integer) {
        int i = Ints.lastIndexOf(array, (Integer) target, start, end);
        if (i >= 0) {
          return i - start;
        }
      }
      return -1;
    }

    @Override public Integer set(int index, Integer element) {
      checkElementIndex(index, size());
      int oldValue = array[start + index];
      // Null is rejected because an int slot cannot hold it; the write goes straight into the
      // shared array.
      array[start + index] = checkNotNull(element);
      return oldValue;
    }

    @Override public List<Integer> subList(int fromIndex, int toIndex) {
      int size = size();
      checkPositionIndexes(fromIndex, toIndex, size);
      // Equal bounds return the empty list to keep every window non-empty.
      if (fromIndex == toIndex) {
        return Collections.emptyList();
      }
      // The sub-view shares the array, with offsets added to this view's start.
      return new IntArrayList(array, start + fromIndex, start + toIndex);
    }

    @Override public boolean equals(@NullableDecl Object object) {
      if (object == this) {
        return true;
      }
      // Two int views compare element by element without boxing; any other list falls back to
      // AbstractList equality.
      if (object instanceof IntArrayList) {
        IntArrayList that = (IntArrayList) object;
        int size = size();
        if (that.size() != size) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (array[start + i] != that.array[that.start + i]) {
            return false;
          }
        }
        return true;
      }
      return super.equals(object);
    }

    @Override public int hashCode() {
      int result = 1;
      for (int i = start; i < end; i++) {
        // Uses the same 31-based formula as List.hashCode, and since Ints.hashCode is the value
        // itself, the result equals that of any equal List<Integer>.
        result = 31 * result + Ints.hashCode(array[i]);
      }
      return result;
    }

    @Override public String toString() {
      // Reserves five characters per element; reading array[start] first is valid because the
      // window is never empty.
      StringBuilder builder = new StringBuilder(size() * 5);
      builder.append('[').append(array[start]);
      for (int i = start + 1; i < end; i++) {
        builder.append(", ").append(array[i]);
      }
      return builder.append(']').toString();
    }

    int[] toIntArray() {
      // Returns a copy, so later changes to the result do not reach the backing array.
      return Arrays.copyOfRange(array, start, end);
    }
  }
}
