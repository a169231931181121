package app.texteditor

import android.graphics.Typeface
import android.widget.TextView
import f0.h_2
import logging.Logger

class FontCallback(private val textView: TextView?) : h_2.d_2() {

    override fun d(reason: Int) {
        Logger.logError("FragmentEditorText", "onFontRetrievalFailed:" + reason)
    }

    override fun e(typeface: Typeface) {
        if (this.textView != null) {
            this.textView.typeface = typeface
        }
    }
}
