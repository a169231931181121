/*
 * Static helpers for audio export: they read a track's format and metadata, merge several tracks'
 * formats, reshape raw PCM files (dropping channels, changing sample width, resampling) and write
 * AAC codec-specific data. exportWav chains them: it decodes a clip to PCM, measures bytes per
 * sample from the file size, converts to two-byte samples when needed, wraps the result as WAV and
 * encodes it into a MediaWriter track. A caller-supplied StringBuilder collects diagnostic text
 * along the way.
 */
package app.media2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.util.SparseIntArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import app.util2.AssetLoader;
import app.util2.FileUtils;
import app.util2.PathUtils;

import app.audio.MuxerUtils;
import app.audio.WavEncoder;
import codec.CodecUtil;

import crash.CrashReporter;

import logging.Logger;

import model.AudioModel;

import pipeline.MediaWriter;

import resample.SsrcResampler;

/**
 * Sampling Frequency Index
 * 0 - 96000 Hz
 * 1 - 88200 Hz
 * 2 - 64000 Hz
 * 3 - 48000 Hz
 * 4 - 44100 Hz
 * 5 - 32000 Hz
 * 6 - 24000 Hz
 * 7 - 22050 Hz
 * 8 - 16000 Hz
 * 9 - 12000 Hz
 * 10 - 11025 Hz
 * 11 - 8000 Hz
 * 12 - 7350 Hz
 */
public class AudioUtils {

    /**
     * Maps a rate in Hz to the AAC sampling frequency index listed above, filled once by the
     * static block.
     */
    private static final SparseIntArray SAMPLE_RATE_INDEX = new SparseIntArray();

    static {
        SAMPLE_RATE_INDEX.put(96000, 0);
        SAMPLE_RATE_INDEX.put(88200, 1);
        SAMPLE_RATE_INDEX.put(64000, 2);
        SAMPLE_RATE_INDEX.put(48000, 3);
        SAMPLE_RATE_INDEX.put(44100, 4);
        SAMPLE_RATE_INDEX.put(32000, 5);
        SAMPLE_RATE_INDEX.put(24000, 6);
        SAMPLE_RATE_INDEX.put(22050, 7);
        SAMPLE_RATE_INDEX.put(16000, 8);
        SAMPLE_RATE_INDEX.put(12000, 9);
        SAMPLE_RATE_INDEX.put(11025, 10);
        SAMPLE_RATE_INDEX.put(8000, 11);
        SAMPLE_RATE_INDEX.put(7350, 12);
    }


    /**
     * Writes the two-byte AAC codec specific data ("csd-0") to the format.
     * Unknown frequencies fall back to index 4 (44100 Hz).
     */
    public static void writeCodecSpecificData(MediaFormat format,
                                              int audioObjectType,
                                              int frequency,
                                              int channelConfiguration) {
        // The indexOfKey check matters because SparseIntArray.get returns 0 for a missing key,
        // which would select 96000 Hz instead of the 44100 Hz fallback.
        int freqIdx = (SAMPLE_RATE_INDEX.indexOfKey(frequency) >= 0) ?
                SAMPLE_RATE_INDEX.get(frequency) : 4;

        ByteBuffer csd = ByteBuffer.allocate(2);
        // Packs 5 bits of object type, 4 of frequency index and 4 of channel configuration,
        // leaving 3 low zero bits. For object type 2, 44100 Hz (index 4) and 2 channels, byte 0 is
        // (2<<3)|(4>>1) = 0x12 and byte 1 is (0<<7)|(2<<3) = 0x10. Absolute puts leave the
        // position at 0, so both bytes stay readable.
        csd.put(0, (byte) ((audioObjectType << 3) | (freqIdx >> 1)));
        csd.put(1, (byte) (((freqIdx & 0x01) << 7) | (channelConfiguration << 3)));
        format.setByteBuffer("csd-0", csd);
    }


    /**
     * Appends the label before checking, so the diagnostic text records which step was reached. A
     * missing or zero-length file throws IOException.
     */
    private static void requireValidFile(StringBuilder s, String fileName, File file) throws IOException {
        s.append(fileName);
        if (!file.exists() || file.length() == 0) {
            throw new IOException(fileName + " not valid.");
        }
    }

    private static int getBitrate(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 192000;
    }


    /**
     * @param pcmFileSize Length of PCM file in bytes
     * @param trackInfo   Track information
     * @param duration    Media duration in uS
     * @return bytes per sample per channel
     */
    public static int computeSampleSize(long pcmFileSize,
                                        AudioModel trackInfo,
                                        long duration) {
        Logger.debug("AudioUtils", "length:" + pcmFileSize + " channel:" + trackInfo.channel + " sampleRate:" + trackInfo.sampleRate + " time:" + duration);

        // Divides bytes by channels times rate times seconds, with duration converted from
        // microseconds. A 10 s stereo 44100 Hz clip of 1,764,000 bytes gives 1764000 / (2 * 44100
        // * 10) = 2. Zero duration makes the quotient infinite, Math.round gives Long.MAX_VALUE
        // and the int cast yields -1. Zero bytes over zero duration give NaN and 0.
        double bytesPerSample = pcmFileSize * 1f / ((double) (trackInfo.channel * trackInfo.sampleRate)
                * (duration * 1f / 1000000f));
        Logger.debug("AudioUtils", "bytes:" + bytesPerSample);

        return (int) Math.round(bytesPerSample);
    }

