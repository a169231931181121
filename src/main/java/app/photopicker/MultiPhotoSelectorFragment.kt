/*
 * Lets the user browse the device's images grouped by album and pick some of them. A CursorLoader
 * queries MediaStore for every non-GIF image, newest first, and onLoadFinished groups the rows by
 * bucket id into the shared albums list, which the GalleryAdapter shows as a linear album list.
 * Tapping an album switches the RecyclerView to a grid of that album, and restoreListLayout
 * switches it back. Tapping an image either previews it in a dialog or adds it to selectedImages
 * after checking SelectionListener. Thumbnails come from a ThumbnailLoader that onCreate builds
 * before the adapter, that pauses while a fling settles or the fragment is paused, and that
 * onDestroy closes.
 */
package app.photopicker

import android.app.Dialog
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.AppContext
import picker.adapter.GalleryAdapter
import imagecache.ImageLoadUtils
import imagecache.LoaderConfig
import image.loader.ImageLoader
import image.loader.ThumbnailLoader
import logging.Logger
import model.AlbumModel
import models.ImageModel
import app.picker.DimenRes
import app.picker.DrawableRes
import app.picker.IdRes
import app.picker.LayoutRes
import app.util2.BitmapUtils
import app.util2.ImageUtils
import app.util2.MediaUtils

/**
 * Open so that subclasses can change the column count, the adapter, the per-image hook, click
 * routing and the preview.
 */
open class MultiPhotoSelectorFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor?> {

    protected var recyclerView: RecyclerView? = null
    protected var adapter: GalleryAdapter? = null
    protected var linearLayoutManager: LinearLayoutManager? = null
    protected var gridLayoutManager: GridLayoutManager? = null
    /**
     * This is the same list instance passed to the adapter, so filling it and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    protected var albums: MutableList<AlbumModel>? = null
    /**
     * In multi mode an image tapped twice appears twice here, and its selectedCount matches its
     * number of entries; deselectImage removes one entry at a time.
     */
    var selectedImages: MutableList<ImageModel>? = null
    protected var imageLoader: ThumbnailLoader? = null
    protected var placeholderDrawable: Drawable? = null

    /**
     * True when there are no arguments or EXTRA_ACTION is absent or true. In that mode every tap
     * appends the image and notifies the listener, with no counts and no canSelect check.
     */
    private var singleMode = false
    /**
     * The first visible album row, saved when an album is opened and scrolled back to by
     * restoreListLayout.
     */
    private var savedScrollPosition = 0

    var selectionListener: SelectionListener? = null

