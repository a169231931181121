/*
 * Lets the user pick stickers from category folders bundled in the app's assets, showing a row of
 * category icons above a pager with one page per category, and passes the chosen paths to a
 * listener. onCreate reads the category names, sizes the icons to a sixth of the screen width,
 * restores the last category from preferences and builds the pager adapter. onViewCreated then
 * connects the pager, the icon row and the buttons. Pager swipes and icon taps both update
 * selectedIndex and call highlightSelectedCategory, which restyles and scrolls the icon row and
 * saves the index. The selection is kept in stickerMap and exposed through getStickerMap. Done
 * flattens it into paths, and Add photo opens a picker and appends the picked file's path.
 */
package app.texteditor

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.ActivityClasses
import app.base.AppContext
import app.base.PrefsManager
import app.collage.Drawables
import app.collage.Ids
import app.collage.Layouts
import app.util2.MediaUtils
import app.util2.PathUtils
import models.ImageModel
import image.loader.ImageLoader
import java.io.File
import logging.Logger
import stickers.StickerPagerAdapter
import androidx.collection.ArrayMap

open class StickerFragment : Fragment(), View.OnClickListener {

    /**
     * Receives the picked paths; while it is null, Done and Add photo still close the fragment but
     * deliver nothing.
     */
    private var stickerCallback: StickerListener? = null

    /**
     * Read from the "MAX_STICKER_COUNT" argument, which gives 0 when absent. It is the denominator
     * of the count text and is passed to each grid page.
     */
    private var maxStickerCount = 0

    private var categoryScroll: HorizontalScrollView? = null
    private var menuNames: Array<String>? = null
    private var categoryLayout: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private var countText: TextView? = null
    /**
     * Index into menuNames; the same number is the pager page and the id of the matching category
     * icon.
     */
    private var selectedIndex = 0
    private var screenWidth = 0
    /**
     * Edge length in pixels of each square category icon; a 1080 px wide screen gives 1080 / 6 =
     * 180.
     */
    private var itemSize = 0

    /**
     * Category folder name mapped to the file names selected in that folder; collectStickerPaths
     * reads it and onDestroy empties it.
     */
    private val stickerMap = ArrayMap<String, MutableList<String>>()

    private lateinit var stickerAdapter: StickerPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity()

        // Names and sizes are computed only once per instance: a null array means not yet loaded,
        // and an itemSize of 0 means not yet measured.
        if (this.menuNames == null) {
            loadMenuNames()
        }
        if (this.itemSize == 0) {
            this.screenWidth = AppContext.getScreenWidth(context)
            this.itemSize = this.screenWidth / 6
        }
        this.maxStickerCount = requireArguments().getInt("MAX_STICKER_COUNT")
        this.selectedIndex = PrefsManager.getInstance()!!.getInt("STICKER_CATEGORY_INDEX", 0)
        // The saved index can exceed the current number of categories; for example, a saved 7 with
        // 5 folders falls back to 0.
        if (this.selectedIndex >= this.menuNames!!.size) {
            this.selectedIndex = 0
        }

        // Built before the view exists, so the lateinit adapter is already set when onViewCreated
        // attaches it to the pager.
        this.stickerAdapter = StickerPagerAdapter(childFragmentManager, context, menuNames!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.logDebug("FragmentStickers", "onCreateView() Starts")
        return inflater.inflate(Layouts.stickerFragment, container, false)
    }

