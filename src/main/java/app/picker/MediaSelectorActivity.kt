/*
 * Lets the user pick photos, videos or GIFs from paged selector fragments and passes the chosen
 * items on. The intent action decides which fragment pages are read and which mode the pager
 * adapter gets, and the extras set the minimum and maximum counts and an optional class to forward
 * to. When a fragment asks canSelect, the item gets a thumbnail in a horizontal strip and the "n /
 * max" counter moves up. onSelectionChanged gathers every selection in picking order and either
 * returns it through setResult or starts the forward class. A busy flag blocks further picking
 * once delivery begins, and onResume clears it.
 */
package app.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.base.ActivityClasses
import app.base.AppContext
import crash.CrashReporter
import logging.Logger
import app.media.MediaPickerUtils
import app.photopicker.MultiPhotoSelectorFragment
import app.util2.MediaUtils
import app.util2.PermissionUtils
import app.util2.LegacyPathUtils
import ads.BannerAd
import com.google.android.material.tabs.TabLayout
import models.ImageModel
import image.loader.ThumbnailLoader
import picker.adapter.MediaPagerAdapter
import java.lang.ref.WeakReference

/**
 * Open so a subclass can override onImagesSelected, which receives the list whenever any chosen
 * item is flagged as needing conversion.
 */
