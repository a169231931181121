/*
 * Builds a fake MediaStore for Robolectric tests and registers it. make calls install, which sets
 * the descriptor-to-path key transform and registers this provider, and then tellMusic. make then
 * calls add once per spec item: add writes a file, inserts its row and tells the media shadows
 * about audio and video rows. App calls come through query, insert, openFile and update. Each
 * filters rows by the collection named in the uri's second path segment. Two pieces of state are
 * shared: the per-instance in-memory table, whose row count sets colours and date_modified, and
 * the static DESCRIBED map. update uses DESCRIBED to re-describe a video once the app has copied
 * that video's bytes into a new row.
 */
package app.picker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test data: a MediaStore ("media" authority) holding rows of image and video files that it writes under the app's
 * files dir. Images are solid colour JPEG or PNG files; a ".gif" name gets an animated GIF of three solid colour frames,
 * 100 ms each; a ".wav" name is an audio row, a short tone;
 * a video's length, size, first frame and track (a sample every half second) are told to Robolectric's media shadows.
 * As a device's MediaStore, it adds the rows that the app inserts (their files at their relative path), opens a row's
 * file in the mode asked and updates rows; a video row that stops pending is told to the media shadows as the video
 * that its file holds.
 */
public class MediaRows extends ContentProvider {

    /**
     * Opaque ARGB colours. add picks one by row count, writeGif by its frame index and
     * describeVideo by the file name's hash.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};
    /** Each video's length, ms. */
    public static final int VIDEO_MS = 65000;
    /** A made video's samples a second, each as long as one read of Robolectric's 512-byte codec buffer. */
    private static final int FRAME_RATE = 2, SAMPLE_BYTES = 512;
    /**
     * In-memory database made in onCreate, with one table named files. add, query, insert and
     * update all share it.
     */
    private SQLiteDatabase db;
    /** Each described video's size and length, {width, height, ms}, by what its file holds. */
    private static final Map<ByteBuffer, int[]> DESCRIBED = new ConcurrentHashMap<>();

    public static MediaRows install() {
        // With this transform, a DataSource built from a descriptor is keyed by the file's path
        // plus offset. tellMusic's keys can then match a later open of the same asset through
        // another descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> pathOf(fd) + "@" + offset);
        return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** Tells the media player the length of each bundled music track (assets music/, 8 kHz 8-bit WAV tones). */
    public static void tellMusic() throws Exception {
        android.content.res.AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : assets.list("music")) {
            android.content.res.AssetFileDescriptor afd = assets.openFd("music/" + name);
            // Duration in ms is (bytes minus the 44-byte WAV header) / 8, since 8 kHz 8-bit mono
            // is 8 bytes per ms. For example, a 4044-byte asset gives 500 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                    new ShadowMediaPlayer.MediaInfo((int) ((afd.getLength() - 44) / 8), 0));
            // The key was already built from the descriptor, so closing it here leaves the
            // registration in place.
            afd.close();
        }
    }

