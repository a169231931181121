/*
 * Applies an asynchronously retrieved font to the given text view, skipping a null view, and logs
 * the failure reason code when retrieval fails.
 */
package app.texteditor

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import logging.Logger

class FontCallback(private val textView: TextView?) : ResourcesCompat.FontCallback() {

    override fun onFontRetrievalFailed(reason: Int) {
        Logger.logError("FragmentEditorText", "onFontRetrievalFailed:" + reason)
    }

    override fun onFontRetrieved(typeface: Typeface) {
        if (this.textView != null) {
            this.textView.typeface = typeface
        }
    }
}
