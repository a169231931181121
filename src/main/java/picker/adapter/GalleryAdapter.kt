/*
 * A RecyclerView adapter that shows either a list of albums or the images inside one album, and
 * `selectedIndex` decides which. When it is -1, the item count is the number of albums and every
 * row uses view type 0, which is a folder row. Otherwise the count is the selected album's count
 * and every row uses view type 1, which is an image cell. Every row and checkbox reports to the
 * one shared `clickListener`. The bound album or image is set as the view's tag so the listener
 * can tell what was clicked. Thumbnails are requested from `imageLoader` using the item id as a
 * string key.
 */
package picker.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.picker.IdRes
import app.picker.LayoutRes
import loading.BitmapLoader as ImageLoader
import model.AlbumModel

/**
 * `items` is nullable, but item counting and binding dereference it with `!!`, so it must be set
 * before the adapter is attached. `itemSize` is a pixel edge length used for folder thumbnails and
 * image cells. `overlayMode` picks a badge instead of a numeric count.
 */
open class GalleryAdapter(
    val imageLoader: ImageLoader?,
    private val context: Context?,
    val clickListener: View.OnClickListener,
    val items: List<AlbumModel>?,
    val itemSize: Int,
    private val overlayMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var typeface: Typeface? = null
    /**
     * Applied as the background of image cells whose `selectedCount` is above zero. Unselected
     * cells get a null background, so recycled cells lose it.
     */
    var selectedBackground: Drawable? = null
    private var pendingSelection = -1
    /**
     * -1 means album list mode, and any other value indexes `items`. Assigning it directly does
     * not notify the RecyclerView.
     */
    var selectedIndex = -1

    // Switches back to the pending selection; returns true when nothing had to change.
    fun commitSelection(): Boolean {
        if (selectedIndex == pendingSelection) return true
        selectedIndex = pendingSelection
        // Both the item count and the view type depend on `selectedIndex`, so the whole data set
        // must be refreshed.
        notifyDataSetChanged()
        return false
    }

    /**
     * The typeface is only applied in `onCreateViewHolder`, so holders created before this call
     * keep their old typeface.
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    class FolderViewHolder(itemView: View, listener: View.OnClickListener) : RecyclerView.ViewHolder(
        itemView
    ) {
        val selectorView: ImageView = itemView.findViewById(IdRes.item_selector_iv)
        val nameText: TextView = itemView.findViewById(IdRes.item_selector_name_tv)
        val countLabel: TextView = itemView.findViewById(IdRes.item_selector_count_tv)

        init {
            itemView.setOnClickListener(listener)
        }
    }

    /**
     * Open so the video cell holder can extend it. `checkBox` and `badgeView` stay null when the
     * inflated layout lacks those views.
     */
    open class ImageViewHolder(itemView: View, listener: View.OnClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val selectorView: ImageView = itemView.findViewById(IdRes.item_selector_iv)
        val countText: TextView = itemView.findViewById(IdRes.item_count_tv)
        var checkBox: ImageView? = null
            private set
        var badgeView: ImageView? = null
            private set

        init {
            // The checkbox gets the same listener as the row. Its tag is set to the image during
            // binding, so the listener can read the image from either view.
            if (itemView.findViewById<View?>(IdRes.item_check_iv) != null) {
                checkBox = itemView.findViewById(IdRes.item_check_iv)
                checkBox?.setOnClickListener(listener)
            }
            if (itemView.findViewById<View?>(IdRes.item_badge_iv) != null) {
                badgeView = itemView.findViewById(IdRes.item_badge_iv)
            }
            itemView.setOnClickListener(listener)
        }
    }

    override fun getItemCount(): Int {
        // Example: `selectedIndex` 2 with 5 albums returns `items[2].getCount()`, while
        // `selectedIndex` 7 with 5 albums returns 0.
        return if (selectedIndex == -1) this.items!!.size else (if (selectedIndex < this.items!!.size) this.items!![selectedIndex].getCount() else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the mode, never on `position`, so all visible rows share one
        // layout.
        return if (selectedIndex == -1) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FolderViewHolder) {
            val albumItem = this.items!![position]
            val folderViewHolder = viewHolder
            folderViewHolder.nameText.setText(albumItem.title)
            folderViewHolder.countLabel.setText(albumItem.getCount().toString())
            if (this.imageLoader != null) {
                // The album's first image serves as its cover. The `!!` means albums must be
                // non-empty whenever a loader is present.
                val imageItem = albumItem.getImage(0)!!
                val loader: ImageLoader? = this.imageLoader
                val objArr = arrayOfNulls<Any>(3)
                objArr[0] = 0
                objArr[1] = imageItem.id
                objArr[2] = imageItem.getSignature()
                loader?.load(imageItem.id.toString(), objArr as Array<Any>, folderViewHolder.selectorView)
            }
            viewHolder.itemView.setTag(albumItem)
            return
        } else if (viewHolder is ImageViewHolder) {
            // In image mode, `position` indexes images within the selected album rather than
            // `items`.
            val imageItem2 = this.items!![this.selectedIndex].getImage(position)
            val imageViewHolder = viewHolder
            if (this.overlayMode) {
                imageViewHolder.checkBox?.visibility = View.GONE
            }
            // Both branches dereference `badgeView` with `!!`, so the image layout must contain
            // the badge view. Overlay mode shows the badge, and the other mode shows the numeric
            // count.
            if (imageItem2!!.selectedCount > 0) {
                if (this.overlayMode) {
                    imageViewHolder.countText.visibility = View.GONE
                    imageViewHolder.badgeView!!.visibility = View.VISIBLE
                } else {
                    imageViewHolder.badgeView!!.visibility = View.GONE
                    imageViewHolder.countText.visibility = View.VISIBLE
                    imageViewHolder.countText.text = imageItem2.selectedCount.toString()
                }
                viewHolder.itemView.background = this.selectedBackground
            } else {
                imageViewHolder.badgeView!!.visibility = View.GONE
                imageViewHolder.countText.visibility = View.GONE
                viewHolder.itemView.background = null
            }
            if (this.imageLoader != null) {
                val loader2: ImageLoader? = this.imageLoader
                val objArr2 = arrayOfNulls<Any>(3)
                objArr2[0] = 0
                objArr2[1] = imageItem2.id
                objArr2[2] = imageItem2.getSignature()
                loader2?.load(imageItem2.id.toString(), objArr2 as Array<Any>, imageViewHolder.selectorView)
            }
            viewHolder.itemView.setTag(imageItem2)
            // Both the row and the checkbox carry the same image tag.
            imageViewHolder.checkBox!!.setTag(imageItem2)
            return
        } else {
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val foldderView = LayoutInflater.from(parent.context).inflate(
                LayoutRes.picker_folder_item, parent, false
            )
            val viewHolder = FolderViewHolder(foldderView, this.clickListener)
            // The cast requires the thumbnail's parent in the folder layout to be a LinearLayout.
            // The thumbnail becomes an `itemSize`-by-`itemSize` square.
            val params = viewHolder.selectorView.getLayoutParams() as LinearLayout.LayoutParams
            params.width = this.itemSize
            params.height = this.itemSize
            viewHolder.selectorView.setLayoutParams(params)
            if (this.typeface != null) {
                viewHolder.nameText.setTypeface(this.typeface)
                viewHolder.countLabel.setTypeface(this.typeface)
            }
            return viewHolder
        }
        val imageView = LayoutInflater.from(parent.context).inflate(
            LayoutRes.picker_image_item, parent, false
        )
        val params2: RecyclerView.LayoutParams =
            imageView.getLayoutParams() as RecyclerView.LayoutParams
        // With `itemSize` 200, the cell is 190 by 190 plus 5 pixels of margin on each side, so it
        // occupies 200 by 200.
        params2.setMargins(5, 5, 5, 5)
        params2.width = this.itemSize - 10
        params2.height = this.itemSize - 10
        imageView.setLayoutParams(params2)
        val viewHolder2 = ImageViewHolder(imageView, this.clickListener)
        // The count label is 30% of `itemSize`, for example 60 by 60 pixels when `itemSize` is
        // 200.
        viewHolder2.countText.setWidth((this.itemSize.toDouble() * 0.3).toInt())
        viewHolder2.countText.setHeight((this.itemSize.toDouble() * 0.3).toInt())
        return viewHolder2
    }

    init {
        this.pendingSelection = -1
        this.selectedIndex = -1
    }

    companion object
}
