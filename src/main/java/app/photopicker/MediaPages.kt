/*
 * Two picker pages that change only the MediaStore query and how each bound item is marked. Both
 * load with a CursorLoader over external content, newest modified first. The video page keeps the
 * loaded cursor so that, as each ImageModel is bound, it sets type 1 and reads the duration from
 * the cursor's current row, and it supplies its own adapter; the GIF page filters by MIME type and
 * flags each model.
 */
package app.photopicker

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import models.ImageModel
import picker.adapter.GalleryAdapter
import picker.adapter.VideoGalleryAdapter

/** The picker's video page: MediaStore videos by album, with their durations; its items are of type 1. */
class VideoSelectorFragment : MultiPhotoSelectorFragment() {
    private var cursor: Cursor? = null

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        // DURATION must be projected, or getColumnIndexOrThrow in onImageModelBound throws.
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.DURATION
        )
        return CursorLoader(
            requireActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
            null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        cursor = data
        super.onLoadFinished(loader, data)
    }

    override fun onImageModelBound(imageModel: ImageModel) {
        imageModel.type = 1
        // Reads whatever row the cursor is on, so the value is right only while that is the row
        // being bound; before any load has finished the !! throws.
        imageModel.duration = cursor!!.getInt(cursor!!.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
    }

    override fun createAdapter(itemSize: Int): GalleryAdapter {
        return VideoGalleryAdapter(imageLoader, activity, itemClickListener, albums, itemSize)
    }
}

/** The picker's GIF page: the MediaStore images of type image/gif, by album. */
class GifSelectorFragment : MultiPhotoSelectorFragment() {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.ORIENTATION
        )
        // Only rows whose MIME type equals image/gif pass.
        return CursorLoader(
            requireActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Images.Media.MIME_TYPE + " = ?", arrayOf("image/gif"),
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )
    }

    override fun onImageModelBound(imageModel: ImageModel) {
        imageModel.isFlagged = true
    }
}
