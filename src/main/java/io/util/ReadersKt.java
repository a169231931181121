/*
 * Copies a Reader into a Writer through a char buffer and counts the characters; readText runs
 * that copy into a StringWriter to return the reader's whole content as a String.
 */
package io.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import kotlin.jvm.internal.Intrinsics;

public final class ReadersKt {
    public static final long copyTo(Reader reader, Writer out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        // A negative bufferSize makes this allocation throw NegativeArraySizeException.
        char[] buffer = new char[bufferSize];
        long total = 0;
        // read returns -1 at end of stream, which ends the loop; the count is a long so it can
        // exceed the int range.
        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    // Falls back to an 8192-char buffer when bit 2 of the mask is set.
    public static long copyToDefault(Reader reader, Writer writer, int bufferSize, int mask, Object marker) throws IOException {
        return copyTo(reader, writer, (mask & 2) != 0 ? 8192 : bufferSize);
    }

    public static final String readText(Reader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        StringWriter stringWriter = new StringWriter();
        // Mask 2 picks the 8192-char buffer, so the 0 given as size is never used.
        copyToDefault(reader, stringWriter, 0, 2, null);
        String text = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
        return text;
    }
}
