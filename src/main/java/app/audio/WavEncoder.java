/*
 * Turns a raw 16-bit PCM file into a WAV file. The RIFF/WAVE header is built from the PCM file's
 * size and the given rate and channel count, and then the PCM bytes are copied after it unchanged,
 * in chunks. Between chunks the copy checks the thread's interrupt flag so that a caller can
 * cancel it.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavEncoder {

    /**
     * 为16位PCM数据加上WAV文件头并写入wavFile
     */
    public static void pcmToWav(int sampleRateInHz, int channelConfig, int channelCount, File pcmFile, File wavFile) throws IOException, InterruptedException {
        // This size only sets the length of each copy chunk; the audio data is not changed.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        byte[] buffer = new byte[bufferSize];
        int bitsPerSample = 16;
        // Bytes per second of audio, for example 44,100 × 16 × 2 / 8 = 176,400 for 16-bit stereo
        // at 44.1 kHz.
        long byteRate = sampleRateInHz * bitsPerSample * channelCount / 8;
        try (
                FileInputStream fileInputStream = new FileInputStream(pcmFile);
                FileOutputStream fileOutputStream = new FileOutputStream(wavFile);
        ) {
            long dataLength = fileInputStream.getChannel().size();
            // The RIFF size counts everything after its own 8-byte header: 4 for the format tag, 8
            // + 16 for the fmt chunk, and 8 plus the data for the data chunk. A 1,000,000-byte PCM
            // file gives 1,000,036.
            long chunkSize = 4 + (8 + 16) + (dataLength + 8);
            writeWavHeader(fileOutputStream, dataLength, chunkSize, sampleRateInHz, channelCount, byteRate);

            int numRead;
            while ((numRead = fileInputStream.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                fileOutputStream.write(buffer, 0, numRead);
            }
        }

    }

    /**
     * Builds the 44-byte header. Every multi-byte field is written low byte first by shifting and
     * masking with 0xff, so values are kept to their low 32 bits.
     */
    private static void writeWavHeader(FileOutputStream fileOutputStream, long dataLength, long chunkSize, long sampleRateInHz, int channelCount, long byteRate) throws IOException {
        byte[] headers = {
                'R', // char[4] ChunkID
                'I',
                'F',
                'F',
                (byte) (chunkSize & 0xff), //  long ChunkSize
                (byte) ((chunkSize >> 8) & 0xff),
                (byte) ((chunkSize >> 16) & 0xff),
                (byte) ((chunkSize >> 24) & 0xff),
                'W', // char[4] Format
                'A',
                'V',
                'E',
                'f', // char[4] Subchunk1ID
                'm',
                't',
                ' ',
                16, // long Subchunk1Size
                0,
                0,
                0,
                1, // unsigned short AudioFormat 1 = PCM
                0,
                (byte) channelCount, // unsigned short NumChannels
                0,
                (byte) (sampleRateInHz & 0xff), // unsigned long SampleRate
                (byte) ((sampleRateInHz >> 8) & 0xff),
                (byte) ((sampleRateInHz >> 16) & 0xff),
                (byte) ((sampleRateInHz >> 24) & 0xff),
                (byte) (byteRate & 0xff), // unsigned long ByteRate
                (byte) ((byteRate >> 8) & 0xff),
                (byte) ((byteRate >> 16) & 0xff),
                (byte) ((byteRate >> 24) & 0xff),
                (byte) (channelCount * 2), // unsigned short BlockAlign 通道数*单样本字节数
                0,
                16, // unsigned short BitsPerSample  单样本位数
                0,
                'd', // char[4] Subchunk2ID
                'a',
                't',
                'a',
                (byte) (dataLength & 0xff), // long Subchunk2Size
                (byte) ((dataLength >> 8) & 0xff),
                (byte) ((dataLength >> 16) & 0xff),
                (byte) ((dataLength >> 24) & 0xff)
        };

        fileOutputStream.write(headers, 0, headers.length);
    }

}
