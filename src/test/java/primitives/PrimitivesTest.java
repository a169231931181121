/*
 * Checks the Ints and Longs helpers at their edges: a checked cast that throws while a saturated
 * one clamps, an Integer list view over an int array that writes through and rejects nulls and bad
 * indexes, a copy back to an array, and a max over no arguments.
 */
package primitives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PrimitivesTest {

    @Test
    public void checksThrowAsPreconditionsSays() {
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so the checked cast throws,
        // and the message carries the long as given.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Ints.checkedCast(3_000_000_000L));
        assertEquals("Out of range: 3000000000", e.getMessage());
        // 5,000,000,000 is out of range too, but the saturated cast clamps it to Integer.MAX_VALUE
        // instead of throwing.
        assertEquals(Integer.MAX_VALUE, Ints.saturatedCast(5_000_000_000L));
        List<Integer> list = Ints.asList(1, 2, 3);
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(3));
        // The view stores into an int array, so a null element is refused.
        assertThrows(NullPointerException.class, () -> list.set(0, null));
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(2, 1));
        assertThrows(NullPointerException.class, () -> Ints.toIntArray(Arrays.asList(1, null)));
        // With no values there is no maximum, so max throws; with 3, 7 and -1 it returns 7.
        assertThrows(IllegalStateException.class, () -> Longs.max());
        assertEquals(7L, Longs.max(3, 7, -1));
    }

    @Test
    public void listViewWritesThroughAndSubListSharesTheArray() {
        int[] array = {4, 5, 6, 7};
        List<Integer> sub = Ints.asList(array).subList(1, 3);
        // Sub index 0 is array index 1, so the 5 there becomes 9.
        sub.set(0, 9);
        assertEquals(9, array[1]);
        assertEquals(1, sub.indexOf(6));
        assertEquals(Arrays.asList(9, 6), sub);
        assertEquals(Arrays.asList(9, 6).hashCode(), sub.hashCode());
        int[] copy = Ints.toIntArray(sub);
        // toIntArray returns a copy: the zero written here leaves the array at 4, 9, 6, 7.
        copy[0] = 0;
        assertArrayEquals(new int[] {4, 9, 6, 7}, array);
        assertEquals("[9, 6]", sub.toString());
    }
}
