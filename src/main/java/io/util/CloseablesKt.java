/*
 * Closes a Closeable after a block ends; null is ignored.
 */
package io.util;

import java.io.Closeable;
import java.io.IOException;

public final class CloseablesKt {
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // Without a pending cause a close failure propagates; with one, it is attached to the
        // cause as suppressed so the original error is not masked.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            kotlin.ExceptionsKt.addSuppressed(cause, closeException);
        }
    }
}
