/*
 * Checks audio processing from raw bytes. Resampling from 44100 to 22050 Hz must keep the length
 * in time, the loudness and the samples at matching times. The WAV header fields are checked for
 * mono and stereo. Reducing four channels to two must keep the first two channels of each frame.
 * The sequential mixer must apply each clip's volume and clip at 16-bit full scale. Samples are
 * read as little-endian 16-bit values throughout.
 */
package media.audio;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.net.Uri;

import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.audio.WavEncoder;
import app.media2.AudioUtils;
import audio.AudioMixer;
import model.AudioModel;
import resample.SsrcResampler;

/** The resampler's rate and length, the WAV header's fields for mono and stereo, and the mixer's volumes and clipping. */
@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resamplerKeepsLengthInTimeAndTheTone() throws Exception {
        File wav = WavExtractor.tone(folder.newFile("in.wav"), 44100, 2, 1, 441, 10000);
        // The first 44 bytes are the standard WAV header; what remains is raw PCM.
        byte[] pcm = Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 44, (int) wav.length());
        File in = folder.newFile("in.pcm");
        Files.write(in.toPath(), pcm);
        File out = folder.newFile("out.pcm");
        try (FileInputStream fin = new FileInputStream(in); FileOutputStream fout = new FileOutputStream(out)) {
            // The constructor does the whole conversion. The try block closes both streams
            // afterwards, so the output is complete before it is read.
            new SsrcResampler(fin, fout, 44100, 22050, 2, 2, 2, pcm.length, 0.0, 0, true);
        }
        byte[] half = Files.readAllBytes(out.toPath());
        // One second at 22050 Hz, stereo, 2 bytes per sample: 22050 × 2 × 2 = 88200 bytes.
        assertEquals(22050 * 2 * 2, half.length);
        // A sine with peak 10000 has an RMS of 10000 / √2 ≈ 7071; the check allows ±100.
        assertEquals(10000 / Math.sqrt(2), AudioTrackTest.rms(half, 0, half.length), 100);
        // frame 50 of 22050 Hz is frame 100 of 44100 Hz, in both channels
        ByteBuffer a = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer b = ByteBuffer.wrap(half).order(ByteOrder.LITTLE_ENDIAN);
        // Each stereo frame is 4 bytes, so frame n starts at byte 4n, with the right channel 2
        // bytes later.
        assertEquals(a.getShort(100 * 4), b.getShort(50 * 4));
        assertEquals(a.getShort(100 * 4 + 2), b.getShort(50 * 4 + 2));
    }

    @Test
    public void wavHeaderFollowsTheChannels() throws Exception {
        for (int channels = 1; channels <= 2; channels++) {
            File pcm = folder.newFile("tone" + channels + ".pcm");
            Files.write(pcm.toPath(), new byte[16000]);
            File wav = folder.newFile("tone" + channels + ".wav");
            WavEncoder.pcmToWav(8000, channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, channels, pcm, wav);
            ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(16036, header.getInt(4));
            assertEquals(channels, header.getShort(22));
            assertEquals(8000, header.getInt(24));
            assertEquals(8000 * 2 * channels, header.getInt(28));
            assertEquals(2 * channels, header.getShort(32));
            assertEquals(16, header.getShort(34));
            assertEquals(16000, header.getInt(40));
            assertEquals(16044, header.capacity());
        }
    }

    /** Four channels down to two: each frame keeps its first two channels, and the short last block adds nothing. */
    @Test
    public void downsampleKeepsTheFirstChannelsOfEachFrame() throws Exception {
        ByteBuffer quad = ByteBuffer.allocate(1000 * 8).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 1000 * 4; i++) {
            // Sample values count up from 0, so frame f, channel c holds 4f + c, and the output
            // shows which channels were kept.
            quad.putShort((short) i);
        }
        File in = folder.newFile("quad.pcm");
        Files.write(in.toPath(), quad.array());
        File out = folder.newFile("stereo.pcm");
        AudioUtils.downsamplePcm(in, out, 4, 2);
        ByteBuffer stereo = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 1000 frames × 2 channels × 2 bytes = 4000 bytes.
        assertEquals(1000 * 4, stereo.capacity());
        // Frame 999 starts at byte 999 × 4 in the stereo output, and its two values, 3996 and
        // 3997, are channels 0 and 1 of input frame 999.
        assertEquals(999 * 4, stereo.getShort(999 * 4));
        assertEquals(999 * 4 + 1, stereo.getShort(999 * 4 + 2));
    }

    /** One clip after the other, each at its own volume: a doubled loud tone clips at full scale, it doesn't wrap. */
    @Test
    @Config(shadows = WavExtractor.class)
    public void sequentialMixScalesEachClipAndClipsAtFullScale() throws Exception {
        // Two mono tones with peak 20000, each cut to 0.5 s. Clip 0 plays at volume 2 and clip 1
        // at volume 0.5.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Movies");
        AudioModel[] clips = new AudioModel[2];
        for (int i = 0; i < 2; i++) {
            clips[i] = AudioUtils.readTrackInfo(Uri.fromFile(WavExtractor.tone(new File(dir, i + ".wav"), 8000, 1, 0.5, 100, 20000)), new StringBuilder());
            clips[i].endTimeUs = 500_000;
            clips[i].volume = i == 0 ? 2f : 0.5f;
        }
        byte[] pcm = Files.readAllBytes(new AudioMixer(Arrays.asList(clips), Executors.newCachedThreadPool(), 1).process().toPath());
        // Two half-second clips at 8000 Hz mono make about 8000 samples, or 16000 bytes, with
        // ±1024 allowed.
        assertEquals(8000 * 2, pcm.length, 1024);
        short[] first = peaks(pcm, 0, 7000);
        short[] second = peaks(pcm, 9000, 15000);
        // Bytes 0 to 7000 lie inside the first clip: 20000 × 2 = 40000 saturates at 32767 and
        // −32768 instead of wrapping.
        assertEquals(32767, first[1]);
        assertEquals(-32768, first[0]);
        // Bytes 9000 to 15000 lie inside the second clip, clear of the boundary at 8000: 20000 ×
        // 0.5 = 10000.
        assertEquals(10000, second[1], 10);
        assertEquals(-10000, second[0], 10);
    }

    /**
     * Returns {min, max} over the samples in bytes [from, to), stepping one 16-bit sample at a
     * time. Both start at the opposite extreme, so any sample replaces them, and an empty range
     * returns them unchanged.
     */
    private static short[] peaks(byte[] pcm, int from, int to) {
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        short[] minMax = {Short.MAX_VALUE, Short.MIN_VALUE};
        for (int i = from; i < to; i += 2) {
            minMax[0] = (short) Math.min(minMax[0], b.getShort(i));
            minMax[1] = (short) Math.max(minMax[1], b.getShort(i));
        }
        return minMax;
    }
}