    override fun onDestroy() {
        this.stickerMap.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.categoryScroll = view.findViewById<View>(Ids.stickerCategoryScroll) as HorizontalScrollView?

        view.findViewById<View>(Ids.stickerClose).setOnClickListener(this)
        view.findViewById<View>(Ids.stickerDone).setOnClickListener(this)
        view.findViewById<View>(Ids.stickerAddPhoto).setOnClickListener(this)
        this.countText = view.findViewById<View>(Ids.stickerCount) as TextView?

        // Get a reference to the ViewPager in the layout XML
        this.viewPager = view.findViewById<View>(Ids.stickerPager) as ViewPager?
        this.viewPager?.adapter = this.stickerAdapter
        // Keeps selectedIndex and the icon highlight in step when the user swipes between pages.
        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                selectedIndex = position
                highlightSelectedCategory()
            }
        })
        // Restores the saved page before the icons are created; the highlight further down has to
        // run after addStickerIcons, because it styles the icon row's children.
        this.viewPager?.currentItem = this.selectedIndex
        this.categoryLayout = view.findViewById<View>(Ids.stickerCategories) as LinearLayout?
        this.addStickerIcons()
        this.highlightSelectedCategory()
        // Starts the counter at "0 / max" whatever stickerMap already holds.
        updateCountText(0)

        Logger.logDebug("FragmentStickers", "onCreateView() Ends")
    }

    fun getMaxStickerCount(): Int {
        return this.maxStickerCount
    }

    fun getStickerMap(): ArrayMap<String, MutableList<String>> {
        return this.stickerMap
    }

    /**
     * Each icon's view id equals its category index, so the id is used directly as the index to
     * select.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            selectCategory(view.id)
        }
    }

    /**
     * Adds one square ImageView per category, all sharing one LayoutParams instance. Each icon
     * gets its index as its id and loads its image from "stickers/menu/<name>".
     */
    private fun addStickerIcons() {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.height = this.itemSize
        params.width = this.itemSize
        params.setMargins(10, 10, 10, 10)
        for (i in this.menuNames!!.indices) {
            val menuName = this.menuNames!![i]
            val iconImageView = ImageView(activity)
            iconImageView.setPadding(20, 10, 20, 10)
            iconImageView.layoutParams = params
            iconImageView.id = i
            iconImageView.setOnClickListener(this.clickListener)
            iconImageView.setBackgroundResource(Drawables.stickerCategoryBackground)
            ImageLoader.loadImageFromPath(
                activity,
                "stickers/menu/" + menuName,
                iconImageView,
                null,
                2
            )
            this.categoryLayout?.addView(iconImageView)
        }
    }

    /**
     * Lists the category folders under "stickers/menu" in assets; if that throws, the stack trace
     * is printed and menuNames stays null.
     */
    private fun loadMenuNames() {
        try {
            this.menuNames =  requireActivity().assets.list("stickers/menu")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early until the icon row exists. Otherwise it clears every icon's background, marks
     * the selected icon with white at alpha 160, and saves the index so the next onCreate restores
     * it.
     */
    private fun highlightSelectedCategory() {
        if (this.categoryLayout == null) {
            return
        }
        val childCount: Int = this.categoryLayout!!.childCount
        for (i in 0 until childCount) {
            val childAt = this.categoryLayout?.getChildAt(i)
            if (childAt != null) {
                childAt.setBackgroundColor(0)
                if (i == this.selectedIndex) {
                    childAt.setBackgroundColor(Color.argb(160, 255, 255, 255))

                    val left: Int = childAt.left
                    val scrollX: Int = this.categoryScroll!!.scrollX

                    Logger.logDebug(
                            "FragmentStickers",
                            "left:" + left + " scrollX:" + scrollX
                    )
                    // Scrolls one step toward an off-screen selection. For example, with icons 200
                    // px wide, left 2400, scrollX 1000 and screen width 1080, the difference of
                    // 1400 is greater than 1080, so the row scrolls right by 400. An icon starting
                    // left of scrollX scrolls the row left by one icon width.
                    if (left - scrollX > this.screenWidth) {
                        categoryScroll?.scrollBy(childAt.width * 2, 0)
                    } else if (left < scrollX) {
                        categoryScroll?.scrollBy(-childAt.width, 0)
                    }
                }
            }
        }
        PrefsManager.getInstance()?.putInt("STICKER_CATEGORY_INDEX", this.selectedIndex)
    }

    open fun selectCategory(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        this.viewPager?.currentItem = selectedIndex
        this.highlightSelectedCategory()
    }

    override fun onClick(view: View) {
        // Clicks that arrive after the fragment is detached from its activity are ignored.
        if (activity == null) {
            return
        }
        val id = view.id
        if (id == Ids.stickerClose) {
            // Close leaves without calling the listener.
            requireActivity().supportFragmentManager.popBackStack()
        } else if (id == Ids.stickerDone) {
            // Done sends the flattened selection first and only then closes the fragment.
            val stickers = collectStickerPaths()
            stickerCallback?.onStickersPicked(stickers.toTypedArray<String>())
            requireActivity().supportFragmentManager.popBackStack()
        } else if (id == Ids.stickerAddPhoto) {
            // Opens the photo picker for exactly one image; the result comes back to
            // onActivityResult under request code 8001.
            val i = Intent(activity, ActivityClasses.effectActivity)
            i.putExtra("INTENT_PICK_MIN_NUM", 1)
            i.putExtra("INTENT_PICK_MAX_NUM", 1)
            i.action = "ACTION_PICK_PHOTO"
            startActivityForResult(i, 8001)
        }
    }

    private fun collectStickerPaths(): MutableList<String> {
        val stickers: MutableList<String> = ArrayList<String>()
        for (entry in this.stickerMap.entries) {
            val folderName: String = entry.key
            val stickerValues = entry.value
            for (stickerValue in stickerValues) {
                stickers.add("stickers/" + folderName + "/" + stickerValue)
            }
        }
        return stickers
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.logDebug("FragmentStickers", "onActivityResult()")
        if (requestCode == 8001) {
            if (resultCode == Activity.RESULT_OK) {
                val imageModels = data?.getParcelableArrayListExtra<ImageModel>("INTENT_IMAGE_MODELS")
                // Only a result with exactly one image is used; any other count is dropped.
                if (imageModels != null && imageModels.size == 1) {
                    addPickedImage(imageModels[0].uri)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A file URI supplies its path directly, and any other URI goes through PathUtils. A null URI,
     * an unresolved path or a missing file returns without closing the fragment.
     */
    private fun addPickedImage(uri: Uri?) {
        if (uri == null) {
            return
        }
        val dstPath = if (MediaUtils.isFileUri(uri)) {
            uri.path
        } else {
            PathUtils.getPath(uri)
        }
        if (dstPath == null) {
            return
        }
        val file = File(dstPath)
        if (!file.exists()) {
            return
        }
        val newStickers = collectStickerPaths()
        val absolutePath: String = file.absolutePath
        newStickers.add(absolutePath)
        // Delivery is posted through the pager's handler with a 100 ms delay while the fragment is
        // popped at once. If viewPager is null, nothing is posted and the listener is not called.
        this.viewPager?.postDelayed({ stickerCallback?.onStickersPicked(newStickers.toTypedArray<String>()) }, 100)
        requireActivity().supportFragmentManager.popBackStack()
    }

    @SuppressLint("SetTextI18n")
    fun updateCountText(count: Int) {
        // Shows the selection against the limit, for example "3 / 10".
        this.countText?.text = count.toString() + " / " + maxStickerCount
    }

    fun setStickerListener(stickerListener: StickerListener?) {
        this.stickerCallback = stickerListener
    }

    interface StickerListener {
        fun onStickersPicked(str: Array<String>)
    }

    companion object StickerFragmentCompanion
}
