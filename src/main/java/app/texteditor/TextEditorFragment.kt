/*
 * Lets the user compose a line of styled text and export it as a PNG. A preview TextView mirrors
 * either a transparent EditText or a choice from a list of sample strings. Four stub panels are
 * inflated on first use and edit the preview: sample texts, font grid, text and background colour,
 * and shadow. The random and style buttons mix colour, font and a paint effect. onClick and the
 * list's last item set currentControl, and updateControlView shows the matching panel or the soft
 * keyboard; on done the preview's drawing cache is cropped, written to the cache folder and passed
 * with the text to the OnImageSavedListener.
 */
package app.texteditor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.LinearGradient
import android.graphics.MaskFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random

import app.collage.CollageResIds
import app.collage.Drawables
import app.collage.Ids
import app.collage.Layouts
import app.collage.StringIds
import app.display.ScreenInfo
import logging.Logger
import app.util2.AssetLoader
import app.util2.DateUtils
import app.util2.FileUtils
import app.util2.PathUtils

/**
 * Serves as click listener for every toolbar button wired in onViewCreated; any id other than
 * close, done and random is stored as the current control.
 */
class TextEditorFragment : Fragment(), View.OnClickListener {

    /**
     * Receives the absolute path of each written PNG and the preview's text at save time;
     * registered through setImageListener.
     */
    interface OnImageSavedListener {
        fun onImageSaved(imagePath: String?, text: String?)
    }
    /**
     * Set fully transparent in setupSampleText: it keeps focus and receives keystrokes while
     * sampleTextView shows the result.
     */
    private var inputEditText: EditText? = null
    private var sampleTextView: TextView? = null
    private var listButton: ImageButton? = null
    private var gridButton: ImageButton? = null
    private var colorButton: ImageButton? = null
    private var shadowButton: ImageButton? = null
    /**
     * Each stub is inflated at most once per view hierarchy, the first time its control is chosen;
     * the inflated roots go into the four fields below and are cleared in onDestroyView.
     */
    private var listStub: ViewStub? = null
    private var gridStub: ViewStub? = null
    private var colorStub: ViewStub? = null
    private var shadowStub: ViewStub? = null
    private var fontListView: View? = null
    private var fontGridView: View? = null
    private var textColorPanel: View? = null
    private var shadowPanel: View? = null
    /**
     * Decor view height minus the bottom of the visible frame, recomputed on every global layout
     * pass; used to grow the top layout.
     */
    private var keyboardHeight = 0

    // true once a font file picked by the user is applied; randomizeStyle then keeps the font
    private var usingCustomFont = false
    /**
     * Built once in setupSampleText; the list panel shows these in order and treats the last entry
     * as the switch to keyboard input.
     */
    private var sampleTexts: Array<String>? = null
    /**
     * Palette image shared by the text colour, background and shadow pickers; colours are read
     * from row 10 at the touched column.
     */
    private var paletteBitmap: Bitmap? = null
    /**
     * View id of the active control, compared against the toolbar button ids in updateControlView.
     */
    private var currentControl = 0
    /**
     * Appended to the PNG name so each successful save in this instance writes a new file.
     */
    private var imageCounter = 0
    private var textWatcher: TextWatcher? = null
    private var selectedFont: FontItem? = null
    /**
     * Filled once by loadFontList in the order user-folder fonts, asset fonts, resource fonts; the
     * grid, the default choice and randomizeStyle all index into it.
     */
    private val fontList: MutableList<FontItem> = ArrayList()
    /**
     * Current shadow settings, reapplied together whenever one shadow control changes, so changing
     * one keeps the others.
     */
    private var shadowColor = 0
    private var shadowDx = 0
    private var shadowDy = 0
    private var shadowRadius = 0f
    /**
     * Colour picked on the background palette; only its RGB is used, combined with backgroundAlpha
     * when the background is set.
     */
    private var backgroundColor = 0
    private var backgroundAlpha = 0
    /**
     * Text restored into the preview on resume; replaced by every keystroke.
     */
    private var sampleText: String? = null
    /**
     * Optional start text read from the arguments in onCreate; a non-empty value replaces the
     * default sample.
     */
    private var inputText: String? = null
    private var imageListener: OnImageSavedListener? = null
    /**
     * Colours for the gradient effect; shuffled in place on every use, so the order carries over
     * and changes between calls.
     */
    private val gradientColors = intArrayOf(-65536,
        -65281,
        -16711936,
        -7829368,
        -16776961,
        -256,
        -1)
    private val random = Random()
    /**
     * Light direction reused by applyEmbossEffect; each component is refilled with a value in [0,
     * 1).
     */
    private val embossLight = FloatArray(3)