    /** The file that an open descriptor reads (Linux /proc), so that the media shadows know it by its path. */
    public static String pathOf(java.io.FileDescriptor fd) {
        try {
            // Reads the private int field fd by reflection and resolves /proc/self/fd/N. Any
            // failure, such as a missing field or no /proc, falls back to the descriptor's own
            // string.
            java.lang.reflect.Field field = java.io.FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get("/proc/self/fd/" + field.getInt(fd))).toString();
        } catch (Exception e) {
            return fd.toString();
        }
    }

    /** Makes the rows given as "bucket/name.ext,...", e.g. "Camera/a.jpg,Movies/b.mp4", and returns their uris. */
    public static List<Uri> make(String spec) throws Exception {
        // Each call registers a new provider with an empty table, so row ids start again at 1.
        MediaRows rows = install();
        tellMusic();
        List<Uri> uris = new ArrayList<>();
        for (String item : spec.split(",")) {
            String[] parts = item.split("/");
            // An item without "/" throws ArrayIndexOutOfBoundsException. Sizes grow by 40 px per
            // item: "Camera/a.jpg,Movies/b.mp4" gives 400x300 and 440x300.
            uris.add(rows.add(parts[0], parts[1], 400 + 40 * uris.size(), 300));
        }
        return uris;
    }

    public Uri add(String bucket, String name, int width, int height) throws Exception {
        // Files go under filesDir/media/<bucket>, which is the same root that insert uses for
        // relative_path.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        boolean video = name.endsWith(".mp4");
        boolean audio = name.endsWith(".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                // A video file holds only 64 zero bytes; its duration, size and frames come from
                // describeVideo.
                out.write(new byte[64]);
            } else if (audio) {
                out.write(tone());
            } else if (name.endsWith(".gif")) {
                // The GIF's first colour index is the number of rows already in the table.
                writeGif(out, width, height, (int) count());
            } else {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Colour is the row count mod 6, so the third row added (count 2) is filled with
                // COLORS[2].
                new Canvas(bitmap).drawColor(COLORS[(int) (count() % COLORS.length)]);
                // ".jpg" gives JPEG; every other image name gives PNG, for which the quality of 90
                // has no effect.
                bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            }
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        // The subtype is the extension, with "jpg" mapped to "jpeg". So "b.png" gives image/png,
        // "b.mp4" gives video/mp4 and "song.wav" gives audio/wav.
        values.put("mime_type", (video ? "video/" : audio ? "audio/" : "image/") + ("jpg".equals(ext) ? "jpeg" : ext));
        // insert also uses the bucket name's hashCode, so rows with the same bucket share one id.
        values.put("bucket_id", bucket.hashCode());
        values.put("bucket_display_name", bucket);
        values.put("duration", video ? VIDEO_MS : 0);
        // The row count before the insert, so date_modified rises 0, 1, 2 in the order rows are
        // added.
        values.put("date_modified", count());
        // Uses MediaStore's media-type codes: 1 image, 2 audio, 3 video. query matches on these.
        values.put("media_type", video ? 3 : audio ? 2 : 1);
        long id = db.insert("files", null, values);
        if (audio) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(250, 0));
        }
        Uri uri = Uri.withAppendedPath(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : audio
                ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        if (video) describeVideo(file, uri, width, height, VIDEO_MS);
        return uri;
    }

    /** Tells Robolectric's media shadows the video's duration, size, first frame and track, by path, file and content uri (each once). */
    public static void describeVideo(File file, Uri uri, int width, int height, int ms) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // floorMod keeps the index in 0..5 even when hashCode is negative.
        frame.eraseColor(COLORS[Math.floorMod(file.getName().hashCode(), COLORS.length)]);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // MediaFormat duration is in microseconds; it is widened to long before multiplying.
        format.setLong(MediaFormat.KEY_DURATION, ms * 1000L);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Keyed by the file's bytes. ByteBuffer equality compares content, so update finds this
        // entry for any copy with the same bytes. An equal copy replaces an earlier value.
        DESCRIBED.put(contents(file), new int[] {width, height, ms});
        for (DataSource source : new java.util.LinkedHashSet<>(Arrays.asList(DataSource.toDataSource(file.getAbsolutePath()),
                DataSource.toDataSource(context, Uri.fromFile(file)), DataSource.toDataSource(context, uri)))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(ms, 0));
            // Track length is max(1, ms * 2 / 1000) samples of 512 bytes. 65000 ms gives 130
            // samples, 66560 bytes; a video under 500 ms still gets one sample.
            ShadowMediaExtractor.addTrack(source, format, new byte[Math.max(1, ms * FRAME_RATE / 1000) * SAMPLE_BYTES]);
        }
    }

    private static ByteBuffer contents(File file) {
        try {
            // Wraps IOException as unchecked so that describeVideo and update, which declare no
            // checked exceptions, can call it.
            return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A quarter second of a 440 Hz tone: an 8 kHz, 8-bit mono WAV file. */
    private static byte[] tone() {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 2000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (2044 - 8 = 2036). The fmt chunk says PCM, 1
        // channel, 8000 Hz, 8000 bytes/s, 1-byte blocks, 8 bits.
        wav.put("RIFF".getBytes()).putInt(36 + 2000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(2000);
        // 8-bit WAV samples are unsigned and centred on 128. Values range over 28..228, and the
        // byte cast keeps their low 8 bits.
        for (int i = 0; i < 2000; i++) wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return wav.array();
    }

    /** Writes three frames in turn of the colours from {@code first} on, through the JDK's GIF writer. */
    private static void writeGif(FileOutputStream out, int width, int height, int first) throws Exception {
        // Uses the first GIF writer ImageIO offers; next() throws if none is registered.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            // Sequence mode lets the loop append frames to one file; endWriteSequence then closes
            // the image.
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 3; i++) {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                // Frames take consecutive colours mod 6: first = 2 gives COLORS[2], [3], [4].
                // Color(int) ignores the alpha byte.
                graphics.setColor(new java.awt.Color(COLORS[(first + i) % COLORS.length]));
                graphics.fillRect(0, 0, width, height);
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
                String format = metadata.getNativeMetadataFormatName();
                IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree(format);
                ((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", "10");
                metadata.setFromTree(format, tree);
                writer.writeToSequence(new IIOImage(image, null, metadata), null);
            }
            writer.endWriteSequence();
        }
    }

    private long count() {
        // The row count doubles as a running index for colours and date_modified.
        return android.database.DatabaseUtils.queryNumEntries(db, "files");
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database in memory; each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        // relative_path, date_added and datetaken are filled only by app inserts. orientation and
        // is_pending default to 0.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, orientation INTEGER DEFAULT 0, duration INTEGER,"
                + " date_modified INTEGER, media_type INTEGER, relative_path TEXT, is_pending INTEGER DEFAULT 0,"
                + " date_added INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<String> args = new ArrayList<>();
        String where = "media_type = ?";
        // The second path segment picks the media type: "video" → 3, "audio" → 2, anything else →
        // 1 (images). A uri with fewer than two segments throws.
        args.add("video".equals(segments.get(1)) ? "3" : "audio".equals(segments.get(1)) ? "2" : "1");
        // A fourth segment is the row id, as in external/video/media/3.
        if (segments.size() > 3) {
            where += " AND _id = ?";
            args.add(segments.get(3));
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Uses the same type and id filter as query. A collection uri with no id opens the first
        // matching row.
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            // No matching row throws FileNotFoundException.
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // parseMode turns "r", "w", "rw", "wt" and similar into flags; the write modes also
            // create the file.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // relative_path and mime_type must both be present; either missing throws
        // NullPointerException.
        String path = values.getAsString("relative_path"), mime = values.getAsString("mime_type");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/" + path);
        dir.mkdirs();
        // The bucket is the last folder of the relative path: "Movies/Slideshow/" gives
        // "Slideshow", since File drops the trailing slash.
        String bucket = new File(path).getName();
        ContentValues row = new ContentValues(values);
        // The path is dir/<display name>.<subtype>, with jpeg written as jpg: "clip" with
        // video/mp4 gives clip.mp4. Only the row is made here; the file appears when the app opens
        // it for writing.
        row.put("_data", new File(dir, values.getAsString("_display_name") + "."
                + (mime.endsWith("/jpeg") ? "jpg" : mime.substring(mime.indexOf('/') + 1))).getAbsolutePath());
        row.put("bucket_id", bucket.hashCode());
        row.put("bucket_display_name", bucket);
        // date_modified copies date_added and is null when date_added is absent.
        row.put("date_modified", values.getAsLong("date_added"));
        // Only a video collection gives 3; an insert into any other collection is stored as an
        // image (1).
        row.put("media_type", "video".equals(uri.getPathSegments().get(1)) ? 3 : 1);
        // The new uri is the collection uri plus the row id.
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are ever removed; it reports 0.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        // The rows are chosen before any update, so _data and media_type are their old values.
        try (Cursor cursor = query(uri, new String[] {"_id", "_data", "media_type"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Each row is updated by its own id, and count adds the rows changed.
                count += db.update("files", values, "_id = ?", new String[] {id});
                File file = new File(cursor.getString(1));
                // A video row is re-described only when this update sets is_pending to 0 and its
                // file exists. A missing is_pending gives null, which does not equal 0. The file's
                // bytes must also match a video that describeVideo has seen.
                int[] video = cursor.getInt(2) == 3 && Integer.valueOf(0).equals(values.getAsInteger("is_pending"))
                        && file.exists() ? DESCRIBED.get(contents(file)) : null;
                if (video != null) {
                    // The video's size and length are copied to the new row's path, file uri and
                    // content uri. The volume comes from the uri's first segment, such as
                    // "external".
                    describeVideo(file, Uri.withAppendedPath(MediaStore.Video.Media.getContentUri(
                            uri.getPathSegments().get(0)), id), video[0], video[1], video[2]);
                }
            }
        }
        return count;
    }
}
