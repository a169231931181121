/*
 * Groups file and storage helpers for media output. They reserve space, prune cache files older
 * than a day, copy content between URIs and files, build cache and app-specific external files,
 * measure and format sizes, and publish finished output to the media store. Most methods read the
 * application Context from AppContext.contextProvider and assert that it is non-null, so that
 * provider must be set up first. The copy, cache and space helpers print or report their failures,
 * or append them to a caller's StringBuilder, instead of throwing them, while copyStream and
 * writeFileText pass IOException on to the caller.
 */
package app.util2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import app.base.AppContext;
import logging.Logger;
import kotlin.Unit;
import crash.CrashReporter;
import io.util.CloseablesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /**
     * On Android Q and later this asks StorageManager to reserve 200,000,000 bytes on the volume
     * that holds the URI's path. On earlier versions, or when the manager, the URI or its path is
     * null, it does nothing. Any exception is printed and its message appended to logInfo, so the
     * caller only learns of a failure through that log.
     */
    public static void allocateSpace(Context context, StringBuilder logInfo, Uri pathUri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logInfo, "logInfo");
        if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
            try {
                StorageManager sm = context.getSystemService(StorageManager.class);
                if (sm != null && pathUri != null && pathUri.getPath() != null) {
                    // Logs each storage volume for diagnosis only; the loop does not affect which
                    // volume is used.
                    for (StorageVolume v : sm.getStorageVolumes()) {
                        Logger.debug("FileUtils", v.toString());
                    }

                    String path = pathUri.getPath();
                    Intrinsics.checkNotNull(path);
                    // getUuidForPath finds the volume that holds the path, and allocateBytes may
                    // clear cached data there to free the space, throwing IOException if it
                    // cannot.
                    UUID storageUuid = sm.getUuidForPath(new File(path));
                    Intrinsics.checkNotNullExpressionValue(storageUuid, "storageManager.getUuidFo…ath(File(fileUri.path!!))");
                    long bytes = 200000000L;  // 200MB
                    sm.allocateBytes(storageUuid, bytes);
                }

            } catch (Exception io) {
                io.printStackTrace();
                logInfo.append(" allocateSpace:").append(io.getMessage());
            }
        }
    }

    /**
     * Deletes only regular files directly inside path, leaving subfolders and their contents in
     * place. A null or missing path, or a listing that returns null, does nothing. The result of
     * each delete is ignored.
     */
    private void deleteOldFiles(File path) {
        int folderExpirationTime = 86400000;  // 24 * 60 * 60 * 1000
        long now = System.currentTimeMillis();
        if (path == null || !path.exists()) return;
        File[] files = path.listFiles();
        if (files != null) {
            boolean isNotEmpty = !(files.length == 0);
            if (isNotEmpty) {
                for (File f : files) {
                    // The age test is strict: a file last modified 25 hours ago gives 90,000,000 >
                    // 86,400,000 and is deleted, while one exactly 24 hours old is kept.
                    if (f.isFile() && f.exists() && now - f.lastModified() > folderExpirationTime) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Prunes files older than a day from both cache directories. The external cache is pruned only
     * when isExternalStorageAvailable holds, and the internal cache always is. Any exception,
     * including the NullPointerException from a missing context, is printed and swallowed.
     */
    public final void clearCache() {
        Logger.debug("FileUtils", "clearCache()");
        CrashReporter.log("clearCache()");

        try {
            Context appContext = AppContext.contextProvider.get();
            Intrinsics.checkNotNull(appContext);
            if (isExternalStorageAvailable()) {
                deleteOldFiles(appContext.getExternalCacheDir());
            }
            deleteOldFiles(appContext.getCacheDir());
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

    /**
     * Returns the URI of the first ClipData item, or null when the intent has no clip data or no
     * items. The intent's data URI is not consulted, and although every item is copied into the
     * array, only index 0 is returned. An item that carries no URI also yields null.
     */
    @Nullable
    public final Uri getIntentUri(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        ClipData clipData = intent.getClipData();
        Uri[] uris = null;
        if (clipData != null && clipData.getItemCount() > 0) {
            uris = new Uri[clipData.getItemCount()];
            int itemCount = clipData.getItemCount();

            for (int i = 0; i < itemCount; ++i) {
                uris[i] = clipData.getItemAt(i).getUri();
            }
        }

        return uris != null && !(uris.length == 0) ? uris[0] : null;
    }

    /**
     * Streams source content into target through the ContentResolver, and a null argument returns
     * silently. Each try/finally pair hands closeFinally its stream and the failure from its body,
     * or null on success. copyStream already closes both streams when it completes, so the finally
     * blocks close them a second time. Any exception is printed and sent to CrashReporter, not
     * thrown.
     */
    public static void copyUriToUri(Uri source, Uri target) {
        if (source == null || target == null) return;
        Context appContext = AppContext.contextProvider.get();
        Intrinsics.checkNotNull(appContext);

        try {
            InputStream inputStream = appContext.getContentResolver().openInputStream(source);
            Closeable inputCloseable = (Closeable) inputStream;
            Throwable inputError = null;

            try {
                InputStream iss = (InputStream) inputCloseable;
                OutputStream outputStream = appContext.getContentResolver().openOutputStream(target);
                Closeable outputCloseable = (Closeable) outputStream;
                Throwable outputError = null;

                try {
                    OutputStream ost = (OutputStream) outputCloseable;
                    // If either resolver call returned null, copyStream returns at once and
                    // nothing is copied, with no error.
                    FileUtils.copyStream(iss, ost);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable copyFailure) {
                    outputError = copyFailure;
                    throw copyFailure;
                } finally {
                    CloseablesKt.closeFinally(outputCloseable, outputError);
                }
            } catch (Throwable openFailure) {
                inputError = openFailure;
                throw openFailure;
            } finally {
                CloseablesKt.closeFinally(inputCloseable, inputError);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.report(ex);
        }
    }

    /**
     * Works like copyUriToUri but writes into a local file through FileOutputStream. A null
     * argument returns silently, and failures are printed and reported instead of thrown.
     */
    public static void copyUriToFile(Uri source, File target) {
        if (source == null || target == null) return;
        // The existing target is deleted before the source is opened, so if opening or copying
        // then fails, the old file is already gone.
        if (target.exists()) {
            target.delete();
        }
        Context appContext = AppContext.contextProvider.get();
        Intrinsics.checkNotNull(appContext);

        try {
            InputStream inputStream = appContext.getContentResolver().openInputStream(source);
            Closeable inputCloseable = (Closeable) inputStream;
            Throwable inputError = null;

            try {
                InputStream iss = (InputStream) inputCloseable;
                OutputStream outputStream = new FileOutputStream(target);
                Closeable outputCloseable = (Closeable) outputStream;
                Throwable outputError = null;

                try {
                    OutputStream ost = (OutputStream) outputCloseable;
                    FileUtils.copyStream(iss, ost);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable copyFailure) {
                    outputError = copyFailure;
                    throw copyFailure;
                } finally {
                    CloseablesKt.closeFinally(outputCloseable, outputError);
                }
            } catch (Throwable openFailure) {
                inputError = openFailure;
                throw openFailure;
            } finally {
                CloseablesKt.closeFinally(inputCloseable, inputError);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.report(ex);
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes and closes both streams, so
     * callers must not use either stream afterwards. A null on either side returns at once without
     * closing the other stream. If read or write throws, neither stream is closed here and the
     * exception goes to the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        if (input == null || output == null) return;
        byte[] buffer = new byte[4096];
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        output.flush();
        output.close();
        input.close();
    }

    /**
     * Mask 2 forces forceDeleteOld to true, so this returns a cache File from which any existing
     * file of the same name has been deleted.
     */
    @Nullable
    public static File getCacheFile(@Nullable String fileName) {
        return createCacheFileDefault(fileName, false, 2, (Object) null);
    }

    /**
     * Uses the external cache directory when isExternalStorageAvailable holds, otherwise the
     * internal one. It returns a File named fileName under that directory, or null when the
     * directory or the name is null. The file itself is never created here; only directories are
     * made. A missing context throws instead of returning null.
     */
    @Nullable
    public static File createCacheFile(@Nullable String fileName, boolean forceDeleteOld) {
        Context context = AppContext.contextProvider.get();
        Intrinsics.checkNotNull(context);

        File cachefile;
        File cacheDir;
        if (FileUtils.INSTANCE.isExternalStorageAvailable())
            cacheDir = context.getExternalCacheDir();
        else
            cacheDir = context.getCacheDir();

        if (cacheDir == null || fileName == null)
            cachefile = null;
        else {
            cacheDir.mkdirs();
            cachefile = new File(cacheDir, fileName);
            if (cachefile.exists()) {
                if (forceDeleteOld) {
                    cachefile.delete();
                }
            }
        }

        if (cachefile != null) {
            File parent = cachefile.getParentFile();
            if (parent != null) {
                // Creates intermediate folders when fileName contains separators, for example for
                // a/b.mp4 it makes the a folder under the cache directory, which the earlier
                // mkdirs on cacheDir alone would not do.
                parent.mkdirs();
            }
        }

        return cachefile;
    }

    // Bit 2 of mask selects the default forceDeleteOld = true
    public static File createCacheFileDefault(String fileName, boolean forceDeleteOld, int mask, Object marker) {
        // With mask 0 the caller's forceDeleteOld passes through unchanged, and marker is never
        // read.
        if ((mask & 2) != 0) forceDeleteOld = true;
        return createCacheFile(fileName, forceDeleteOld);
    }

    /**
     * Returns a File under the app-specific external directory for dirName and creates its parent
     * folders, but not the file itself. An existing file is deleted only when forceDeleteOld is
     * set.
     */
    public static File getExternalFile(String dirName, String fileName, boolean forceDeleteOld) {
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Context context = AppContext.contextProvider.get();
        Intrinsics.checkNotNull(context);
        File baseDir = context.getExternalFilesDir(dirName);
        // If getExternalFilesDir returns null, new File(null, fileName) treats fileName as a path
        // of its own.
        File file = new File(baseDir, fileName);

        if (file.exists()) {
            if (forceDeleteOld) {
                file.delete();
            }
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }

        return file;
    }

    /**
     * On Q and later this returns a file URI for the name plus .mp4 in the app's external Movies
     * folder, so "clip" becomes .../Movies/clip.mp4, and any old file of that name is deleted.
     * Earlier versions return MediaUtils.createVideoUri and ignore videoFileName.
     */
    public static Uri getVideoUri(String videoFileName) {
        Intrinsics.checkNotNullParameter(videoFileName, "videoFileName");
        Uri uri;
        if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
            String moviesDir = Environment.DIRECTORY_MOVIES;
            Intrinsics.checkNotNullExpressionValue(moviesDir, "DIRECTORY_MOVIES");
            uri = Uri.fromFile(FileUtils.getExternalFile(moviesDir, Intrinsics.stringPlus(videoFileName, ".mp4"), true));
        } else {
            uri = MediaUtils.INSTANCE.createVideoUri();
        }

        return uri;
    }

    /**
     * Returns the free bytes available to the app. When external storage counts as available, it
     * measures the volume of the external Movies folder; otherwise it measures internal files
     * storage. The result is 0 when that folder is null or StatFs throws, so 0 can mean the size
     * is unknown as well as that the volume is full.
     */
    public static long getAvailableSpace() {
        Context context = AppContext.contextProvider.get();
        Intrinsics.checkNotNull(context);

        long avaliableBytes = 0;
        try {
            StatFs stat;
            if (FileUtils.INSTANCE.isExternalStorageAvailable()) {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                stat = dir != null ? new StatFs(dir.getPath()) : null;

            } else {
                File root = context.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(root, "getFilesDir()");
                stat = new StatFs(root.getPath());
            }

            if (stat != null) {
                avaliableBytes = stat.getAvailableBytes();
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

        return avaliableBytes;
    }

    /**
     * Normalizes the URI with PathUtils.toFileUri. For content URIs the size comes from
     * MediaUtils.getFileSize, and for file URIs it comes from File.length, which is 0 for a
     * missing file. The size is then formatted as megabytes, and any other scheme or a pathless
     * URI gives "0.0 MB".
     */
    public static String getFileSizeText(Uri inputPath) {
        Uri currentVideoUri = PathUtils.toFileUri(inputPath);

        long fileSizeBytes = 0L;
        MediaUtils mediaUtils = MediaUtils.INSTANCE;
        if (mediaUtils.isContentUri(currentVideoUri)) {
            fileSizeBytes = mediaUtils.getFileSize(currentVideoUri, null);
        } else if (MediaUtils.isFileUri(currentVideoUri)) {
            Intrinsics.checkNotNull(currentVideoUri);
            if (currentVideoUri.getPath() != null) {
                String path = currentVideoUri.getPath();
                Intrinsics.checkNotNull(path);
                fileSizeBytes = (new File(path)).length();
            }
        }

        return FormatUtils.formatFileSize(fileSizeBytes);
    }

    /**
     * True when external storage reports "mounted", or when it is not removable, in which case its
     * state is not checked at all.
     */
    private boolean isExternalStorageAvailable() {
        return Intrinsics.areEqual("mounted", Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    /**
     * For a file URI, this deletes the file if it exists, then returns whether its parent folder
     * exists and is writable, so /x/out.mp4 with a writable /x gives true even if the delete
     * failed. A content URI returns true without deleting anything. A null URI, another scheme, a
     * pathless URI or a file with no parent returns false. The delete result, and the parent
     * checks when they fail, are appended to logInfo.
     */
    public static boolean deleteFileLogged(Uri inputPath, StringBuilder logInfo) {
        Intrinsics.checkNotNullParameter(logInfo, "logInfo");
        boolean existSrc;

        if (inputPath == null) {
            existSrc = false;

        } else if (MediaUtils.INSTANCE.isContentUri(inputPath)) {
            existSrc = true;

        } else if (!MediaUtils.isFileUri(inputPath)) {
            existSrc = false;

        } else if (inputPath.getPath() == null) {
            existSrc = false;
        } else {
            String path = inputPath.getPath();
            Intrinsics.checkNotNull(path);
            File inputF = new File(path);
            boolean isFileDeleted;
            if (inputF.exists()) {
                isFileDeleted = inputF.delete();
                logInfo.append(" isFileDeleted:").append(isFileDeleted);
            }

            if (inputF.getParentFile() != null) {
                File parent = inputF.getParentFile();
                Intrinsics.checkNotNull(parent);
                boolean parentExists = parent.exists();
                parent = inputF.getParentFile();
                Intrinsics.checkNotNull(parent);
                boolean parentCanWrite = parent.canWrite();
                existSrc = parentExists && parentCanWrite;
                if (!existSrc) {
                    logInfo.append(" parentExists:").append(parentExists).append(" parentCanWrite:").append(parentCanWrite);
                }

            } else {
                existSrc = false;
            }
        }

        return existSrc;
    }

    /**
     * Reads the file line by line and appends \n after each line, so a file without a final
     * newline gains one and \r\n endings become \n. An empty file gives an empty string. A null
     * file, or an IOException while opening or reading, gives null.
     */
    public static String readFileText(File file) {
        String result = null;
        if (file != null) {
            StringBuilder stringBuilder = new StringBuilder();

            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                Closeable readerCloseable = (Closeable) reader;
                Throwable readError = null;

                try {
                    BufferedReader br = (BufferedReader) readerCloseable;

                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable readFailure) {
                    readError = readFailure;
                    // The rethrown failure is still an IOException, so the outer catch handles it
                    // after closeFinally has run.
                    throw readFailure;
                } finally {
                    CloseablesKt.closeFinally(readerCloseable, readError);
                }

                result = stringBuilder.toString();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Publishes a finished output file, and callers must use the returned URI. On Q and later it
     * logs the size of a file URI, then replaces uri with the one returned by
     * MediaUtils.insertMedia, keeping the original if that throws. Earlier versions ask MediaUtils
     * to scan the file and return uri unchanged.
     */
    @NotNull
    public static Uri processOutputUri(@NotNull Uri uri, @NotNull StringBuilder logInfo) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(logInfo, "logInfo");
        if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
            if (MediaUtils.isFileUri(uri)) {
                if (uri.getPath() != null) {
                    String path = uri.getPath();
                    Intrinsics.checkNotNull(path);
                    File oFile = new File(path);
                    long outputSize = oFile.length();
                    logInfo.append(" oSize:").append(outputSize);
                }
            }
            try {
                uri = MediaUtils.INSTANCE.insertMedia(uri);
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }


        } else {
            Logger.debug("FileUtils", Intrinsics.stringPlus("broadCast() pOutputUri:", uri));
            MediaUtils.INSTANCE.scanAddedFile(uri);
        }
        return uri;
    }

    /**
     * Overwrites destFile with text in the platform default charset, and a null file or text does
     * nothing. IOException reaches the caller, and the finally closes the writer even when writing
     * fails.
     */
    public static void writeFileText(File destFile, String text) throws IOException {
        if (destFile != null && text != null) {
            BufferedWriter writer = new BufferedWriter(new FileWriter(destFile));
            try {
                writer.write(text);
                writer.flush();
            } finally {
                writer.close();
            }
        }
    }
}