    /**
     * Requires the drawing cache enabled in setupSampleText. The strip width is the text bounds
     * plus 20 pixels, clamped to the cache width, and is centred horizontally: bounds 180 wide in
     * a 400-wide cache give subWidth 200 and offsetX 100. An empty preview or a detached fragment
     * returns with no side effects.
     */
    private fun saveTextImage() {
        if (context == null || sampleTextView == null || sampleTextView!!.text == null || sampleTextView!!.text.isEmpty()) {
            return
        }
        val bounds = Rect()
        val textPaint = sampleTextView!!.paint
        val text = sampleTextView!!.text.toString()
        textPaint.getTextBounds(text, 0, sampleTextView!!.text.length, bounds)
        val textCache = sampleTextView!!.drawingCache
        if (textCache != null) {
            // Adds 10 pixels of margin on each side of the measured text.
            var subWidth = bounds.width() + 20
            if (subWidth > textCache.width) {
                subWidth = textCache.width
            }
            var offsetX = textCache.width / 2 - subWidth / 2
            if (offsetX < 0) {
                offsetX = 0
            }
            val subBitmap = Bitmap.createBitmap(textCache, offsetX, 0, subWidth, textCache.height)
            val fileName = "text_" + imageCounter + ".png"
            val file = FileUtils.getCacheFile(fileName)
            try {
                FileOutputStream(file!!.absolutePath).use {
                    subBitmap.compress(Bitmap.CompressFormat.PNG,
                        100,
                        it)
                }
                if (imageListener != null) {
                    imageListener!!.onImageSaved(file.absolutePath,
                        if (sampleTextView!!.text != null) sampleTextView!!.text.toString() else null)
                }
                // The counter only advances after the write and callback, so a failed write reuses
                // the same name next time.
                imageCounter++
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // On a failed open the keyboard stays and the fragment is not popped.
                return
            }
        } else {
            Logger.e(TAG, "Text bitmap is null.")
        }
        // Also reached after a logged null cache; through hideKeyboard it pops the back stack,
        // closing the editor.
        hideKeyboard()
    }

    /**
     * Picks a random colour and offsets while keeping the current radius. Each offset is
     * nextFloat()*2max - max, a value in [-max, max) truncated toward zero: 0.75 with max 30 gives
     * 15.
     */
    private fun applyShadowEffect() {
        sampleTextView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        shadowColor = randomColor()
        shadowDx = (random.nextFloat() * maxShadowValue * 2 - maxShadowValue).toInt()
        shadowDy = (random.nextFloat() * maxShadowValue * 2 - maxShadowValue).toInt()
        sampleTextView?.setShadowLayer(
            shadowRadius, shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)
    }

    /**
     * Switches the preview to a software layer before setting the mask filter. Ambient falls in
     * [0, 1), specular in [5, 15) and blur in [2, 10).
     */
    private fun applyEmbossEffect() {
        sampleTextView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        embossLight[0] = random.nextFloat()
        embossLight[1] = random.nextFloat()
        embossLight[2] = random.nextFloat()
        val ambient = random.nextFloat()
        val specular = 5 + random.nextFloat() * 10
        val blur = 2 + random.nextFloat() * 8
        val maskFilter: MaskFilter = EmbossMaskFilter(embossLight, ambient, specular, blur)
        sampleTextView!!.paint.maskFilter = maskFilter
    }

    /**
     * Builds a mirrored linear gradient over the freshly shuffled colours, running from y 0 to the
     * view's width, then rotates the shader 90 degrees. The shader hides the solid text colour
     * until a colour pick, a shadow change or randomizeStyle clears it.
     */
    private fun applyGradientEffect() {
        sampleTextView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        shuffle(gradientColors)
        val shader: Shader = LinearGradient(0f,
            0f,
            0f,
            sampleTextView!!.width.toFloat(),
            gradientColors, null, Shader.TileMode.MIRROR)
        val matrix = Matrix()
        matrix.setRotate(90f)
        shader.setLocalMatrix(matrix)
        if (sampleTextView != null) sampleTextView!!.paint.shader = shader
    }

    /**
     * Close, done and random act at once; any other id becomes the current control. A new panel
     * button therefore needs setOnClickListener(this) plus a branch in updateControlView.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == Ids.btn_close) {
            hideKeyboard()
        } else if (viewId == Ids.btn_done) {
            saveTextImage()
        } else if (viewId == Ids.btn_random) {
            randomizeStyle()
        } else {
            currentControl = viewId
            updateControlView()
        }
    }

    /**
     * Besides hiding the keyboard, it pops the activity's fragment back stack, which is how close
     * and done leave the editor. Does nothing when detached or before the input view exists.
     */
    private fun hideKeyboard() {
         if (context != null && inputEditText != null) {
             requireActivity().supportFragmentManager.popBackStack()
             val mgr = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
             mgr.hideSoftInputFromWindow(inputEditText!!.windowToken, 0)
         }
     }

