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

import app.audio.WavEncoder;
import resample.SsrcResampler;

/** The resampler's rate and length, and the WAV header's fields for mono and stereo. */
@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resamplerKeepsLengthInTimeAndTheTone() throws Exception {
        File wav = WavExtractor.tone(folder.newFile("in.wav"), 44100, 2, 1, 441, 10000);
        byte[] pcm = Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 44, (int) wav.length());
        File in = folder.newFile("in.pcm");
        Files.write(in.toPath(), pcm);
        File out = folder.newFile("out.pcm");
        try (FileInputStream fin = new FileInputStream(in); FileOutputStream fout = new FileOutputStream(out)) {
            new SsrcResampler(fin, fout, 44100, 22050, 2, 2, 2, pcm.length, 0.0, 0, true);
        }
        byte[] half = Files.readAllBytes(out.toPath());
        assertEquals(22050 * 2 * 2, half.length);
        assertEquals(10000 / Math.sqrt(2), AudioTrackTest.rms(half, 0, half.length), 100);
        // frame 50 of 22050 Hz is frame 100 of 44100 Hz, in both channels
        ByteBuffer a = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer b = ByteBuffer.wrap(half).order(ByteOrder.LITTLE_ENDIAN);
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
}
