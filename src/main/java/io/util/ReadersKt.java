package io.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import yg.k_2;

public final class ReadersKt {
    public static final long copyTo(Reader reader, Writer out, int bufferSize) throws IOException {
        k_2.d(reader, "<this>");
        k_2.d(out, "out");
        char[] buffer = new char[bufferSize];
        long total = 0;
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
        k_2.d(reader, "<this>");
        StringWriter stringWriter = new StringWriter();
        copyToDefault(reader, stringWriter, 0, 2, null);
        String text = stringWriter.toString();
        k_2.c(text, "buffer.toString()");
        return text;
    }
}