    /**
     * Applies a font file returned from the picker to the preview, then copies it into the
     * external "fonts" location from FileUtils unless a file of that name is already there. A null
     * uri or unresolved path returns early; any other failure is printed and ignored.
     */
    private fun loadCustomFont(fontUri: Uri?) {
        Logger.d("FragmentEditorText", "handleCustomFont")
        if (fontUri == null) {
            return
        }
        val fontPath = PathUtils.getPath(fontUri)
        Logger.d("FragmentEditorText", "$fontUri $fontPath")
        if (fontPath == null) {
            return
        }
        try {
            val typeface = Typeface.createFromFile(fontPath)
            sampleTextView?.typeface = typeface
            // Keeps randomizeStyle from replacing this font; choosing a grid font clears the flag.
            usingCustomFont = true
            val index = fontPath.lastIndexOf("/")
            if (index != -1) {
                val fileName = fontPath.substring(index + 1)
                val dst = FileUtils.getExternalFile("fonts", fileName, false)
                if (!dst.exists()) {
                    val destUri = Uri.fromFile(dst)
                    FileUtils.copyUriToUri(fontUri, destUri)
                    Logger.d("FragmentEditorText", "copy file $destUri")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the text palette, the background palette and the alpha seek bar. A touch x is scaled
     * to a palette column: x 120 on a 480-wide sampler with a 600-wide palette reads column 150.
     * Only columns 1 to width-1 are sampled. The marker follows the finger through a left margin
     * centred on x.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTextColorPanel(v: View) {
        if (paletteBitmap == null) {
            paletteBitmap =
                BitmapFactory.decodeResource(requireActivity().resources, Drawables.color_palette)
        }
        val colorSampler = v.findViewById<View>(Ids.text_color_sampler)
        val colorPicker = v.findViewById<View>(Ids.text_color_picker)
        val bgAlphaSampler = v.findViewById<View>(Ids.bg_color_sampler)
        val bgAlphaPicker = v.findViewById<View>(Ids.bg_color_picker)
        val params = colorPicker.layoutParams as LinearLayout.LayoutParams
        val paletteW = paletteBitmap!!.width
        colorSampler.setOnTouchListener(OnTouchListener { view2, motionEvent ->
            val x = motionEvent.x
            params.leftMargin = x.toInt() - colorPicker.width / 2
            colorPicker.layoutParams = params
            val scaleX = (x / view2.width * paletteW).toInt()
            if (scaleX in 1 until paletteW) {
                val textColor = paletteBitmap!!.getPixel(scaleX, 10)
                Logger.d("FragmentEditorText", "setTextColor: $textColor")
                // Drops any gradient shader so the solid colour becomes visible.
                sampleTextView?.paint?.shader = null
                sampleTextView!!.setTextColor(textColor)
            }
            true
        })
        val params3 = bgAlphaPicker.layoutParams as LinearLayout.LayoutParams
        bgAlphaSampler.setOnTouchListener(OnTouchListener { view, motionEvent ->
            val x = motionEvent.x
            params3.leftMargin = x.toInt() - colorPicker.width / 2
            bgAlphaPicker.layoutParams = params3
            val scaleX = (x / view.width * paletteW).toInt()
            if (scaleX in 1 until paletteW) {
                backgroundColor = paletteBitmap!!.getPixel(scaleX, 10)
                // Puts the stored alpha in the top byte over the picked RGB: alpha 178 with colour
                // 0x112233 gives 0xB2112233.
                val alphaColor = backgroundAlpha shl 24 or (backgroundColor and 0x00FFFFFF)
                Logger.d("FragmentEditorText", "color setBackgroundColor: $alphaColor")
                sampleTextView!!.setBackgroundColor(alphaColor)
            }
            true
        })
        // Parks the background marker off to the left until the first touch.
        params3.leftMargin = -100
        bgAlphaPicker.layoutParams = params3
        val alphaSeekBar = v.findViewById<SeekBar>(Ids.bg_alpha_seekbar)
        alphaSeekBar.setPadding(0, 0, 0, 0)
        val changeListener: OnSeekBarChangeListener = object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // The bar measures transparency percent, so progress is inverted: progress 30
                // gives 255*70/100 = 178.
                backgroundAlpha = (255.0f * (100 - i).toFloat() / 100).toInt()
                val alphaColor = backgroundAlpha shl 24 or (backgroundColor and 0x00FFFFFF)
                Logger.d("FragmentEditorText", "alpha setBackgroundColor: $alphaColor")
                sampleTextView!!.setBackgroundColor(alphaColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

        // Inverse of the mapping above, so the bar starts in step with the alpha: alpha 255 gives
        // progress 0.
        alphaSeekBar.progress = 100 - (1.0f * backgroundAlpha / 255 * 100).toInt()
        alphaSeekBar.setOnSeekBarChangeListener(changeListener)
    }

    /**
     * Binds the preview and input, sets up keyboard-height tracking and the text watcher, and
     * resets the style defaults. It must run before any panel setup, since the panels read
     * sampleTexts, fontList and sampleTextView. The watcher is only attached in onResume and
     * removed in onPause.
     */
    private fun setupSampleText(v: View) {
        sampleTextView = v.findViewById<View>(Ids.sample_text) as TextView?
        sampleTextView?.isDrawingCacheEnabled = true
        inputEditText = v.findViewById<View>(Ids.input_text) as EditText?
        inputEditText?.alpha = 0f
        val topLayout = v.findViewById<FrameLayout>(Ids.top_layout)
        // Runs on every layout pass and only ever grows the top layout: its height becomes the
        // keyboard height minus the system bar height from ScreenInfo.
        v.viewTreeObserver.addOnGlobalLayoutListener {
            if (context == null) {
                return@addOnGlobalLayoutListener
            }
            val r = Rect()
            val rootView = requireActivity().window.decorView
            rootView.getWindowVisibleDisplayFrame(r)
            keyboardHeight = rootView.height - r.bottom
            Logger.d("FragmentEditorText", "rootView.height:" + rootView.height)
            Logger.d("FragmentEditorText", "r.bottom:" + r.bottom + " r.top:" + r.top)
            Logger.d("FragmentEditorText", "Keyboard height: $keyboardHeight")
            val lp = topLayout.layoutParams as LinearLayout.LayoutParams
            Logger.d("FragmentEditorText", "lp.height:" + lp.height)
            if (lp.height < keyboardHeight) {
                lp.height = keyboardHeight - ScreenInfo.getSystemBarHeight(requireActivity())
                Logger.d("FragmentEditorText", "lp.height:" + lp.height)
                topLayout.layoutParams = lp
            }
        }

        // listen to keyboard input
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence,
                                           i: Int,
                                           i1: Int,
                                           i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence,
                                       i: Int,
                                       i1: Int,
                                       i2: Int) {
                Logger.d("FragmentEditorText", "onTextChanged:$charSequence")
                sampleText = charSequence.toString()
                // Each change replaces the whole preview text with the input box contents.
                sampleTextView?.text = sampleText
            }

            override fun afterTextChanged(editable: Editable) {
            }
        }
        // Built once, so the dates are those of first setup. Index 1, the medium date-time, is the
        // default; "Keyboard" last acts as the list's keyboard switch.
        if (sampleTexts == null) {
            sampleTexts = arrayOf(DateFormat.getDateInstance(DateFormat.SHORT).format(Date()),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Date()),
                requireActivity().getString(StringIds.default_text),
                DateUtils.getGreeting(),
                "Followme",
                "Keyboard")
        }
        sampleText = if (inputText != null && "" != inputText) {
            inputText
        } else {
            sampleTexts!![1]
        }
        // Alpha starts opaque, but the preview background is set to 0, so the stored colour only
        // shows after a palette touch or an alpha change.
        backgroundAlpha = 255
        backgroundColor = -0xff0100
        sampleTextView?.setBackgroundColor(0)
        loadFontList()
        // default one
        selectedFont = fontList[minOf(5, fontList.size - 1)]
        applyFont(sampleTextView, selectedFont)
        // These initial shadow values are only stored; no shadow layer is applied until a shadow
        // control or effect runs.
        shadowRadius = 5.0f
        shadowDx = 8
        shadowDy = 8
        shadowColor = -65536
    }

    /**
     * Sets up the font grid. Type 2 (resource) fonts show a preview PNG from assets by name, while
     * types 1 and 3 render sample text in their own font. Clicking a cell selects its font, clears
     * the custom flag and rebinds the grid to move the highlight. The floating button asks for a
     * TTF under request code 5001, answered in onActivityResult.
     */
    private fun setupFontGrid(v: View) {
        val fontGrid = v.findViewById<GridView>(Ids.font_grid)
        val addFontView = v.findViewById<View>(Ids.add_font)
        val addFontButton = addFontView as FloatingActionButton
        val fontGridAdapter: BaseAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return fontList.size
            }

            override fun getItem(i: Int): Any? {
                return null
            }

            override fun getItemId(i: Int): Long {
                return i.toLong()
            }

            override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
                if (i >= fontList.size) {
                    return View(context)
                }
                val item: FontItem = fontList[i]
                // A recycled view is reused only when its class matches the needed cell kind;
                // otherwise a new view is created.
                return (if (item.type == 2) {
                    val imageView = (convertView as? ImageView ?: ImageView(
                        context)) as ImageView
                    val bitmap: Bitmap?
                    bitmap = AssetLoader.load("fonts_preview/" + item.name + ".png", 1)
                    imageView.setImageBitmap(bitmap)
                    imageView.setPadding(0, 0, 0, 0)
                    imageView
                } else if (item.type == 1 || item.type == 3) {
                    val txt2 = convertView as? TextView ?: TextView(context).also {
                        it.gravity = Gravity.CENTER
                        it.setLines(1)
                        it.maxLines = 1
                    }
                    applyFont(txt2, item)
                    txt2.text = "ABCabc123"
                    txt2.setPadding(0, 30, 0, 30)
                    txt2
                } else {
                    View(context)
                }).also {
                    // The background is reset on every bind, so recycled cells lose any earlier
                    // highlight.
                    it.setBackgroundColor(if (fontList[i] == selectedFont) -0x5f000001 else 0)
                }
            }
        }
        fontGrid.adapter = fontGridAdapter
        fontGrid.onItemClickListener =
            OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                selectedFont = fontList[i]
                usingCustomFont = false
                fontGridAdapter.notifyDataSetChanged()
                applyFont(sampleTextView, selectedFont)
            }
        addFontButton.setOnClickListener(OnClickListener { view ->
            val add = Intent(Intent.ACTION_GET_CONTENT)
            add.type = "font/ttf" //MIME type of file to get
            try {
                // The request code must match the check in onActivityResult.
                startActivityForResult(add, 5001)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * v is the inflated stub root and is cast to a ListView; the local fontList here is that view,
     * not the font field.
     */
    private fun setupFontList(v: View) {
        val fontAdapter: ArrayAdapter<String> =
            ArrayAdapter(requireActivity(),
                android.R.layout.simple_list_item_1,
                sampleTexts!!)
        val fontList = v as ListView
        fontList.adapter = fontAdapter
        fontList.onItemClickListener =
            OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                // the last item of the list switches to keyboard input
                if (i == sampleTexts!!.size - 1) {
                    currentControl = Ids.btn_keyboard
                    updateControlView()
                } else {
                    // Changes only the preview, not sampleText, so onResume puts back the last
                    // typed or default text.
                    sampleTextView?.text = sampleTexts!![i]
                }
            }
    }

    /**
     * Wires the shadow palette and the two offset seek bars. Every change clears the mask filter
     * and shader, so the shadow is drawn under plain text.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupShadowPanel(v: View) {
        if (paletteBitmap == null) {
            paletteBitmap = BitmapFactory
                .decodeResource(requireActivity().resources, Drawables.color_palette)
        }
        val colorPicker = v.findViewById<View>(Ids.shadow_color_picker)
        val colorSampler = v.findViewById<View>(Ids.shadow_color_sampler)
        val params: LinearLayout.LayoutParams = colorPicker.layoutParams as LinearLayout.LayoutParams
        val bitmapWidth = paletteBitmap!!.width
        colorSampler.setOnTouchListener(OnTouchListener { view, motionEvent ->
            val x = motionEvent.x
            params.leftMargin = x.toInt() - colorPicker.width / 2
            colorPicker.layoutParams = params
            val realX = (x / view.width * bitmapWidth).toInt()
            if (realX in 1 until bitmapWidth) {
                shadowColor = paletteBitmap!!.getPixel(realX, 10)
                if (sampleTextView != null) {
                    sampleTextView!!.paint.maskFilter = null
                    sampleTextView!!.paint.shader = null
                    sampleTextView!!.setShadowLayer(shadowRadius,
                        shadowDx.toFloat(),
                        shadowDy.toFloat(),
                        shadowColor)
                }
            }
            true
        })
        params.leftMargin = -100
        colorPicker.layoutParams = params
        val l: OnSeekBarChangeListener = object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                val id = seekBar.id
                Logger.d("FragmentEditorText", "shadow onProgressChanged:$i")
                // horizontal and vertical
                if (id == Ids.shadow_h_seekbar) {
                    // Progress 50 means zero offset: with max 30, progress 75 gives 15 and
                    // progress 0 gives -30.
                    shadowDx = ((i - 50) * 1.0f / 50 * maxShadowValue).toInt()
                } else if (id == Ids.shadow_v_seekbar) {
                    shadowDy = ((i - 50) * 1.0f / 50 * maxShadowValue).toInt()
                }
                sampleTextView!!.paint.maskFilter = null
                sampleTextView!!.paint.shader = null
                sampleTextView!!.setShadowLayer(shadowRadius,
                    shadowDx.toFloat(),
                    shadowDy.toFloat(),
                    shadowColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

        val horizontalSeekBar = v.findViewById<SeekBar>(Ids.shadow_h_seekbar)
        val verticalSeekBar = v.findViewById<SeekBar>(Ids.shadow_v_seekbar)
        // Inverse mapping so the bars start at the current offsets: shadowDx 8 with max 30 gives
        // 8/30*50+50, truncated to 63.
        horizontalSeekBar.progress = (shadowDx * 1.0f / maxShadowValue * 50 + 50).toInt()
        verticalSeekBar.progress = (shadowDy * 1.0f / maxShadowValue * 50 + 50).toInt()
        horizontalSeekBar.setOnSeekBarChangeListener(l)
        verticalSeekBar.setOnSeekBarChangeListener(l)
    }

    /**
     * Resource, file and asset fonts all arrive through the same callback, which sets the typeface
     * on the given view.
     */
    private fun applyFont(view: TextView?, item: FontItem?) {
        loadTypeface(item, TextViewFontCallback(view))
    }

    /**
     * A null view is allowed; a failed retrieval leaves the current typeface unchanged.
     */
    private class TextViewFontCallback constructor(private val textView: TextView?) :
        ResourcesCompat.FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) {
            textView?.typeface = typeface
        }

        override fun onFontRetrievalFailed(reason: Int) {}
    }

    /**
     * A null item or an unknown type does nothing. Resource and custom-folder errors are caught,
     * but asset loading is not wrapped, so a missing asset throws to the caller.
     */
    private fun loadTypeface(item: FontItem?, callback: ResourcesCompat.FontCallback) {
        if (item == null) {
            return
        }
        when (item.type) {
            FontItem.TYPE_FONT_RESOURCES -> try {
                ResourcesCompat.getFont(requireContext(),
                    item.resourceId,
                    callback, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            FontItem.TYPE_FONT_CUSTOM_FOLDER -> try {
                callback.onFontRetrieved(Typeface.createFromFile(item.path))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            FontItem.TYPE_FONT_ASSET_FOLDER -> callback.onFontRetrieved(Typeface.createFromAsset(requireActivity()
                .assets,
                "fonts/" + item.path))
            else -> {
            }
        }
    }

    /**
     * Runs once per fragment instance: fontList outlives view recreation, and a non-empty list
     * returns at once.
     */
    private fun loadFontList() {
        if (fontList.size != 0) {
            return
        }
        val dir: File? = requireActivity().getExternalFilesDir("fonts")
        if (dir != null && dir.exists()) {
            val fileList = dir.listFiles()
            if (fileList != null) {
                for (file in fileList) {
                    val item: FontItem = FontItem()
                    item.type = FontItem.TYPE_FONT_CUSTOM_FOLDER
                    item.path = file.absolutePath
                    fontList.add(item)
                }
            }
        }
        val fontNames = requireActivity().assets.list("fonts")
        if (fontNames != null) {
            for (fontName in fontNames) {
                val item: FontItem = FontItem()
                item.type = FontItem.TYPE_FONT_ASSET_FOLDER
                item.path = fontName
                fontList.add(item)
            }
        }
        loadPreloadedFonts()
    }

    /**
     * Pairs two parallel arrays: a typed array of font resource ids found by name, and a string
     * array of their paths. Each name is cut between "font/" and ".xml", so "res/font/abc.xml"
     * gives "abc". A zero identifier returns before adding anything. Entries with id 0 are skipped
     * while the indices stay paired.
     */
    private fun loadPreloadedFonts() {
        val resourceId = resources
            .getIdentifier("preloaded_fonts", "array", requireContext().packageName)
        val fontNamesRaw = resources.getStringArray(CollageResIds.preloaded_fonts)
        if (resourceId == 0) {
            return
        }
        if (fontNamesRaw.isNotEmpty()) {
            val fontResources = resources.obtainTypedArray(resourceId)
            val n = fontResources.length()
            for (i in 0 until n) {
                val fontId = fontResources.getResourceId(i, 0)
                if (fontId != 0) {
                    val item: FontItem = FontItem()
                    item.type = FontItem.TYPE_FONT_RESOURCES
                    item.resourceId = fontId
                    val start = fontNamesRaw[i].indexOf("font/", 0, true) + 5
                    val end = fontNamesRaw[i].indexOf(".xml", 0, true)
                    val name = fontNamesRaw[i].substring(start, end)
                    item.name = name
                    fontList.add(item)
                }
            }
            fontResources.recycle()
        }
    }

    /**
     * Opaque colour with each RGB channel drawn from 0 to 255.
     */
    private fun randomColor(): Int {
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }

    /**
     * Sets a random text colour. The background is re-rolled only once backgroundColor differs
     * from its default. The font is re-rolled unless a custom font is active. Shadow, mask filter
     * and shader are cleared, then one effect is applied: nextInt(4) yields 0 to 3, so a gradient
     * follows for 0 to 2 and a shadow for 3.
     */
    private fun randomizeStyle() {
        val textColor = randomColor()
        sampleTextView?.setTextColor(textColor)
        // Since the default background is green color
        if (backgroundColor != -0xff0100) {
            backgroundColor = randomColor()
            sampleTextView?.setBackgroundColor(backgroundColor)
        }
        if (!usingCustomFont) {
            selectedFont = fontList[random.nextInt(fontList.size)]
            applyFont(sampleTextView, selectedFont)
        }
        sampleTextView?.setShadowLayer(0f, 0f, 0f, 0)
        sampleTextView?.paint?.maskFilter = null
        sampleTextView?.paint?.shader = null
        val value = random.nextInt(4)
        Logger.d("FragmentEditorText", "value:$value")
        when (value) {
            0, 1, 2 -> {
                applyGradientEffect()
            }
            3 -> {
                applyShadowEffect()
            }
            4 -> {
                applyEmbossEffect()
            }
            else -> {}
        }
    }

    /**
     * maxShadowValue lives in the companion, so all instances share it, and each onCreate
     * recomputes it as 1.5% of the ScreenInfo size value; a value of 1080 gives 16.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scale = ScreenInfo.getScreenSize(requireActivity())
        maxShadowValue = (scale * 0.015).toInt()
        if (arguments != null) {
            if (requireArguments().getString("BUNDLE_INPUT_TEXT") != null) {
                inputText = requireArguments().getString("BUNDLE_INPUT_TEXT")
            }
        }
        Logger.d("FragmentEditorText", "onCreate() MAX_SHADOW_V:$maxShadowValue")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        Logger.d("FragmentEditorText", "onCreateView() Starts")
        return inflater.inflate(Layouts.fragment_editor_text, container, false)
    }

    /**
     * Wires the buttons, then runs setupSampleText, then looks up the stubs. The control starts as
     * the keyboard, which onResume's updateControlView then shows.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        v.findViewById<View>(Ids.btn_close).setOnClickListener(this)
        v.findViewById<View>(Ids.btn_done).setOnClickListener(this)
        v.findViewById<View>(Ids.btn_random).setOnClickListener(this)
        v.findViewById<ImageButton>(Ids.btn_keyboard).setOnClickListener(this)
        listButton = v.findViewById(Ids.btn_text_list)
        listButton?.setOnClickListener(this)
        gridButton = v.findViewById(Ids.btn_fonts)
        gridButton?.setOnClickListener(this)
        colorButton = v.findViewById(Ids.btn_color)
        colorButton?.setOnClickListener(this)
        shadowButton = v.findViewById(Ids.btn_shadow)
        shadowButton?.setOnClickListener(this)
        v.findViewById<ImageButton>(Ids.btn_style).setOnClickListener(this)
        setupSampleText(v)
        listStub = v.findViewById(Ids.stub_text_list)
        gridStub = v.findViewById(Ids.stub_fonts)
        colorStub = v.findViewById(Ids.stub_color)
        shadowStub = v.findViewById(Ids.stub_shadow)
        currentControl = Ids.btn_keyboard
        Logger.d("FragmentEditorText", "onCreateView() Ends")
    }

    /**
     * Drops the inflated panel roots so the next view creation inflates again from the new stubs.
     */
    override fun onDestroyView() {
        fontListView = null
        fontGridView = null
        textColorPanel = null
        shadowPanel = null
        super.onDestroyView()
    }

    /**
     * The input is cleared before the watcher is attached, so clearing does not overwrite
     * sampleText. The preview is then restored and the active control shown.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("FragmentEditorText", "onResume()")
        inputEditText?.setText("")
        inputEditText?.addTextChangedListener(textWatcher)
        Logger.d("FragmentEditorText", "sampleText:$sampleText")
        sampleTextView?.text = sampleText
        updateControlView()
    }

    /**
     * Pairs with the add in onResume, so resuming never stacks duplicate watchers.
     */
    override fun onPause() {
        super.onPause()
        Logger.d("FragmentEditorText", "onPause()")
        inputEditText?.removeTextChangedListener(textWatcher)
    }

    // Fisher-Yates shuffle in place
    private fun shuffle(array: IntArray) {
        // Each position i, from the end down to 1, swaps with a random index from 0 to i.
        var index: Int
        var temp: Int
        for (i in array.size - 1 downTo 1) {
            index = random.nextInt(i + 1)
            temp = array[index]
            array[index] = array[i]
            array[i] = temp
        }
    }

    /**
     * Style is an action, not a panel: it randomizes and returns, leaving the visible panel as it
     * was. Otherwise all panels and button highlights are cleared first. Then either the keyboard
     * is shown, or one panel is inflated if needed, set up, made visible and its button
     * highlighted. An unmatched id leaves everything hidden with the keyboard closed.
     */
    private fun updateControlView() {
        Logger.d("FragmentEditorText", "updateControlView()")
        if (currentControl == Ids.btn_style) {
            randomizeStyle()
            return
        }
        if (fontListView != null) fontListView!!.visibility = View.GONE
        if (fontGridView != null) fontGridView!!.visibility = View.GONE
        if (textColorPanel != null) textColorPanel!!.visibility = View.GONE
        if (shadowPanel != null) shadowPanel!!.visibility = View.GONE
        listButton?.background = null
        gridButton?.background = null
        colorButton?.background = null
        shadowButton?.background = null
        if (currentControl == Ids.btn_keyboard) {
            inputEditText?.requestFocus()
            showSoftInput(true)
        } else {
            showSoftInput(false)
            if (currentControl == Ids.btn_text_list) {
                if (fontListView == null) {
                    fontListView = listStub?.inflate()
                    if (fontListView != null) {
                        setupFontList(fontListView!!)
                    }
                }
                fontListView?.visibility = View.VISIBLE
                if (listButton != null) {
                    listButton!!.setBackgroundResource(Drawables.bg_selected_button)
                }
            } else if (currentControl == Ids.btn_fonts) {
                if (fontGridView == null) {
                    fontGridView = gridStub?.inflate()
                    if (fontGridView != null) {
                        setupFontGrid(fontGridView!!)
                    }
                }
                fontGridView?.visibility = View.VISIBLE
                if (gridButton != null) {
                    gridButton!!.setBackgroundResource(Drawables.bg_selected_button)
                }
            } else if (currentControl == Ids.btn_color) {
                if (textColorPanel == null) {
                    textColorPanel = colorStub?.inflate()
                    if (textColorPanel != null) {
                        setupTextColorPanel(textColorPanel!!)
                    }
                }
                textColorPanel?.visibility = View.VISIBLE
                if (colorButton != null) {
                    colorButton!!.setBackgroundResource(Drawables.bg_selected_button)
                }
            } else if (currentControl == Ids.btn_shadow) {
                if (shadowPanel == null) {
                    shadowPanel = shadowStub?.inflate()
                    if (shadowPanel != null) {
                        setupShadowPanel(shadowPanel!!)
                    }
                }
                shadowPanel?.visibility = View.VISIBLE
                if (shadowButton != null) {
                    shadowButton!!.setBackgroundResource(Drawables.bg_selected_button)
                }
            }
        }
    }

    /**
     * Works through the input box either way; for showing, updateControlView requests focus first.
     */
    private fun showSoftInput(isShow: Boolean) {
        Logger.d("FragmentEditorText", "showSoftInput() isShow:$isShow")
        val mgr = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isShow) {
            mgr.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            mgr.hideSoftInputFromWindow(inputEditText?.windowToken, 0)
        }
    }

    /**
     * A null listener is allowed; saves then only write the file.
     */
    fun setImageListener(listener: OnImageSavedListener?) {
        imageListener = listener
    }

    /**
     * Only request 5001 is handled here; a cancelled result or one without data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("FragmentEditorText", "onActivityResult()")
        if (requestCode == 5001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val fontUri = data.data
                loadCustomFont(fontUri)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * type holds one of the constants below. path is an absolute file for custom fonts and a name
     * under "fonts/" for asset fonts; resourceId and name are set for resource fonts.
     */
    class FontItem {
        var type = 0
        var path: String? = null
        var resourceId = 0
        var name: String? = null

        companion object {
            const val TYPE_FONT_RESOURCES = 2
            const val TYPE_FONT_ASSET_FOLDER = 1
            const val TYPE_FONT_CUSTOM_FOLDER = 3
        }
    }

    companion object {
        private const val TAG = "FragmentEditorText"
        /**
         * Default offset limit, replaced in every onCreate.
         */
        private var maxShadowValue = 30
    }
}