    public static int getMaxInputSize(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 120000;
    }

    /**
     * Takes the lowest sample rate and channel count, and the highest bitrate and buffer size,
     * over tracks with audio. Tracks of 44100 Hz stereo at 128000 bps and 22050 Hz mono at 64000
     * bps merge to 22050 Hz mono at 128000 bps. If no track has audio, the MAX_VALUE and MIN_VALUE
     * starting values pass through unchanged.
     */
    public static AudioModel mergeTrackInfo(List<AudioModel> audioTracks, StringBuilder s) {
        int frequency = Integer.MAX_VALUE;
        int channelCount = Integer.MAX_VALUE;
        int maxInputSize = Integer.MIN_VALUE;
        int bitrate = Integer.MIN_VALUE;

        for (AudioModel track : audioTracks) {
            if (track.hasAudio) {
                frequency = Math.min(frequency, track.sampleRate);
                channelCount = Math.min(channelCount, track.channel);

                bitrate = Math.max(bitrate, track.bitrate);
                maxInputSize = Math.max(maxInputSize, track.maxBufferSize);
                if (s != null) {
                    s.append(" size:");
                    s.append(FileUtils.getFileSizeText(track.audioUri));
                    s.append(" cs:");
                    s.append(track.channel);
                    s.append("-");
                    s.append(track.sampleRate);
                }
                Logger.debug("AudioUtils", "volume:" + track.volume);
            }
        }

        AudioModel trackInfo = new AudioModel();
        trackInfo.sampleRate = frequency;
        trackInfo.channel = channelCount;
        trackInfo.bitrate = bitrate;
        trackInfo.maxBufferSize = maxInputSize;

        return trackInfo;
    }

    public static Pair<Boolean, String> probeMetadata(Context context,
                                                      Uri uri,
                                                      StringBuilder s) throws IOException {

        String title = null;
        boolean hasAudio = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths under music/ are opened as an asset descriptor with offset and length. Any
            // other uri is converted to a file Uri first.
            if (uri.getPath().startsWith("music/")) {
                AssetFileDescriptor afd = AssetLoader.openAssetFd(uri.getPath());
                try {
                    retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            } else {
                retriever.setDataSource(context, PathUtils.toFileUri(uri));
            }

            String hasAudioStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            hasAudio = "yes".equals(hasAudioStr);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        } catch (Exception e) {
            e.printStackTrace();

            s.append(e.getMessage());
            CrashReporter.log(s.toString());
            CrashReporter.recordException(e);
            title = null;
        } finally {
            retriever.release();
        }
        return new Pair<>(hasAudio, title);
    }