open class MediaSelectorActivity : AppCompatActivity(), ViewPager.OnPageChangeListener,
    MultiPhotoSelectorFragment.SelectionListener {

    /**
     * 显示的图片的最大数量(与minNum配合，决定图片数量显示为 已选数量/MAX_NUM)
     * */
    private var maxNum: Int = 0
    /**
     * 最少显示图片的数量
     * */
    private var minNum: Int = 0
    /**
     * Intent action, defaulting to ACTION_PICK_PHOTO; every check of which fragment indices to
     * read compares against this value.
     */
    private var action: String? = null
    /**
     * When non-null, deliverResult launches this class with the selection instead of finishing
     * with RESULT_OK.
     */
    private var forwardActivity: Class<*>? = null
    /**
     * Set while results are being delivered or the collage editor is launching, and cleared in
     * onResume; while true, selection, removal and done clicks are ignored.
     */
    private var busy = false

    /**
     * Non-null only when a thumbnail strip was inflated; canSelect returns false for every item
     * while it is null.
     */
    private var scrollView: HorizontalScrollView? = null
    private var thumbContainer: LinearLayout? = null
    private var countButton: Button? = null
    /**
     * Side of the square count button, measured after the first layout; it stays 0 in collage mode
     * and serves as the right-hand margin when canSelect auto-scrolls the strip.
     */
    private var thumbWidth = 0

    private var viewPager: ViewPager? = null
    private var pagerAdapter: MediaPagerAdapter? = null
    private var progressBar: ProgressBar? = null
    /**
     * Read once in onCreate and compared with the thumbnail container width to decide when to
     * scroll.
     */
    private var screenWidth = 0

    /**
     * True only when both minNum and maxNum are 1; no thumbnail strip or count button is inflated
     * in that case.
     */
    private var singleSelect = false
    private var decodeOptions: BitmapFactory.Options? = null

    /**
     * Banner bound to the bottom container in initLoader and released in onDestroy.
     */
    private var previewLoader: BannerAd? = null

    /**
     * One listener instance is shared by every thumbnail's remove button; onRemoveClick finds the
     * model through the button's parent tag.
     */
    private val removeClickListener = android.view.View.OnClickListener { onRemoveClick(it) }

    /**
     * Clears the selection in each fragment the action uses: MIX clears all three, COLLAGE and
     * PHOTO clear only the photo page. onSelectionChanged calls it in single-select mode after the
     * chosen model has been copied out.
     */
    private fun loadAllPages() {
        if (action == ACTION_PICK_PHOTO ||
            action == ACTION_PICK_MIX ||
            action == ACTION_PICK_COLLAGE
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_PHOTO) as MultiPhotoSelectorFragment)
                .clearSelection()
        }

        if (action == ACTION_PICK_VIDEO ||
            action == ACTION_PICK_MIX
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_VIDEO) as MultiPhotoSelectorFragment)
                .clearSelection()
        }

        if (action == ACTION_PICK_GIF ||
            action == ACTION_PICK_MIX
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_GIF) as MultiPhotoSelectorFragment)
                .clearSelection()
        }
    }

    /**
     * Adds up the selection sizes of the enabled fragments, counting a null list as zero. For
     * example, MIX with 2 photos, 1 video and no GIFs gives 3. canSelect compares this total with
     * maxNum before the new item is added.
     */
    private fun countSelected(): Int {
        var count = 0

        if (action == ACTION_PICK_PHOTO ||
            action == ACTION_PICK_MIX ||
            action == ACTION_PICK_COLLAGE
        ) {
            count += (pagerAdapter!!.getFragment(FRAGMENT_INDEX_PHOTO)
                    as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) it.size else 0 }
        }

        if (action == ACTION_PICK_VIDEO ||
            action == ACTION_PICK_MIX
        ) {
            count += (pagerAdapter!!.getFragment(FRAGMENT_INDEX_VIDEO)
                    as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) it.size else 0 }
        }

        if (action == ACTION_PICK_GIF ||
            action == ACTION_PICK_MIX
        ) {
            count += (pagerAdapter!!.getFragment(FRAGMENT_INDEX_GIF)
                    as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) it.size else 0 }
        }

        return count
    }

    /**
     * Merges the enabled fragments' selections and sorts them by selection time, so items picked
     * across tabs come out in the order they were tapped.
     */
    private fun getSelectedImages(): List<ImageModel> {
        val selected = ArrayList<ImageModel>()

        if (action == ACTION_PICK_PHOTO ||
            action == ACTION_PICK_MIX ||
            action == ACTION_PICK_COLLAGE
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_PHOTO) as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) selected.addAll(it) }
        }

        if (action == ACTION_PICK_VIDEO ||
            action == ACTION_PICK_MIX
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_VIDEO) as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) selected.addAll(it) }
        }

        if (action == ACTION_PICK_GIF ||
            action == ACTION_PICK_MIX
        ) {
            (pagerAdapter!!.getFragment(FRAGMENT_INDEX_GIF) as MultiPhotoSelectorFragment)
                .selectedImages
                .let { if (it != null) selected.addAll(it) }
        }

        selected.sortWith { first: ImageModel, second: ImageModel ->
            compareByDate(
                first,
                second
            )
        }

        return selected
    }

    /**
     * Negative, zero or positive from the difference of selection times. For example, times 1500
     * and 1200 give 300, so the first sorts after the second.
     */
    private fun compareByDate(first: ImageModel, second: ImageModel): Int {
        return (first.getSelectedTime() - second.getSelectedTime()).toInt()
    }

    /**
     * The boolean passed to MediaUtils is true only for the photo type; every other type gets
     * false.
     */
    private fun toUri(imageModel: ImageModel): Uri {
        return MediaUtils.getMediaUriById(
            imageModel.id,
            imageModel.type == MEDIA_TYPE_PHOTO
        )
    }

    /**
     * A null or empty list does nothing and leaves busy unset. Otherwise it sets busy and shows
     * progress before starting the editor with REQCODE_FOR_RESULT, so onActivityResult can pass a
     * finish request back up.
     */
    private fun startCollageActivity(imageModels: List<ImageModel>?, collageType: Int) {
        if (imageModels != null) {
            if (imageModels.isNotEmpty()) {
                busy = true
                showProgress()

                val intent = Intent(this, ActivityClasses.editorActivity)
                intent.putExtra(
                    INTENT_COLLAGE_TYPE,
                    collageType
                )
                intent.putParcelableArrayListExtra(
                    INTENT_IMAGE_MODELS,
                    imageModels as ArrayList<out Parcelable>
                )
                startActivityForResult(intent, REQCODE_FOR_RESULT)
            }
        }
    }

    /**
     * Locks the screen with busy and progress, then sends the list as a parcelable extra, either
     * to the forward class or back to the caller.
     */
    private fun deliverResult(imageModels: List<ImageModel>) {
        busy = true
        showProgress()

        val intent: Intent = Intent()
        intent.putParcelableArrayListExtra(
            INTENT_IMAGE_MODELS,
            imageModels as ArrayList<out Parcelable>?
        )

        // If the user returns from the forward class, onResume clears busy so picking can
        // continue.
        if (null != forwardActivity) {
            intent.setClass(this, forwardActivity!!)
            startActivityForResult(intent, REQCODE_FOR_RESULT)
        } else {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Default handling for selections that need conversion; it finishes exactly like the plain
     * path.
     */
    protected open fun onImagesSelected(imageModels: List<ImageModel>) {
        finishWithImages(imageModels)
    }

    /**
     * Adds a single item returned by the system chooser to the fragment matching its media type.
     */
    private fun onUriPicked(uri: Uri?, mode: Int) {
        Logger.debug(
            TAG,
            "onActivityResult() path:$uri mode:$mode"
        )

        uri?.let {
            // When the URI is not directly accessible, a background task resolves it and calls
            // back into this method with the result. A null result adds nothing.
            if (!MediaPickerUtils.INSTANCE.isAccessibleUri(it)) {
                showProgress()
                UriResolveTask(this, mode).execute(it)
                return@let
            }

            Logger.debug(
                TAG,
                it.toString()
            )

            // Only photo, video and GIF map to a page; any other mode, MIX included, gives -1 and
            // the URI is dropped.
            val fragmentIndex = when (mode) {
                MEDIA_TYPE_PHOTO -> {
                    FRAGMENT_INDEX_PHOTO
                }
                MEDIA_TYPE_VIDEO -> {
                    FRAGMENT_INDEX_VIDEO
                }
                MEDIA_TYPE_GIF -> {
                    FRAGMENT_INDEX_GIF
                }
                else -> {
                    -1
                }
            }

            if (fragmentIndex != -1) {
                (pagerAdapter!!.getFragment(fragmentIndex) as MultiPhotoSelectorFragment)
                    .addImages(mode, it)
            }
        }
    }

    private fun initLoader() {
        val adContainer = this.findViewById<ViewGroup>(R.id.bottom_container)
        this.previewLoader = BannerAd(this, adContainer)
    }

    /**
     * Only MIX mode links the tab bar to the pager; every other mode hides it.
     */
    private fun setupTabs(mode: Int) {
        val tabs = this.findViewById<TabLayout>(R.id.tab_layout)
        if (mode == MEDIA_TYPE_MIX) {
            tabs.setupWithViewPager(this.viewPager)
        } else {
            tabs.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val intent = getIntent()
        // A missing action falls back to photo picking, so the photo fragment is then the only one
        // consulted.
        this.action = if (intent.action != null) intent.action!! else ACTION_PICK_PHOTO

        if (intent.extras != null) {
            this.minNum = intent.getIntExtra(INTENT_PICK_MIN_NUM, 0)
            this.maxNum = intent.getIntExtra(
                INTENT_PICK_MAX_NUM,
                DEFAULT_MAX_NUM
            )
            // The extra must hold a Class instance; any other Serializable fails this cast.
            val clzContainer =
                intent.getSerializableExtra(ACTION_FORWARD_ACTIVITY)
            if (clzContainer == null) {
                this.forwardActivity = null
            } else {
                this.forwardActivity = clzContainer as Class<*>
            }
        } else {
            this.minNum = 0
            this.maxNum = DEFAULT_MAX_NUM
        }

        this.singleSelect = (this.minNum == 1 && this.maxNum == 1)
        // COLLAGE maps to the photo mode, and any action not listed, MIX included, maps to MIX.
        val mode = when (action) {
            ACTION_PICK_PHOTO -> {
                MEDIA_TYPE_PHOTO
            }
            ACTION_PICK_VIDEO -> {
                MEDIA_TYPE_VIDEO
            }
            ACTION_PICK_COLLAGE -> {
                MEDIA_TYPE_PHOTO
            }
            ACTION_PICK_GIF -> {
                MEDIA_TYPE_GIF
            }
            else -> {
                MEDIA_TYPE_MIX
            }
        }

        setupPager(singleSelect, mode)
        setupTabs(mode)
        progressBar = this.findViewById<ProgressBar>(R.id.progressBar)

        //view add
        if (this.action == ACTION_PICK_COLLAGE) {
            val stub = findViewById<ViewStub>(R.id.collage_panel_stub)
            stub.layoutResource = R.layout.sub_menu_collage
            stub.inflate()
                .also {
                    this.scrollView = it
                        .findViewById(R.id.collage_scroll_view)
                    this.thumbContainer = it
                        .findViewById(R.id.collage_thumbnails)
                    // The collage panel has no count button, so the scroll margin used in
                    // canSelect stays 0.
                    this.thumbWidth = 0
                }
        } else {
            // The floating button opens the system chooser for the current media type.
            val pickBtn = this.findViewById<View>(R.id.float_thumbnail)
            pickBtn!!.visibility = (View.VISIBLE)
            pickBtn!!.setOnClickListener(fun(it: android.view.View?) {
                onPickClick(it)
            })

            // Single-select gets no strip, so scrollView stays null here.
            if (!this.singleSelect) {
                val stub = findViewById<ViewStub>(R.id.collage_panel_stub)
                stub.layoutResource = R.layout.sub_menu_thumbnails
                stub.inflate()
                    .also {
                        this.countButton = it
                            .findViewById(R.id.collage_done_button)
                        this.scrollView = it
                            .findViewById(R.id.collage_scroll_view)
                        this.thumbContainer = it
                            .findViewById(R.id.collage_thumbnails)
                    }

                // Heights are 0 until layout, so the button is sized in the first pass that
                // reports a non-zero strip height. It becomes a square at 90% of that height, for
                // example 100 px gives 90 x 90, and the listener then removes itself.
                this.scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val size = scrollView?.getHeight() ?: 0
                        Logger.debug(
                            TAG,
                            "onGlobalLayout, size:$size"
                        )

                        if (size != 0) {
                            countButton!!.also {
                                val params =
                                    it.layoutParams as LinearLayout.LayoutParams
                                params.width = (size * 0.9).toInt()
                                params.height = params.width
                                it.layoutParams = params
                                thumbWidth = params.width
                            }.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        }
                    }
                })

                this.countButton?.setText("0 / $maxNum")
                this.countButton?.setOnClickListener(fun(it: android.view.View?) {
                    onDoneClick(it)
                })
            }
        }

    }

    private fun onPickClick(view: android.view.View?) {
        openChooser()
    }

    private fun onDoneClick(view: android.view.View?) {
        onSelectionChanged()
    }

    /**
     * When permission is missing, views are not built and pagerAdapter stays null;
     * onRequestPermissionsResult calls back here once storage is granted.
     */
    private fun initWithPermission() {
        if (PermissionUtils.isStorageGranted(this)) {
            initViews()
        } else {
            PermissionUtils.requestStorage(this, true)
        }
    }

    /**
     *
     *初始化ViewPager
     * @param singleSelect 单选
     * @param mode 多选的模式，总共分为四种，一种全部,一种图片,一种视频,一种gif
     */
    private fun setupPager(singleSelect: Boolean, mode: Int) {
        pagerAdapter = MediaPagerAdapter(
            this,
            this.supportFragmentManager,
            singleSelect,
            mode,
            this
        )
        this.viewPager = findViewById<ViewPager>(R.id.pager)
        if (null != this.viewPager) {
            this.viewPager?.setAdapter(pagerAdapter)
        }
        if (null != this.viewPager) {
            // A limit of 3 keeps the neighbouring pages alive, so all three tabs stay created
            // while the user switches between them.
            this.viewPager?.setOffscreenPageLimit(3)
        }

        this.viewPager?.addOnPageChangeListener(this)
    }

    /**
     * The remove button's parent is the thumbnail root built in canSelect, and its tag holds the
     * ImageModel.
     */
    private fun onRemoveClick(view: android.view.View?) {
        view?.let {
            if (busy) return
            val parent = view.parent as View
            if (parent?.tag != null) {
                val tag = parent.tag
                val imageModel = tag as ImageModel
                val pager = pagerAdapter!!
                val video = pager.getFragment(FRAGMENT_INDEX_VIDEO) as MultiPhotoSelectorFragment
                val photo = pager.getFragment(FRAGMENT_INDEX_PHOTO) as MultiPhotoSelectorFragment
                val gif = pager.getFragment(FRAGMENT_INDEX_GIF) as MultiPhotoSelectorFragment
                // Deselection goes to all three pages whatever the action; distinct stops a
                // fragment returned for several indices from being called twice.
                listOf(video, photo, gif).distinct().forEach { it.deselectImage(imageModel) }
                val selected = countSelected()

                // The counter updates at once, but the view leaves the container only after the
                // slide-up animation ends.
                parent
                    .animate()
                    .translationY(-parent.height.toFloat())
                    .withEndAction(fun() {
                        removeThumb(parent)
                    })

                countButton?.setText("$selected / $maxNum")
            }
        }
    }

    private fun removeThumb(view: android.view.View) {
        thumbContainer?.removeView(view)
    }

    /**
     * Picks the request code, MIME type and title from the action, or in MIX mode from the current
     * page. The request code later tells onActivityResult which media type came back.
     */
    private fun openChooser() {
        // Progress is shown before the chooser opens and is hidden again by onResume when the user
        // returns.
        showProgress()
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        var requestCode = REQUEST_PICK_PHOTO
        var requestDataType: String?
        var requestTips: String?

        if (action == ACTION_PICK_VIDEO || (action == ACTION_PICK_MIX && viewPager!!.getCurrentItem() == FRAGMENT_INDEX_VIDEO)) {
            requestCode = REQUEST_PICK_VIDEO
            requestDataType = "video/*"
            requestTips = "Select Video"
        } else if (action == ACTION_PICK_GIF || (action == ACTION_PICK_MIX && viewPager!!.getCurrentItem() == FRAGMENT_INDEX_GIF)) {
            // GIFs use ACTION_GET_CONTENT with image/gif; video and photo keep ACTION_PICK.
            intent.action = Intent.ACTION_GET_CONTENT
            requestCode = REQUEST_PICK_GIF
            requestDataType = "image/gif"
            requestTips = "Select Gif"
        } else {
            requestDataType = "image/*"
            requestTips = "Select Photo"
        }

        try {
            intent.type = requestDataType
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    requestTips
                ), requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.report(e)
        }
    }

    /**
     * Page changes are not tracked; openChooser reads currentItem directly when it needs it.
     */
    override fun onPageSelected(index: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Called by the fragments to finish. It builds the output list, fills in any missing URIs, and
     * picks between the conversion hook and plain delivery.
     */
    override fun onSelectionChanged() {
        if (busy) return

        var isNeedConverted = false //是否选择的图片或视频 有需要转格式的.
        val resultImageModels = getSelectedImages()
        val imageModels = ArrayList<ImageModel>()

        if (singleSelect) {
            // Takes the first item of the sorted selection.
            val imageModel = resultImageModels.get(0)
            if (imageModel.uri == null) {
                imageModel.uri = toUri(imageModel)
            }
            isNeedConverted = imageModel.needsConvert
            imageModels.add(imageModel)
            loadAllPages()
        } else {
            // Below minNum, a toast is shown and nothing is delivered. For example, with minNum 2
            // and one item picked, the screen stays open.
            if (resultImageModels.size < minNum) {
                LegacyPathUtils.showToast(this, getString(R.string.image_pick_min_nums, minNum))
                return
            }

            var isHaveVideo = false
            for (imageModel in resultImageModels) {
                if (null == imageModel.uri) {
                    imageModel.uri = toUri(imageModel)
                }
                // Any item whose type is 0 sets isHaveVideo.
                if (imageModel.type == 0) {
                    isHaveVideo = true
                }
                if (imageModel.needsConvert) {
                    isNeedConverted = true
                }
                imageModels.add(imageModel)
            }

            // For the video action with such an item, finishWithConvertedImages handles delivery
            // and the conversion check below is skipped.
            val needsExec = action == ACTION_PICK_VIDEO
            if (isHaveVideo && needsExec) {
                showProgress()
                finishWithConvertedImages(imageModels)
                return
            }
        }

        // If any item is flagged needsConvert, the overridable hook is called; otherwise the list
        // is delivered directly.
        if (isNeedConverted) {
            showProgress()
            onImagesSelected(imageModels)
        } else {
            finishWithImages(imageModels)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun canSelect(
        imageModel: ImageModel,
        myCacheImageLoader: ThumbnailLoader
    ): Boolean {

        if (busy) return false

        if (scrollView == null) return false
        val selectedCount = countSelected()
        if (selectedCount < maxNum) {
            val p = LayoutInflater.from(this).inflate(R.layout.collage_thumb, null)
            p.tag = (imageModel)
            val remove = p.findViewById(R.id.collage_remove) as ImageView
            remove.setOnClickListener(removeClickListener)
            val v = p.findViewById(R.id.collage_thumb) as ImageView
            v.scaleType = ImageView.ScaleType.CENTER_CROP
            val s = scrollView!!
            val size = s.height
            val lp = v.layoutParams
            // The thumbnail is a square at 70% of the strip height; for example, 100 px gives 70 x
            // 70.
            lp.height = (size * 0.7).toInt()
            lp.width = lp.height
            v.layoutParams = lp
            val video = p.findViewById(R.id.collage_is_video) as ImageView

            //cache
            if (imageModel.type == 1) {
                myCacheImageLoader
                    .load(
                        imageModel.id.toString(),
                        arrayOf<Any>(
                            1,
                            imageModel.id
                        ), v
                    )
                video.visibility = View.VISIBLE
            } else {
                myCacheImageLoader
                    .load(
                        imageModel.id.toString(),
                        arrayOf<Any>(
                            0,
                            imageModel.id,
                            imageModel.getSignature()
                        ), v
                    )
                video.visibility = View.GONE
            }

            this.thumbContainer!!.addView(p)
            this.thumbContainer!!.getViewTreeObserver()
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // After the container lays out the new child, the strip scrolls when the
                    // content passes screenWidth - thumbWidth. For example, with 1080, 90 and a
                    // width of 1200, it scrolls to 1200 - 1080 + 90 = 210.
                    override fun onGlobalLayout() {
                        thumbContainer!!.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                        val width = thumbContainer!!.getWidth()

                        if (width > screenWidth - thumbWidth) {
                            scrollView!!.scrollTo(width - screenWidth + thumbWidth, 0)
                        }

                        // The thumbnail is placed at the container's right edge, then slides its
                        // translation back to zero.
                        p.x = width.toFloat()
                        p.animate().translationX(0f).translationY(0f)
                    }
                })

            // Counts the item approved by this call on top of the existing total.
            val count = selectedCount + 1
            countButton?.setText("$count / $maxNum")
        } else {
            LegacyPathUtils.showToast(
                this,
                getString(R.string.image_exceed_max_num, maxNum)
            )

            return false
        }

        return true
    }

    override fun onPageScrolled(index: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The three chooser codes pass the returned URI to onUriPicked with the matching media type. A
     * cancelled or empty result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PICK_PHOTO -> {

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onUriPicked(data.data, MEDIA_TYPE_PHOTO)
                    }
                }
            }
            REQUEST_PICK_VIDEO -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onUriPicked(data.data, MEDIA_TYPE_VIDEO)
                    }
                }
            }
            REQUEST_PICK_GIF -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onUriPicked(data.data, MEDIA_TYPE_GIF)
                    }
                }
            }
            REQCODE_FOR_RESULT -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // When the editor or forward class reports INTENT_DONE_TO_FINISH, the flag
                        // is passed on to this activity's caller and the picker closes, so a chain
                        // of screens unwinds together.
                        if (data.getBooleanExtra(INTENT_DONE_TO_FINISH, false)) {
                            val intent = Intent()
                            intent.putExtra(INTENT_DONE_TO_FINISH, true)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Before permission is granted the adapter is null, so back simply finishes.
     */
    override fun onBackPressed() {
        if ((pagerAdapter == null) or (viewPager == null)) {
            finish()
            return
        }

        // Normal back runs only when the current fragment's restoreListLayout returns true.
        // Otherwise the picker stays open and only the title is reset.
        if ((pagerAdapter!!
                .getFragment(viewPager!!.currentItem)
                    as MultiPhotoSelectorFragment
                ).restoreListLayout()
        ) {
            super.onBackPressed()
        } else {
            this.setTitle(R.string.image_picker_choose_photo)
        }
    }

    /**
     * Branches on the clicked view's id to choose the collage type, after the minNum check and
     * after filling in any missing URIs.
     */
    fun onCollageBtnClick(view: android.view.View) {
        if (busy) return

        val resultImageModels = getSelectedImages()
        if (resultImageModels.size < minNum) {
            LegacyPathUtils.showToast(this, getString(R.string.image_pick_min_nums, minNum))
            return
        }

        for (imageModel in resultImageModels) {
            if (null == imageModel.uri) {
                imageModel.uri = toUri(imageModel)
            }
        }

        if (view.getId() == app.picker.R.id.collage_panel_default_btn) {
            startCollageActivity(resultImageModels, COLLAGE_TYPE_DEFAULT)
        } else if (view.getId() == app.picker.R.id.collage_panel_free_btn) {
            // Free collage falls back to the default type above 9 items; for example, 10 items
            // start DEFAULT, while 9 start FREE.
            if (resultImageModels.size > 9) {
                startCollageActivity(resultImageModels, COLLAGE_TYPE_DEFAULT)
            } else {
                startCollageActivity(resultImageModels, COLLAGE_TYPE_FREE)
            }
        } else if (view.getId() == app.picker.R.id.collage_panel_grid_btn) {
            startCollageActivity(resultImageModels, COLLAGE_TYPE_GRID)
        }
    }

    /**
     * Turns a URI that is not directly accessible into one that can be used, off the main thread.
     */
    class UriResolveTask(
        activity: MediaSelectorActivity,
        mode: Int
    ) : android.os.AsyncTask<android.net.Uri, Void, android.net.Uri?>() {

        /**
         * A weak reference means a running task does not keep a finished activity alive; if the
         * activity is gone, the result is dropped.
         */
        private val activityRef: WeakReference<MediaSelectorActivity>
        private val mode: Int

        init {
            activityRef = WeakReference(activity)
            this.mode = mode
        }

        override fun doInBackground(vararg uris: android.net.Uri): android.net.Uri? {
            if (uris.isNotEmpty()) {
                // Returns null for a URI that is already accessible. Otherwise it resolves the
                // URI, passing 1 for video mode and 0 for every other mode.
                return if (MediaPickerUtils.INSTANCE.isAccessibleUri(uris[0])) null else
                    MediaPickerUtils.INSTANCE.resolveToLocalUri(uris[0], if (mode == MEDIA_TYPE_VIDEO) 1 else 0)
            }
            return null
        }

        /**
         * Runs on the main thread, so it can hide progress and pass the result into the selector.
         */
        override fun onPostExecute(uri: android.net.Uri?) {
            val activity = activityRef.get()

            if (activity != null) {
                activity.hideProgress()
                activity.onUriPicked(uri, mode)
            }
        }
    }

    /**
     * Does nothing until initViews has found the progress bar.
     */
    private fun hideProgress() {
        if (progressBar != null) {
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
        }
    }

    private fun showProgress() {
        if (progressBar != null) {
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The screen width is read before initWithPermission because canSelect uses it for scrolling.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_selector)
        screenWidth = AppContext.getScreenWidth(this)
        val toolbar = this.findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // The decode options are set up here to use RGB_565.
        decodeOptions = BitmapFactory.Options()
        decodeOptions?.inPreferredConfig = Bitmap.Config.RGB_565
        initWithPermission()

        initLoader()
    }

    /**
     * Releases the banner before the activity is torn down.
     */
    override fun onDestroy() {
        if (previewLoader != null) {
            previewLoader?.destroy()
            previewLoader = null
        }

        super.onDestroy()
    }

    /**
     * 最终调用的地方
     */
    protected fun finishWithImages(imageModels: List<ImageModel>) {
        if (imageModels.isNotEmpty()) {
            runOnUiThread(fun() {
                deliverResult(imageModels)
            })
        }
    }

    /**
     * Adds no step of its own and delivers exactly as finishWithImages does.
     */
    protected fun finishWithConvertedImages(resultImageModels: List<ImageModel>) {
        finishWithImages(resultImageModels)
    }

    /**
     * The home button goes through the same back handling; every item returns true, so all menu
     * clicks count as handled.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Views are built only once storage is granted; if permission is denied, the screen stays
     * without a pager.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtils.isStorageGranted(this)) {
            initWithPermission()
        }
    }

    /**
     * Returning from the chooser, the editor or the forward class unlocks the screen and hides
     * progress.
     */
    override fun onResume() {
        super.onResume()
        hideProgress()
        busy = false
    }

    companion object {

        /**
         * Request codes for the chooser, one per media type; onActivityResult branches on them.
         */
        const val REQUEST_PICK_PHOTO = 1002
        const val REQUEST_PICK_VIDEO = 1001
        const val REQUEST_PICK_GIF = 1003

        /**
         * Pager positions, video first; they index getFragment and are compared with the pager's
         * currentItem.
         */
        const val FRAGMENT_INDEX_VIDEO = 0
        const val FRAGMENT_INDEX_PHOTO = 1
        const val FRAGMENT_INDEX_GIF = 2

        /**
         * Modes passed to the pager adapter and to onUriPicked.
         */
        const val MEDIA_TYPE_PHOTO = 1
        const val MEDIA_TYPE_VIDEO = 2
        const val MEDIA_TYPE_GIF = 3
        const val MEDIA_TYPE_MIX = 4

        /**
         * Used as maxNum when the extra is absent or there are no extras at all.
         */
        const val DEFAULT_MAX_NUM = 15

        /**
         * Extra keys shared with callers and with the activities this picker starts.
         */
        const val INTENT_COLLAGE_TYPE = "INTENT_COLLAGE_TYPE"
        const val INTENT_IMAGE_MODELS = "INTENT_IMAGE_MODELS"
        const val INTENT_PICK_MIN_NUM = "INTENT_PICK_MIN_NUM"
        const val INTENT_PICK_MAX_NUM = "INTENT_PICK_MAX_NUM"
        const val INTENT_DONE_TO_FINISH = "INTENT_DONE_TO_FINISH"

        const val COLLAGE_TYPE_DEFAULT = 1
        const val COLLAGE_TYPE_GRID = 2
        const val COLLAGE_TYPE_FREE = 3

        /**
         * Used both for the collage editor and for the forward class.
         */
        const val REQCODE_FOR_RESULT = 101

        /**
         * Intent actions read in initViews; any other value is treated as MIX.
         */
        const val ACTION_PICK_VIDEO = "ACTION_PICK_VIDEO"
        const val ACTION_PICK_PHOTO = "ACTION_PICK_PHOTO"
        const val ACTION_PICK_COLLAGE = "ACTION_PICK_COLLAGE"
        const val ACTION_PICK_MIX = "ACTION_PICK_MIX"
        const val ACTION_PICK_GIF = "ACTION_PICK_GIF"

        const val TAG: String = "MultiPhotoVideoSelectorActivity"
        /**
         * Extra holding the Class to forward the selection to.
         */
        public const val ACTION_FORWARD_ACTIVITY = "ACTION_FORWARD_ACTIVITY"
    }

}
