/*
 * Checks two Kotlin I/O helpers called from Java: closeFinally's handling of a close failure, and
 * readText on a long reader.
 */
package io.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class IoUtilTest {

    @Test
    public void closeFinallyKeepsTheFirstFailure() throws IOException {
        IOException closeFailure = new IOException("close");
        Closeable failing = () -> {
            throw closeFailure;
        };
        IllegalStateException cause = new IllegalStateException("body");
        // With a cause given, the close failure is attached to that cause as suppressed, not
        // thrown.
        CloseablesKt.closeFinally(failing, cause);
        assertArrayEquals(new Throwable[] {closeFailure}, cause.getSuppressed());
        // With no cause, the close failure itself is thrown.
        assertThrows(IOException.class, () -> CloseablesKt.closeFinally(failing, null));
    }

    @Test
    public void readTextReadsPastOneBuffer() throws IOException {
        // The text is 10,000 characters long and must come back whole.
        String text = "0123456789".repeat(1000);
        assertEquals(text, ReadersKt.readText(new StringReader(text)));
    }
}