    /**
     * hasAudio stays false unless a track is found with a positive channel count and sample rate.
     * A null uri or any exception leaves it false, and exceptions go into the builder rather than
     * being thrown.
     */
    public static AudioModel readTrackInfo(Uri uri, StringBuilder s) {
        MediaExtractor extractor = new MediaExtractor();
        AudioModel audioTrack = new AudioModel();
        audioTrack.hasAudio = false;
        audioTrack.audioUri = uri;
        try {
            if (uri != null) {
                MediaSourceUtils.setExtractorSource(extractor, uri);

                int i = CodecUtil.findTrackIndex(extractor, true);
                if (i >= 0) {
                    MediaFormat aFormat = extractor.getTrackFormat(i);
                    audioTrack.channel = aFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? aFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
                    audioTrack.sampleRate = aFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? aFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
                    // MIMETYPE_AUDIO_AAC exists only from API 21, so on older devices mime stays
                    // unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        audioTrack.mime = aFormat.containsKey(MediaFormat.KEY_MIME) ? aFormat.getString(MediaFormat.KEY_MIME) : MediaFormat.MIMETYPE_AUDIO_AAC;
                    }

                    audioTrack.maxBufferSize = getMaxInputSize(aFormat);
                    audioTrack.bitrate = getBitrate(aFormat);
                    audioTrack.durationUs = aFormat.containsKey(MediaFormat.KEY_DURATION) ? aFormat.getLong(MediaFormat.KEY_DURATION) : 0L;
                    audioTrack.hasAudio = audioTrack.channel > 0 && audioTrack.sampleRate > 0;
                } else {
                    Logger.error("AudioUtils", "there is no audio track.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            s.append(e.getMessage());
            s.append(uri);
            s.append(audioTrack.toString());
        } finally {
            extractor.release();
        }
        Logger.debug("AudioUtils", audioTrack.toString());
        return audioTrack;
    }

    // keeps the samples of the first oc channels of each input frame
    public static void downsamplePcm(File inputFile, File outputFile, int ic, int oc) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(inputFile);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] data = new byte[ic * 1024];
            byte[] writeData = new byte[oc * 1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                for (int i = 0; i < writeData.length; i = i + 2) {
                    // i / (2 * oc) is the output frame, which is scaled by 2 * ic to that frame's
                    // start in the input, plus the byte offset within the kept channels. With ic =
                    // 2 and oc = 1, output byte 2 (frame 1) reads input byte 4.
                    int j = i / (2 * oc) * 2 * ic + i % (2 * oc);
                    writeData[i] = data[j];
                    writeData[i + 1] = data[j + 1];
                }
                // Only whole frames actually read are written. A 4096-byte read at ic = 4 and oc =
                // 2 holds 512 frames and writes 2048 bytes.
                outputStream.write(writeData, 0, len / (2 * ic) * 2 * oc);
            }
        }
    }


    // mono to stereo
    public static void upmixToStereo(File inputFile, File outputFile, int ic) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(inputFile);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // Changes sample width rather than channel count. For ic of 1 or an even ic, each
            // ic-byte sample becomes two bytes, and exportWav passes its measured bytes per sample
            // as ic.
            byte[] data = new byte[ic * 1024];
            byte[] writeData = new byte[2048];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                for (int i = 0; i < writeData.length; i = i + 2) {
                    if (ic == 1) {
                        writeData[i] = data[i / 2];
                        writeData[i + 1] = 0;
                    } else {
                        // For even ic, the first two bytes of each ic-byte group are kept: at ic =
                        // 4, output bytes 2 and 3 come from input bytes 4 and 5.
                        writeData[i] = data[ic / 2 * i];
                        writeData[i + 1] = data[ic / 2 * i + 1];
                    }
                }
                // Output length scales by 2 / ic. A 1024-byte read at ic = 1 writes 2048 bytes,
                // and since a read holds at most ic * 1024 bytes, the 2048-byte buffer is never
                // exceeded.
                outputStream.write(writeData, 0, len * 2 / ic);
            }
        }
    }

    //重采样
    public static void resamplePcm(File inputFile, File outputFile, int inRate, int outRate,
                                   int channels) throws IOException {
        Logger.debug("AudioUtils", "reSamplePcm()");
        FileInputStream fin = new FileInputStream(inputFile);
        FileOutputStream fon = new FileOutputStream(outputFile);
        try {
            int bytesPerSample = 2;
            int inLength = (int) inputFile.length();
            double factor = 0.0;

            // The resampler instance is not kept. Both streams are closed in finally once the
            // constructor returns or throws.
            new SsrcResampler(fin, fon, inRate, outRate, bytesPerSample, bytesPerSample, channels, inLength, factor, 0, true);

        } finally {
            Logger.debug("AudioUtils", "SSRC finally");
            fin.close();
            fon.close();
            Logger.debug("AudioUtils", "SSRC stream closed");
        }
    }

    /**
     * The steps run in order: decode the clip to PCM and check it, convert to two-byte samples if
     * needed, wrap as WAV and check again, then encode into the muxer track. Each temporary file
     * is deleted once the next one exists.
     */
    public static void exportWav(MediaWriter muxer,
                                 Uri uri,
                                 int audioTrack,
                                 AudioModel audioInfo,
                                 long clipStartMs,
                                 long clipEndMs,
                                 StringBuilder s) throws IOException, InterruptedException {
        File pcmFile = FileUtils.getCacheFile("tmp_pcm.pcm");
        File wavFile = FileUtils.getCacheFile("tmp_wav.wav");
        File tmpPcm = FileUtils.getCacheFile("tmp_tmp.pcm");

        int sampleRate = audioInfo.sampleRate;
        int numChannels = audioInfo.channel;
        int bitrate = audioInfo.bitrate;
        int channelConfig = (numChannels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        MuxerUtils.decodeToPcm(uri, pcmFile, clipStartMs, clipEndMs, s);
        requireValidFile(s, " pcmFile", pcmFile);

        long durationUs = clipEndMs - clipStartMs;

        int audioFormat = computeSampleSize(pcmFile.length(),
                audioInfo,
                durationUs);

        s.append(" audioFormat:");
        s.append(audioFormat);

        Logger.debug("AudioUtils", "audioFormat:" + audioFormat);
        // Skips conversion when samples are already two bytes, or when the measurement is 0 or -1,
        // which is what computeSampleSize returns for zero duration.
        if (audioFormat != 2 && audioFormat > 0) {
            upmixToStereo(pcmFile, tmpPcm, audioFormat);
            pcmFile.delete();
            tmpPcm.renameTo(pcmFile);
        }

        WavEncoder.pcmToWav(sampleRate,
                channelConfig,
                numChannels,
                pcmFile,
                wavFile);
        pcmFile.delete();
        requireValidFile(s, " wavFile", wavFile);

        MuxerUtils.encodePcm(muxer,
                Uri.fromFile(wavFile),
                sampleRate,
                numChannels,
                bitrate,
                audioTrack);

        wavFile.delete();
    }
}