    /**
     * Sets the grid columns and also divides the screen width to give each cell its size.
     */
    protected open fun getColumnCount(): Int {
        return 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImageLoadUtils.prepare()
        super.onCreate(savedInstanceState)
        val columnCount = getColumnCount()
        gridLayoutManager = GridLayoutManager(activity, columnCount)
        linearLayoutManager = LinearLayoutManager(activity)
        val activity = requireActivity()
        val imageSize: Int = getResources().getDimensionPixelSize(DimenRes.drawableId)
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves thumbnail
        // memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val loaderConfigBuilder = LoaderConfig.LoaderConfigBuilder(activity, "myimageloader")
        loaderConfigBuilder.cacheRatio = 0.25f
        // The builder is handed to init below together with the fragment manager, with disk
        // caching switched off.
        loaderConfigBuilder.diskCacheEnabled = false
        imageLoader = ThumbnailLoader(activity.applicationContext, imageSize, options)
        imageLoader?.setPlaceholder(DrawableRes.firstDrawableId)
        imageLoader?.init(activity.getSupportFragmentManager(), loaderConfigBuilder)
        // selectedImages is public, so a list set before onCreate is kept, and a new list is made
        // only when none exists.
        if (albums == null) {
            albums = ArrayList()
        }
        if (selectedImages == null) {
            selectedImages = ArrayList()
        }
        // Integer division gives each cell its width, e.g. a 1080 px screen with 4 columns gives
        // 270 px items.
        adapter = createAdapter(AppContext.getScreenWidth(activity) / columnCount)
        val fontface2 = Typeface.createFromAsset(activity.getAssets(), "fonts/NoticiaText-Regular.ttf")
        adapter?.setTypeface(fontface2)
        // This drawable marks selected items; selectImage sets it as the item background.
        placeholderDrawable = getResources().getDrawable(DrawableRes.secondDrawableId)
        adapter?.selectedBackground = placeholderDrawable
        val args: Bundle? = getArguments()
        singleMode = args == null || args.getBoolean("EXTRA_ACTION", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new RecyclerView is built for each view, and it starts on the linear layout, which
        // shows the album list. The layout managers are rebuilt when onDestroyView has nulled
        // them.
        recyclerView = RecyclerView(requireActivity())
        if (linearLayoutManager == null) {
            linearLayoutManager = LinearLayoutManager(activity)
        }
        if (gridLayoutManager == null) {
            gridLayoutManager = GridLayoutManager(activity, getColumnCount())
        }
        recyclerView!!.setLayoutManager(linearLayoutManager)
        recyclerView?.setAdapter(adapter)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Thumbnail loading pauses only while a fling is settling, and only if
                // ImageLoadUtils does not already report flinging. Idle or dragging resumes it.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!ImageLoadUtils.isFlinging()) {
                        imageLoader?.setPauseOnScroll(true)
                    }
                } else {
                    imageLoader?.setPauseOnScroll(false)
                }
            }
        })
        // Loader id 0 reports back to this fragment. On a recreated view the existing loader hands
        // its cursor to onLoadFinished again.
        getLoaderManager().initLoader(0, null, this)
        return recyclerView
    }

    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy()")
        imageLoader?.close()
        imageLoader = null
        placeholderDrawable = null
        adapter = null
        albums = null
        selectedImages = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "onDestroyView()")
        // The adapter and loader outlive the view. Clearing albums lets the next onLoadFinished
        // rebuild them for the new view.
        recyclerView = null
        linearLayoutManager = null
        gridLayoutManager = null
        albums?.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger.debug(TAG, "onPause()")
        imageLoader?.setPauseOnScroll(false)
        // Loading stops and pending work is flushed while the fragment is paused; onResume
        // restarts it and rebinds the rows.
        imageLoader?.setPauseWork(true)
        imageLoader?.flush()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        Logger.debug(TAG, "onCreateLoader()")
        // Queries id, bucket name, bucket id and orientation for external images whose MIME type
        // is not image/gif, bound through the ? placeholder, ordered by last modified time
        // descending.
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.ORIENTATION
        )
        val selectionArgs = arrayOf("image/gif")
        return CursorLoader(
            requireActivity(), uri, projection,
            MediaStore.Images.Media.MIME_TYPE + " != ?", selectionArgs,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume()")
        imageLoader?.setPauseWork(false)
        // Rebinds all rows so that badges reflect selection changes made while paused.
        adapter?.notifyDataSetChanged()
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        Logger.debug(TAG, "onLoadFinished() " + data?.getCount())
        // Albums are built only while the list is empty, so a cursor delivered again does not add
        // duplicate images. A null or empty cursor goes straight to the empty-hint check.
        if (albums != null && albums!!.size == 0) {
            if (data != null && data.getCount() > 0) {
                if (data.moveToFirst()) {
                    val iBucketName: Int = data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val iBucketId: Int = data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                    val iImageId: Int = data.getColumnIndex(MediaStore.Images.Media._ID)
                    val iOrientation: Int = data.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                    do {
                        val bucketId: Int = data.getInt(iBucketId)
                        // Rows are grouped by bucket id with a linear lookup. For example, rows in
                        // buckets 7, 3, 7 give two albums, and album 7 holds two images.
                        var album: AlbumModel? = findAlbum(albums!!, bucketId)
                        if (album == null) {
                            album = AlbumModel()
                            album.id = bucketId
                            album.title = data.getString(iBucketName)
                            albums?.add(album)
                        }
                        val image = ImageModel()
                        image.albumId = bucketId
                        image.id = data.getLong(iImageId)
                        image.orientation = data.getInt(iOrientation)
                        // Media-store images get type 0; addImages maps its own type codes onto 0
                        // or 1.
                        image.type = 0
                        onImageModelBound(image)
                        album.addImage(image)
                    } while (data.moveToNext())
                }
                // Orders albums by AlbumModel's own ordering once every row has been grouped.
                albums?.sort()
            }
            showEmptyHintIfNeeded()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {
        Logger.debug(TAG, "onLoaderReset()")
        // Emptying the list lets the next delivered cursor rebuild it.
        albums?.clear()
    }

    /**
     * Hook for subclasses to adjust each image before it is added to its album; it does nothing by
     * default.
     */
    protected open fun onImageModelBound(imageModel: ImageModel) {
    }

    /**
     * Called from onCreate once imageLoader and albums exist; it shares the albums list and the
     * click listener with the adapter.
     */
    protected open fun createAdapter(itemSize: Int): GalleryAdapter {
        return GalleryAdapter(
            imageLoader, activity,
            itemClickListener, albums, itemSize, false
        )
    }

    /**
     * Removes one entry of the image and lowers its count, then walks only the attached child
     * views and updates the one tagged with the same id. At zero the badge is hidden and the
     * highlight removed; e.g. a count of 2 becomes 1 and the badge shows "1".
     */
    fun deselectImage(image: ImageModel) {
        if (selectedImages?.contains(image) == true) {
            --image.selectedCount
            selectedImages?.remove(image)
            val childCount: Int = recyclerView!!.getChildCount()
            for (i in 0 until childCount) {
                val itemView: View? = recyclerView?.getChildAt(i)
                if (itemView != null) {
                    val tag: Any? = itemView.getTag()
                    if (tag is ImageModel) {
                        val imageModel: ImageModel = tag as ImageModel
                        if (imageModel.id == image.id) {
                            val selectedCountView = itemView.findViewById<View>(IdRes.countBadge) as TextView
                            val selectedCount: Int = image.selectedCount
                            if (selectedCount == 0) {
                                selectedCountView.setVisibility(View.GONE)
                                itemView.setBackground(null)
                            } else {
                                selectedCountView.text = selectedCount.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when selectedImages is null. In multi mode it also needs imageLoader and the
     * listener's canSelect approval, and it does not call onSelectionChanged. The view is null
     * when called from addImages, so only the model and the list change.
     */
    protected fun selectImage(image: ImageModel, itemView: View?) {
        if (selectedImages != null) {
            if (singleMode) {
                selectedImages?.add(image)
                if (selectionListener != null) {
                    selectionListener!!.onSelectionChanged()
                }
            } else if (imageLoader != null) {
                if (selectionListener!!.canSelect(image, imageLoader!!)) {
                    ++image.selectedCount
                    // Stamps the current time on the image.
                    image.markSelected(System.currentTimeMillis())
                    if (itemView != null) {
                        val selectedCountView = itemView.findViewById<View>(IdRes.countBadge) as TextView
                        if (!selectedCountView.isShown) {
                            selectedCountView.setVisibility(View.VISIBLE)
                        }
                        selectedCountView.text = image.selectedCount.toString()
                        itemView.setBackground(placeholderDrawable)
                    }
                    selectedImages?.add(image)
                }
            }
        }
    }

    /**
     * Forwards to onItemClick so that subclasses can change click routing.
     */
    protected var itemClickListener: View.OnClickListener = View.OnClickListener { v -> onItemClick(v) }

    protected open fun onItemClick(v: View) {
        // Untagged views are ignored.
        if (v.tag == null) {
            return
        }
        val selectedIndex: Int? = adapter?.selectedIndex
        // An index of -1 means the album list is showing, so an album tap opens that album
        if (selectedIndex == null || selectedIndex != -1 || v.getTag() !is AlbumModel) {
            // Within an open album, the preview button opens the dialog and any other tagged view
            // selects the image, but only when a listener is set.
            if (v.getTag() is ImageModel) {
                if (v.getId() == IdRes.previewButton) {
                    showPreview(v.getTag() as ImageModel)
                } else if (selectionListener != null) {
                    selectImage(v.getTag() as ImageModel, v)
                }
            }
        } else {
            val album: AlbumModel = v.getTag() as AlbumModel
            val layoutManager = recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Saved before switching to the grid so that restoreListLayout can return to the
                // same album row.
                savedScrollPosition = layoutManager.findFirstVisibleItemPosition()
            }
            recyclerView?.setLayoutManager(gridLayoutManager)
            // The album's position in the shared list tells the adapter which album's images to
            // show. The activity title becomes the album title.
            val index: Int = albums!!.indexOf(album)
            adapter?.selectedIndex = index
            adapter?.notifyDataSetChanged()
            requireActivity().title = album.title
        }
    }

    /**
     * Switches back to the album list and returns the adapter's commitSelection result. When that
     * is false, the saved album row is scrolled back into view. With no view or adapter it returns
     * true.
     */
    fun restoreListLayout(): Boolean {
        if (recyclerView != null) {
            if (adapter != null) {
                recyclerView!!.setLayoutManager(linearLayoutManager)
                var result = adapter!!.commitSelection()
                if (!result) {
                    linearLayoutManager?.scrollToPosition(savedScrollPosition)
                }
                return result
            }
        }
        return true
    }

    fun addImages(type: Int, vararg imageUris: Uri) {
        for (uri in imageUris) {
            val imageModel = ImageModel()
            // The id comes from the uri's hash, so deselectImage, which matches by id, finds rows
            // built from the same uri.
            imageModel.id = uri.hashCode().toLong()
            imageModel.uri = uri
            // Type 1 maps to 0, type 2 to 1, and type 3 to 0 and is flagged. Other values leave
            // the model's default type.
            when (type) {
                1 -> {
                    imageModel.type = 0
                }
                2 -> {
                    imageModel.type = 1
                }
                3 -> {
                    imageModel.isFlagged = true
                    imageModel.type = 0
                }
            }
            // Each uri goes through the normal selection rules, so in multi mode each one needs
            // the listener's approval.
            selectImage(imageModel, null)
        }
    }

    fun clearSelection() {
        // Resets the count of every selected image; an image listed twice is just set to zero
        // twice. The rebind then hides all badges.
        val e: MutableIterator<ImageModel> = selectedImages!!.iterator()
        while (e.hasNext()) {
            val image: ImageModel = e.next()
            image.selectedCount = 0
        }
        selectedImages?.clear()
        adapter?.notifyDataSetChanged()
    }

    fun showEmptyHintIfNeeded() {
        // Shows a centered toast when no album was found, and always rebinds so that newly built
        // albums appear.
        if (albums!!.size == 0) {
            val toast: Toast = Toast.makeText(activity, "No photos found in your device", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        adapter?.notifyDataSetChanged()
    }

    protected open fun showPreview(imageModel: ImageModel) {
        val activity = requireActivity()
        val screenWidth: Int = AppContext.getScreenWidth(activity)
        val screenHeight: Int = AppContext.getScreenHeight(activity)
        // The content uri is rebuilt from the media id, and the display name and pixel size are
        // read from it. No dialog opens when either dimension is zero.
        val imageUri: Uri = MediaUtils.getMediaUriById(imageModel.id, false)
        Logger.debug(TAG, "showPreview() imageUri:$imageUri")
        val name = MediaUtils.INSTANCE.getDisplayName(imageUri)
        val size: Point = ImageUtils.getImageSize(imageUri)
        val width: Int = size.x
        val height: Int = size.y
        if (width != 0 && height != 0) {
            val view: View = getLayoutInflater().inflate(LayoutRes.previewLayout, null)
            val imageView = view.findViewById<View>(IdRes.previewImage) as ImageView
            val txt = view.findViewById<View>(IdRes.previewName) as TextView
            if (name == null) {
                txt.visibility = View.GONE
            } else {
                txt.text = name
                val lps: ViewGroup.LayoutParams = txt.getLayoutParams()
                // Both the name and the image are 80% of the screen width.
                lps.width = (screenWidth * 0.8).toInt()
                txt.setLayoutParams(lps)
            }
            val lps: ViewGroup.LayoutParams = imageView.getLayoutParams()
            lps.width = (screenWidth * 0.8).toInt()

            // Keep the aspect ratio, but no taller than 75% of the screen
            val imgheight: Float = lps.width * 1.0f * height / width
            lps.height = (if (imgheight > screenHeight * 0.75) (screenHeight * 0.75).toFloat() else imgheight).toInt()
            imageView.setLayoutParams(lps)
            val dialog: Dialog = Dialog(activity)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)
            // Cancelling, whether by tapping outside, pressing back or tapping the image, recycles
            // whatever drawable is the image view's background.
            dialog.setOnCancelListener {
                Logger.debug(TAG, "releaseDrawable.")
                BitmapUtils.recycleDrawable(imageView.getBackground())
            }
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.cancel()
                }
            })
            // Loads the full image into the dialog's view, bounded by the screen size.
            ImageLoader.loadImageFromUri(context, imageUri, imageView, null, screenWidth, screenHeight, 0)
            dialog.show()
        }
    }

    /**
     * canSelect gates each multi-mode selection and receives the thumbnail loader;
     * onSelectionChanged is called only after single-mode selections.
     */
    interface SelectionListener {
        fun onSelectionChanged()
        fun canSelect(image: ImageModel, loader: ThumbnailLoader): Boolean
    }

    companion object {
        /**
         * Linear search that returns the first album with a matching id, or null when there is
         * none.
         */
        fun findAlbum(albumModels: List<AlbumModel>, id: Int): AlbumModel? {
            for (album in albumModels) {
                if (id == album.id) {
                    return album
                }
            }
            return null
        }

        private const val TAG = "MultiPhotoSelectorFragment"
    }
}
