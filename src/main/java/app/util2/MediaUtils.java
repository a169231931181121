package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.base.AppContext;
import app.base.R_string;

import kotlin.io.CloseableKt;

import logging.Logger;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import crash.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaUtils {

    public static final MediaUtils INSTANCE = new MediaUtils();

    private MediaUtils() {
    }

    /**
     * A content URI is deleted through the ContentResolver and succeeds when at least one row is
     * removed. A file URI is deleted through File.delete. Any other scheme, a null URI or a
     * failure returns false, and failures are logged along with the current storage permission
     * state.
     */
    public static final boolean deleteMedia(Uri uri) {
        boolean result = false;
        if (uri != null) {
            try {
                if (INSTANCE.isContentUri(uri)) {
                    Context context = AppContext.Companion.getContext();
                    Intrinsics.checkNotNull(context);
                    int row = context.getContentResolver().delete(uri, null, null);
                    Logger.debug("ContentUtils", Intrinsics.stringPlus("deleteMedia() row:", row));
                    result = row > 0;
                } else if (INSTANCE.isFileUri(uri) && uri.getPath() != null) {
                    String path = uri.getPath();
                    Intrinsics.checkNotNull(path);
                    File file = new File(path);
                    if (file.delete()) {
                        // The file is gone even if the logging below fails
                        result = true;
                        Logger.debug("ContentUtils", "deleteMedia() file.delete():true");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Context context2 = AppContext.Companion.getContext();
                Intrinsics.checkNotNull(context2);
                CrashReporter.log(Intrinsics.stringPlus("writePermission:", PermissionUtils.isStorageGranted(context2)));
                CrashReporter.logException(e);
            }
        }
        return result;
    }

    /**
     * Null-safe, case-sensitive check for the file scheme.
     */
    public static final boolean isFileUri(Uri uri) {
        boolean result;
        if (uri != null && Intrinsics.areEqual("file", uri.getScheme())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Callback that MediaScannerConnection calls from scanAddedFile; it only logs.
     */
    private static final void onScanCompleted(String path, Uri uri) {
        Intrinsics.checkNotNullParameter(path, "path1");
        Logger.debug("ContentUtils", "Finished scanning " + path + " New row: " + uri);
    }

    /**
     * Appends the id to the external video or images table URI to address an existing row, so id
     * 42 adds /42.
     */
    public static final Uri getMediaUriById(long id, boolean isVideo) {
        Uri mediaUri;
        if (isVideo) {
            mediaUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            Intrinsics.checkNotNullExpressionValue(mediaUri, "{\n            Uri.withAp\u2026tId.toString())\n        }");
        } else {
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            Intrinsics.checkNotNullExpressionValue(mediaUri, "{\n            Uri.withAp\u2026tId.toString())\n        }");
        }
        return mediaUri;
    }

    /**
     * Sets is_pending to 1 or 0 and logs the updated row count. Does nothing before Android Q or
     * for a null URI.
     */
    private final void setMediaPending(Uri mediaUri, boolean isPending) {
        if (!AppInfoHelper.INSTANCE.isAndroidQOrLater() || mediaUri == null) {
            return;
        }
        Context context = AppContext.Companion.getContext();
        Intrinsics.checkNotNull(context);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("is_pending",  isPending ? 1 : 0);
        Logger.debug("ContentUtils", Intrinsics.stringPlus("updateMediaUri() row:", resolver.update(mediaUri, values, null, null)));
    }

    /**
     * Allocates a media entry named by the current timestamp but writes no bytes to it. On Q and
     * later it inserts a MediaStore row and returns its URI, which is null if the insert fails.
     * The extension is used only on the pre-Q file branch.
     */
    public final Uri createMediaUri(String mimeType, String extension, boolean isPending) {
        Context context = AppContext.Companion.getContext();
        Intrinsics.checkNotNull(context);
        ContentResolver resolver = context.getContentResolver();

        String rootFolderPath = context.getString(R_string.root_folder);
        Intrinsics.checkNotNullExpressionValue(rootFolderPath, "context.getString(R.string.root_folder)");

        String displayName = DateUtils.INSTANCE.getTimestampName();
        if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", mimeType);
            // date_added is in seconds while datetaken is in milliseconds.
            values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("is_pending", isPending ? 1 : 0);
            values.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + rootFolderPath);

            Uri mediaUri;
            // JPEG and PNG rows go to the images table and MP4 rows go to the video table; any
            // other MIME type throws.
            if (!Intrinsics.areEqual(mimeType, "image/jpeg")) {
                if (!Intrinsics.areEqual(mimeType, "image/png")) {
                    if (Intrinsics.areEqual(mimeType, "video/mp4")) {
                        mediaUri = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values);
                    } else {
                        throw new RuntimeException(Intrinsics.stringPlus(mimeType, " not supported."));
                    }
                } else {
                    mediaUri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
                }
            } else {
                mediaUri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
            }

            Logger.debug("ContentUtils", Intrinsics.stringPlus("createMediaUri() mediaUri:", mediaUri));
            return mediaUri;
        }

        // Before Q only the file path under public DCIM is built. mkdir creates just the last
        // folder level, and its result is not checked.
        String rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + rootFolderPath;
        File folder = new File(rootFolder);
        if (!folder.exists()) {
            folder.mkdir();
        }
        Uri mediaUri = Uri.fromFile(new File(rootFolder, Intrinsics.stringPlus(displayName, extension)));

        Logger.debug("ContentUtils", Intrinsics.stringPlus("createMediaUri() mediaUri:", mediaUri));
        return mediaUri;
    }

    /**
     * On Q and later the row starts pending and stays hidden until setMediaPending clears it.
     */
    public final Uri createVideoUri() {
        return createMediaUri("video/mp4", ".mp4", true);
    }

    /**
     * Reads _display_name from the first row of a query on the URI and closes the cursor either
     * way. An empty result, a missing column or a failed query ends in null.
     */
    public final String getDisplayName(Uri uri) {
        if (uri != null) {
            try {
                Context context = AppContext.Companion.getContext();
                Intrinsics.checkNotNull(context);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        return cursor.getString(cursor.getColumnIndex("_display_name"));
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Unit unit = Unit.INSTANCE;
            }
        }
        return null;
    }

    /**
     * Returns the size that the opened descriptor reports, and closeFinally closes the descriptor
     * on both paths. A null descriptor gives 0. On failure the exception message is appended to
     * message when one is given, the exception is logged, and 0 is returned.
     */
    public final long getFileSize(Uri mediaUri, StringBuilder message) {
        long fileSize = 0;
        Context context = AppContext.Companion.getContext();
        Intrinsics.checkNotNull(context);

        try {
            ContentResolver resolver = context.getContentResolver();
            Intrinsics.checkNotNull(mediaUri);
            ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(mediaUri, "r");
            try {
                if (fileDescriptor != null) {
                    fileSize = fileDescriptor.getStatSize();
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable t) {
                // Close the descriptor, keeping the original failure as the cause
                CloseableKt.closeFinally(fileDescriptor, t);
                throw t;
            }
            CloseableKt.closeFinally(fileDescriptor, null);

            return fileSize;
        } catch (Exception e) {
            e.printStackTrace();
            if (message != null) {
                message.append(e.getMessage());
            }
            CrashReporter.logException(e);

            return fileSize;
        }
    }

    /**
     * Copies the content at thisUri into a new entry from createVideoUri, then clears its pending
     * flag. Clearing comes after the copy so the entry does not become visible while half-written.
     * Failures to open or copy a stream propagate to the caller.
     */
    public final Uri insertMedia(Uri thisUri) throws IOException {
        Intrinsics.checkNotNullParameter(thisUri, "mediaUri");
        Logger.debug("ContentUtils", Intrinsics.stringPlus("insertMedia:", thisUri));

        Uri mediaUri = createVideoUri();
        Context context = AppContext.Companion.getContext();
        Intrinsics.checkNotNull(context);

        InputStream input = context.getContentResolver().openInputStream(thisUri);
        ContentResolver resolver = context.getContentResolver();
        Intrinsics.checkNotNull(mediaUri);
        OutputStream output = resolver.openOutputStream(mediaUri);
        FileUtils.copyStream(input, output);

        setMediaPending(mediaUri, false);

        return mediaUri;
    }

    /**
     * Null-safe, case-sensitive check for the content scheme; deleteMedia uses it to choose the
     * ContentResolver path.
     */
    public final boolean isContentUri(Uri uri) {
        boolean result;
        if (uri != null && Intrinsics.areEqual("content", uri.getScheme())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Asks the media scanner to index a file URI and ignores any other scheme. Null MIME types let
     * the scanner infer the type from the file. Exceptions are only printed.
     */
    public final void scanAddedFile(Uri fileUri) {
        try {
            if (INSTANCE.isFileUri(fileUri)) {
                Intrinsics.checkNotNull(fileUri);
                String filePath = fileUri.getPath();
                Context context = AppContext.Companion.getContext();
                Intrinsics.checkNotNull(context);
                Logger.debug("ContentUtils", Intrinsics.stringPlus("scanAddedFile() path:", filePath));
                MediaScannerConnection.scanFile(context,  new String[]{ filePath },  null, (path, uri) -> onScanCompleted(path, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
