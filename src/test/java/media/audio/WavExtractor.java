package media.audio;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.util.DataSource;

import app.collage.CodecSurfaces;

/**
 * Test shadow: Robolectric's MediaExtractor plays the tracks it is told, so this one tells it the PCM track of a
 * WAV file (format from its header) when the file is opened, each sample at its time in the track. Also writes the
 * test's WAV tones.
 */
@Implements(MediaExtractor.class)
public class WavExtractor extends CodecSurfaces.Extractor {

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            byte[] wav = Files.readAllBytes(new File(uri.getPath()).toPath());
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            MediaFormat format = MediaFormat.createAudioFormat("audio/raw", header.getInt(24), header.getShort(22));
            format.setLong(MediaFormat.KEY_DURATION, (wav.length - 44) * 1_000_000L / header.getInt(28));
            addTrack(DataSource.toDataSource(context, uri, headers), format, Arrays.copyOfRange(wav, 44, wav.length));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.setDataSource(context, uri, headers);
    }

    /** A WAV file of a sine tone (amplitude 0 = silence) in every channel. */
    public static File tone(File file, int rate, int channels, double seconds, double hz, int amplitude) throws IOException {
        int frames = (int) (rate * seconds);
        ByteBuffer data = ByteBuffer.allocate(44 + frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + frames * channels * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(frames * channels * 2);
        for (int i = 0; i < frames; i++) {
            short v = (short) Math.round(amplitude * Math.sin(2 * Math.PI * hz * i / rate));
            for (int c = 0; c < channels; c++) {
                data.putShort(v);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file;
    }
}
