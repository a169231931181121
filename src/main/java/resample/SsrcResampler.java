/*
 * Runs the whole conversion inside the constructor, which takes one pass over the input. It slides
 * a two-frame window (prev, next) forward through the input frames as the output position
 * advances. Each channel is interpolated between the window's ends, scaled by the gain and written
 * as a clamped little-endian sample. readFrame unpacks and sign-extends the input bytes, and
 * writeSample packs the output. The output is flushed at the end, and neither stream is closed
 * here.
 */
package resample;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sample-rate converter for interleaved little-endian PCM: reads inLength bytes of inBytes-per-sample audio at
 * inRate and writes it at outRate with outBytes per sample, each output sample interpolated linearly between the
 * two nearest input frames and attenuated by attenuationDb. The work is done in the constructor.
 */
public class SsrcResampler {

    public SsrcResampler(InputStream in, OutputStream out, int inRate, int outRate, int inBytes, int outBytes,
                         int channels, int inLength, double attenuationDb, int dither, boolean twoPass) throws IOException {
        int frameBytes = inBytes * channels;
        // Trailing bytes that don't fill a whole frame are ignored: with inLength 10 and 16-bit
        // stereo (4 bytes a frame) there are 2 frames.
        int inFrames = inLength / frameBytes;
        // The multiplication is done in long so inFrames * outRate can't overflow: 44100 frames
        // taken from 44100 to 48000 Hz give 48000 output frames.
        long outFrames = (long) inFrames * outRate / inRate;
        // Turns decibels into an amplitude ratio: 0 dB gives 1, and 6 dB gives about 0.501.
        double gain = Math.pow(10, -attenuationDb / 20);
        DataInputStream input = new DataInputStream(new BufferedInputStream(in, 65536));
        OutputStream output = new BufferedOutputStream(out, 65536);
        int[] prev = new int[channels];
        int[] next = new int[channels];
        // -1 means no frame has been read yet. After each read, next holds frame nextIndex and
        // prev holds frame nextIndex - 1.
        long nextIndex = -1;
        for (long i = 0; i < outFrames; i++) {
            double pos = (double) i * inRate / outRate;
            long index = (long) pos;
            // Reads until next holds frame index + 1, but never past the last input frame, so near
            // the end the window stops on the last frame.
            while (nextIndex < index + 1 && nextIndex < inFrames - 1) {
                System.arraycopy(next, 0, prev, 0, channels);
                readFrame(input, next, inBytes);
                nextIndex++;
            }
            double frac = pos - index;
            for (int c = 0; c < channels; c++) {
                // If the window couldn't get past index (index is the last frame), prev is not
                // frame index, so next serves as both ends and the sample is that frame's value.
                int a = nextIndex > index ? prev[c] : next[c];
                // With a = 100, next = 200, frac 0.25 and gain 1, the sample is 125.
                double v = (a + (next[c] - a) * frac) * gain;
                writeSample(output, (int) Math.round(v), outBytes);
            }
        }
        output.flush();
    }

    private static void readFrame(DataInputStream input, int[] frame, int bytes) throws IOException {
        for (int c = 0; c < frame.length; c++) {
            int v = 0;
            for (int b = 0; b < bytes; b++) {
                int x = input.read();
                if (x < 0) {
                    throw new EOFException();
                }
                v |= x << (8 * b);
            }
            // Sign-extends the bytes*8-bit value. For 2 bytes, 0xFFFF is shifted up 16 bits and
            // arithmetically back down, giving -1.
            frame[c] = (v << (32 - 8 * bytes)) >> (32 - 8 * bytes);
        }
    }

    private static void writeSample(OutputStream output, int value, int bytes) throws IOException {
        // Gives the largest signed value for the width, 32767 for 2 bytes, so samples are clamped
        // to [-32768, 32767].
        int max = (1 << (8 * bytes - 1)) - 1;
        value = Math.max(-max - 1, Math.min(max, value));
        for (int b = 0; b < bytes; b++) {
            // OutputStream.write keeps only the low 8 bits, so the samples come out little-endian.
            output.write(value >> (8 * b));
        }
    }
}
