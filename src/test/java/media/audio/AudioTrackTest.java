package media.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.collage.CodecSurfaces;

import app.media2.AudioUtils;
import app.util2.FileUtils;
import model.AudioModel;
import model.VideoModel;
import pipeline.DefaultMediaWriter;
import pipeline.MediaWriter;

/** The export's audio track, built by AudioProcess from WAV tones that the test makes, read back from the files it writes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WavExtractor.class, CodecSurfaces.Muxer.class})
public class AudioTrackTest {

    static double rms(byte[] pcm, int from, int to) {
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        for (int i = from; i < to; i += 2) {
            sum += Math.pow(b.getShort(i), 2);
        }
        return Math.sqrt(sum / ((to - from) / 2));
    }

    /** Two clips' sound, one after the other, mixed with music at half volume, resampled to the lowest rate and channels. */
    @Test
    public void clipsMixedWithMusic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir("Movies");
        VideoModel[] clips = new VideoModel[2];
        for (int i = 0; i < 2; i++) {
            clips[i] = new VideoModel();
            clips[i].uri = Uri.fromFile(WavExtractor.tone(new File(dir, "clip" + i + ".wav"), 22050, 1, 1, 440, i == 0 ? 8000 : 0));
            clips[i].endMs = 1000;
        }
        AudioModel music = AudioUtils.readTrackInfo(Uri.fromFile(WavExtractor.tone(new File(dir, "music.wav"), 44100, 2, 2, 1000, 8000)), new StringBuilder());
        music.endTimeUs = 2_000_000;
        music.volume = 0.5f;
        File out = new File(dir, "out.mp4");
        MediaWriter writer = new DefaultMediaWriter(context, null, Uri.fromFile(out));
        writer.setClips(Arrays.asList(clips));
        writer.setAudio(music);
        writer.setVolume(1f);
        writer.addTrack(true, MediaFormat.createVideoFormat("video/avc", 320, 240)); // the encoder's first output
        AudioProcess process = new AudioProcess(writer, new CountDownLatch(1), Executors.newCachedThreadPool());
        process.run();
        writer.release();
        assertTrue(process.isSuccess());

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(FileUtils.getExternalFile("Audios", "out_wav_2.wav", false).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, wav.getShort(22));
        assertEquals(22050, wav.getInt(24));
        assertEquals(44100, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        // 2 s at 22050 Hz mono; Robolectric's codecs pass whole 512-byte buffers, so each decode may end up to 511 bytes long
        assertEquals(88200, wav.getInt(40), 1024);
        byte[] track = CodecSurfaces.Muxer.TRACKS.get(1).toByteArray();
        assertEquals(wav.getInt(40), track.length, 512);
        // second 2: the silent clip and the music at 0.5 of 1.5 total volume: 8000 / 3 peak
        assertEquals(8000 / 3.0 / Math.sqrt(2), rms(track, 44100, 88200), 60);
        // second 1: the 440 Hz tone (weight 2/3) and the music (1/3), two sines: sqrt(a^2 + b^2) / sqrt(2)
        assertEquals(Math.hypot(16000 / 3.0, 8000 / 3.0) / Math.sqrt(2), rms(track, 0, 44100), 80);
    }

    /** One clip trimmed to its second half (the half with sound), with music: the mix takes the clip's own window, at the clip volume. */
    @Test(timeout = 60_000)
    public void trimmedClipMixedWithMusic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir("Movies");
        File wav = WavExtractor.tone(new File(dir, "clip.wav"), 22050, 1, 2, 440, 8000);
        byte[] bytes = Files.readAllBytes(wav.toPath());
        Arrays.fill(bytes, 44, 44 + 22050 * 2, (byte) 0);
        Files.write(wav.toPath(), bytes);
        VideoModel clip = new VideoModel();
        clip.uri = Uri.fromFile(wav);
        clip.startMs = 1000;
        clip.endMs = 2000;
        AudioModel music = AudioUtils.readTrackInfo(Uri.fromFile(WavExtractor.tone(new File(dir, "music.wav"), 22050, 1, 1, 1000, 0)), new StringBuilder());
        music.endTimeUs = 1_000_000;
        music.volume = 0.5f;
        MediaWriter writer = new DefaultMediaWriter(context, null, Uri.fromFile(new File(dir, "out.mp4")));
        writer.setClips(Arrays.asList(clip));
        writer.setAudio(music);
        writer.setVolume(0.5f);
        writer.addTrack(true, MediaFormat.createVideoFormat("video/avc", 320, 240));
        AudioProcess process = new AudioProcess(writer, new CountDownLatch(1), Executors.newCachedThreadPool());
        process.run();
        writer.release();
        assertTrue(process.isSuccess());
        byte[] track = CodecSurfaces.Muxer.TRACKS.get(1).toByteArray();
        assertEquals(22050 * 2, track.length, 1024);
        // the tone at clip volume 0.5 of 1 total (the silent music 0.5)
        assertEquals(4000 / Math.sqrt(2), rms(track, 0, 44100), 60);
    }

    /** The music alone: WAV music is re-encoded through WAV, AAC music is copied as it is; either is the sound track. */
    @Test
    public void musicAloneIsReEncodedOrCopied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir("Movies");
        for (String mime : new String[] {"audio/raw", "audio/mp4a-latm"}) {
            AudioModel music = AudioUtils.readTrackInfo(Uri.fromFile(WavExtractor.tone(new File(dir, "music.wav"), 22050, 1, 1, 1000, 8000)), new StringBuilder());
            music.mime = mime;
            music.endTimeUs = 1_000_000;
            MediaWriter writer = new DefaultMediaWriter(context, null, Uri.fromFile(new File(dir, "out.mp4")));
            writer.setAudio(music);
            writer.addTrack(true, MediaFormat.createVideoFormat("video/avc", 320, 240));
            AudioProcess process = new AudioProcess(writer, new CountDownLatch(1), Executors.newCachedThreadPool());
            process.run();
            writer.release();
            assertTrue(mime, process.isSuccess());
            byte[] track = CodecSurfaces.Muxer.TRACKS.get(1).toByteArray();
            assertEquals(mime, 22050 * 2, track.length);
            assertEquals(mime, 8000 / Math.sqrt(2), rms(track, 0, track.length), 20);
        }
    }
}
