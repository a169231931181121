/*
 * Shows one folder's sticker assets as tappable tiles and tracks which are selected, with a cap on
 * the total across every folder in the shared selection map. The constructor finds or creates this
 * folder's list in that map, sizes tiles from the screen width and picks a decode sample size from
 * the first sticker's bounds. Binding sets the highlight, starts the image load and stores the
 * position in the view's tag. The click handler reads that tag, toggles the sticker within the cap
 * and reports the new total to the fragment.
 */
package stickers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.AppContext
import app.collage.Drawables
import app.collage.StringIds
import app.texteditor.StickerGridFragment
import app.util2.AssetLoader
import app.util2.LegacyPathUtils
import image.loader.ImageLoader
import androidx.collection.ArrayMap

class StickerAdapter(
    fragment: StickerGridFragment,
    folderSelections: ArrayMap<String, MutableList<String>>?,
    private val maxCount: Int,
    private val folderName: String,
    private val stickers: Array<String>
) : RecyclerView.Adapter<StickerAdapter.StickerHolder>() {
    /**
     * The ImageView is the whole item view, and every holder gets the same adapter-wide click
     * listener.
     */
    class StickerHolder(itemView: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView as ImageView
        init {
            itemView.setOnClickListener(onClickListener)
        }

        fun getImage(): ImageView {
            return image
        }
    }

    private val activity: Activity? = fragment.activity
    private val fragment = fragment
    private val placeholder: Bitmap
    private val tileSize: Int
    private val padding: Int
    private val sampleSize: Int
    private val itemClickListener = View.OnClickListener { v -> onItemClick(this@StickerAdapter, fragment, v) }
    private val folderSelections = folderSelections
    /**
     * Shares its list with folderSelections under folderName, so changes here show up in
     * countSelected.
     */
    private var selected: MutableList<String>?

    init {
        var list = folderSelections?.get(folderName)
        selected = list
        // Stores a new list so later adapters for this folder reuse it; with a null map,
        // selections stay in this adapter only.
        if (list == null) {
            list = ArrayList()
            selected = list
            folderSelections?.put(folderName, list)
        }
        placeholder = BitmapFactory.decodeResource(activity!!.resources, Drawables.default_empty_photo)
        val screenWidth = AppContext.getScreenWidth(activity!!)
        // Four tiles per row fill 80% of the width. For a 1080 px screen, tileSize is 216 and
        // padding is 13 (13.5 truncated).
        tileSize = (0.8 * screenWidth / 4.0).toInt()
        padding = (screenWidth * 0.05 / 4.0).toInt()
        // Only the bounds of the first sticker are read to pick a decoding sample size
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        AssetLoader.decodeAsset("stickers/$folderName/${stickers[0]}", options)
        val bitmapWidth = options.outWidth
        // A sample of 4 is used on low-memory devices or when the first sticker is wider than 300
        // px, so a 400 px sticker decodes at 100 px.
        var sample = 2
        if (AppContext.isLowMemoryDevice(activity!!) || bitmapWidth > 300) {
            sample = 4
        }
        sampleSize = sample
    }

    private fun countSelected(): Int {
        val folders = folderSelections?.entries ?: return 0
        var total = 0
        for (entry in folders) {
            // Null lists count as zero.
            total += (entry.value?.size ?: 0)
        }
        return total
    }

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        val sticker = stickers[position]
        // Both branches set the background because recycled holders keep the previous item's
        // state.
        if (selected!!.contains(sticker)) {
            holder.itemView.setBackgroundColor(-1593835521)
        } else {
            holder.itemView.setBackgroundResource(Drawables.sticker_background)
        }
        ImageLoader.loadImageFromPath(activity, "stickers/$folderName/$sticker", holder.getImage(), placeholder, sampleSize)
        // onItemClick reads this tag to find the sticker.
        holder.getImage().tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
        val imageView = ImageView(parent.context)
        // The -2 sizes are replaced at once by tileSize.
        val params = RecyclerView.LayoutParams(-2, -2).apply {
            width = tileSize
            height = tileSize
            setMargins(padding, padding, padding, padding)
        }
        imageView.setPadding(padding, padding, padding, padding)
        imageView.layoutParams = params
        return StickerHolder(imageView, itemClickListener)
    }

    override fun getItemCount(): Int {
        return stickers.size
    }

    companion object {
        private fun onItemClick(adapter: StickerAdapter, fragment: StickerGridFragment, view: View) {
            var selectedTotal = adapter.countSelected()
            val sticker = adapter.stickers[view.tag as Int]
            // Removing is allowed at the cap but adding is not. With maxCount 5 and a total of 5,
            // tapping a selected sticker lowers the total to 4, while tapping an unselected one
            // shows the toast and leaves it at 5.
            if (selectedTotal < adapter.maxCount || adapter.selected?.contains(sticker) == true) {
                if (adapter.selected?.contains(sticker) == true) {
                    adapter.selected?.remove(sticker)
                    selectedTotal--
                    view.setBackgroundResource(Drawables.sticker_background)
                } else {
                    adapter.selected?.add(sticker)
                    selectedTotal++
                    view.setBackgroundColor(-1593835521)
                }
            } else {
                adapter.activity?.let { host ->
                    LegacyPathUtils.showToast(host, host.getString(StringIds.sticker_limit_reached, adapter.maxCount))
                }
            }
            // Runs even when nothing changed, so the fragment still receives the current total.
            fragment.updateStickerCount(selectedTotal)
        }
    }
}
