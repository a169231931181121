/*
 * Shows one category's sticker files from its arguments as a four-column grid and serves as one
 * page of the sticker pager. It expects a StickerFragment parent, hands that parent's selection
 * map and limit to StickerAdapter, and passes count changes back to the parent's counter text.
 */
package app.texteditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.Layouts
import stickers.StickerAdapter

class StickerGridFragment : Fragment() {

    private var stickerFragment: StickerFragment? = null
    private var stickers: Array<String>? = null
    private var folderName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required; if either is missing, the non-null assertions in
        // onCreateView throw.
        this.stickers = requireArguments().getStringArray("BUNDLE_STICKERS")
        this.folderName = requireArguments().getString("BUNDLE_FOLDER_NAME")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(Layouts.stickerGrid, container, false)
        val recyclerView = view as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        // With no parent the result is null and the grid gets no adapter; a parent of any other
        // type makes the cast throw.
        this.stickerFragment = parentFragment as StickerFragment?
        recyclerView.adapter = if (this.stickerFragment == null) {
            null
        } else StickerAdapter(
                this,
                this.stickerFragment!!.getStickerMap(),
                this.stickerFragment!!.getMaxStickerCount(),
                this.folderName!!,
                this.stickers!!
        )
        return recyclerView
    }

    /**
     * Forwards the count to the parent's "n / max" text and does nothing when there is no parent.
     */
    fun updateStickerCount(count: Int) {
        this.stickerFragment?.updateCountText(count)
    }

    companion object StickerGridFragmentCompanion
}
