/*
 * Resolves a content, document or file Uri to a filesystem path and, where that path exists, to a
 * file Uri. getPath fetches the app context and delegates to getDataPath, which picks a branch by
 * document authority or Uri scheme and, in most branches, reads the _data column through
 * queryDataColumn. Any exception raised inside getDataPath is printed and turned into a null
 * result.
 */
package app.util2

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.base.AppContext
import logging.Logger
import java.io.File
import java.io.IOException

object PathUtils {
    @JvmStatic
    fun toFileUri(uri: Uri?): Uri? {
        Logger.d("PathUtils", "convertToFileUri $uri")
        var retUri = uri
        // The Uri is rewritten only when the MediaUtils check passes and the resolved path names
        // an existing file; otherwise the input, null included, is returned unchanged.
        if (MediaUtils.INSTANCE.isContentUri(uri)) {
            val path = getPath(uri)
            if (path != null && exists(path))
                retUri = Uri.fromFile(File(path))
        }
        Logger.d("PathUtils", "retUri $retUri")
        return retUri
    }

    private fun exists(path: String) = File(path).exists()

    @Throws(IOException::class)
    private fun queryDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        val column = "_data"
        val projection = arrayOf(
                column
        )
        // The cursor is closed by use; only the first row is read, and a null or empty cursor
        // yields null. A missing column makes getColumnIndexOrThrow throw, which getPath turns
        // into null.
        context!!.contentResolver.query(uri!!, projection, selection, selectionArgs, null).use({ cursor -> if (cursor != null && cursor.moveToFirst()) {
            val column_index = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(column_index)
        } })
        return null
    }


    @JvmStatic
    fun getPath(uri: Uri?): String? {
        // The context lookup sits outside the try, so its failure is not turned into a null
        // result.
        val context = AppContext.contextProvider.get()!!
        try {
            return getDataPath(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(IOException::class)
    private fun getDataPath(context: Context, uri: Uri?): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" splits into "primary" and
                // "DCIM/a.jpg", giving the external storage directory plus "/DCIM/a.jpg"; other
                // volume types fall through to the final null, and an id without a colon throws on
                // split[1].
                val split = Regex(":").split(docId, 0).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true))
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                if (docId.startsWith("msf")) { // msf: ids are not numeric download ids
                    Logger.w("PathUtils", "uri starts with msf: $uri")
                    return null
                }
                val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId))
                return queryDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = Regex(":").split(docId, 0).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // An id like "image:42" queries the images table with _id=42; a type other than
                // image, video or audio leaves contentUri null, so the !! in queryDataColumn
                // throws and getPath returns null.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri!!.getScheme(), ignoreCase = true)) {
            // For the photos authority the last path segment is returned as the path rather than
            // queried.
            return if (isGooglePhotosUri(uri)) uri.getLastPathSegment() else queryDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.getScheme(), ignoreCase = true)) {
            return uri.getPath()
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * *
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri?): Boolean {
        return "com.android.externalstorage.documents" == uri!!.getAuthority()
    }

    /**
     * @param uri The Uri to check.
     * *
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri?): Boolean {
        return "com.android.providers.downloads.documents" == uri!!.getAuthority()
    }

    /**
     * @param uri The Uri to check.
     * *
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri?): Boolean {
        return "com.android.providers.media.documents" == uri!!.getAuthority()
    }

    /**
     * @param uri The Uri to check.
     * *
     * @return Whether the Uri authority is Google Photos.
     */
    private fun isGooglePhotosUri(uri: Uri?): Boolean {
        return "com.google.android.apps.photos.content" == uri!!.getAuthority()
    }
}
