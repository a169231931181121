/*
 * Reuses the album/image adapter with overlay mode off, replacing the image cells with video
 * cells. Folder rows are still created by the parent and bound the same way, except that the
 * loader receives a two-slot argument array. Video cells always show their checkbox, show a count
 * label when selected, and show a formatted duration. Because this class creates a
 * `VideoViewHolder` for every view type 1, its bind method can cast image holders to that type.
 */
package picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.picker.IdRes
import app.picker.LayoutRes
import app.util2.FormatUtils
import loading.BitmapLoader as ImageLoader
import model.AlbumModel

class VideoGalleryAdapter(imageLoader: ImageLoader?, context: Context?, onImageClickListener: View.OnClickListener, items: List<AlbumModel>?, itemSize: Int) : GalleryAdapter(imageLoader, context, onImageClickListener, items, itemSize, false) {
    /**
     * Adds a duration label, so the video layout must contain `item_video_tv`.
     */
    private class VideoViewHolder(itemView: View, listener: View.OnClickListener) : ImageViewHolder(itemView, listener) {
        val durationView: TextView

        init {
            this.durationView = itemView.findViewById(IdRes.item_video_tv)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val videoViewHolder8: VideoViewHolder
        if (viewHolder is FolderViewHolder) {
            val albumItem = this.items!![position]
            val folderViewHolder = viewHolder
            folderViewHolder.nameText.setText(albumItem.title)
            folderViewHolder.countLabel.setText(albumItem.getCount().toString())
            if (this.imageLoader != null) {
                val imageItem = albumItem.getImage(0)!!
                val loader: ImageLoader? = this.imageLoader
                // Unlike the parent's three-slot array, no signature is passed here.
                val objArr = arrayOfNulls<Any>(2)
                objArr[0] = 1
                objArr[1] = imageItem.id
                loader?.load(imageItem.id.toString(), objArr as Array<Any>, folderViewHolder.selectorView)
            }
            viewHolder.itemView.setTag(albumItem)
            return
        } else if (viewHolder is ImageViewHolder) {
            // As in the parent, `position` indexes videos within the album chosen by
            // `selectedIndex`.
            val videoItem = this.items!![this.selectedIndex].getImage(position)
            val videoViewHolder = viewHolder
            if (videoItem!!.selectedCount > 0) {
                videoViewHolder.countText.visibility = View.VISIBLE
                videoViewHolder.countText.text = videoItem.selectedCount.toString()
                viewHolder.itemView.background = this.selectedBackground
            } else {
                videoViewHolder.countText.visibility = View.GONE
                viewHolder.itemView.background = null
            }
            (viewHolder as VideoViewHolder).checkBox!!.visibility = View.VISIBLE
            viewHolder.checkBox!!.tag = videoItem
            // A non-positive duration clears the label so a recycled cell doesn't show the
            // previous video's duration.
            if (videoItem.getDuration() > 0) {
                videoViewHolder8 = viewHolder
                videoViewHolder8.durationView.text = FormatUtils.formatDurationDetailed(videoItem.getDuration(), false, false)
            } else {
                viewHolder.durationView.text = ""
            }
            if (this.imageLoader != null) {
                val loader2: ImageLoader? = this.imageLoader
                val objArr2 = arrayOfNulls<Any>(2)
                objArr2[0] = 1
                objArr2[1] = videoItem.id
                loader2?.load(videoItem.id.toString(), objArr2 as Array<Any>, viewHolder.selectorView)
            }
            viewHolder.itemView.setTag(videoItem)
            return
        } else {
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return super.onCreateViewHolder(parent, viewType)
        }
        // Unlike the parent's image cell, the video cell is not shrunk. With `itemSize` 200, it is
        // 200 by 200 plus 5-pixel margins, for a 210 by 210 footprint.
        val videoView = LayoutInflater.from(parent.context).inflate(LayoutRes.picker_video_item, parent, false)
        val params: RecyclerView.LayoutParams = videoView.getLayoutParams() as RecyclerView.LayoutParams
        params.setMargins(5, 5, 5, 5)
        params.width = this.itemSize
        params.height = this.itemSize
        videoView.setLayoutParams(params)
        val vh = VideoViewHolder(videoView, this.clickListener)
        // As in the parent, the count label is 30% of `itemSize`.
        vh.countText.setWidth((this.itemSize.toDouble() * 0.3).toInt())
        vh.countText.setHeight((this.itemSize.toDouble() * 0.3).toInt())
        return vh
    }
}
