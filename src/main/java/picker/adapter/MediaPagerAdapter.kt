/*
 * Builds the media picker's tab pages from the mode: one video, GIF or photo page, or, in MIX
 * mode, video, photo and GIF in that order. Every page receives the single-select flag in its
 * arguments and the shared selection listener. The pages list holds the fresh instances that
 * getItem gives the pager. The shown list tracks the instances that the FragmentManager actually
 * returns, which may be restored ones, so getFragment reaches the live page.
 */
package picker.adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.photopicker.GifSelectorFragment
import app.photopicker.MultiPhotoSelectorFragment
import app.photopicker.VideoSelectorFragment
import app.picker.MediaSelectorActivity
import app.picker.R

/**
 * The picker's pages: in MIX mode the video, photo and GIF pages (at FRAGMENT_INDEX_VIDEO, _PHOTO, _GIF), else the
 * one page of the mode, which then stands for every index.
 */
class MediaPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    singleSelect: Boolean,
    mode: Int,
    private val listener: MultiPhotoSelectorFragment.SelectionListener
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any mode other than the three listed, including the photo mode, gets a single photo page.
     */
    private val pages: List<MultiPhotoSelectorFragment> = when (mode) {
        MediaSelectorActivity.MEDIA_TYPE_VIDEO -> listOf(VideoSelectorFragment())
        MediaSelectorActivity.MEDIA_TYPE_GIF -> listOf(GifSelectorFragment())
        MediaSelectorActivity.MEDIA_TYPE_MIX -> listOf(VideoSelectorFragment(), MultiPhotoSelectorFragment(), GifSelectorFragment())
        else -> listOf(MultiPhotoSelectorFragment())
    }

    init {
        for (page in pages) {
            page.arguments = Bundle().apply { putBoolean("EXTRA_ACTION", singleSelect) }
            page.selectionListener = listener
        }
    }

    /**
     * Starts out as the created pages; instantiateItem replaces an entry when the manager returns
     * a different instance, such as one restored after the activity is re-created.
     */
    private val shown: MutableList<MultiPhotoSelectorFragment> = pages.toMutableList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // A restored fragment was not built in init, so it gets the listener here.
        if (fragment is MultiPhotoSelectorFragment) {
            fragment.selectionListener = listener
            shown[position] = fragment
        }
        return fragment
    }

    /**
     * With one page, every index maps to it; for example, getFragment(FRAGMENT_INDEX_GIF) in GIF
     * mode returns the single GIF page.
     */
    fun getFragment(index: Int): Fragment = if (shown.size == 1) shown[0] else shown[index]

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    /**
     * The title is chosen by page type, so in MIX mode positions 0, 1 and 2 are titled video,
     * photo and GIF.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (pages[position]) {
            is VideoSelectorFragment -> R.string.picker_tab_video
            is GifSelectorFragment -> R.string.picker_tab_gif
            else -> R.string.picker_tab_photo
        }
    )
}
