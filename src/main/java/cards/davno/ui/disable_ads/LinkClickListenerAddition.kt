/*
 * Copies a text as plain characters and puts back only its links, as spans that report clicks to a
 * LinkClickListener. For example, "Tap here" with a URLSpan over 4..8 becomes a new string with a
 * ClickableSpan over 4..8 that calls onLinkClicked(view, url). One shared instance is created on
 * the first getInstance call and reused after that.
 */
package cards.davno.ui.disable_ads

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class LinkClickListenerAddition private constructor() {
    /**
     * Calling toString drops every original span, including styling, so only the links re-added
     * below survive.
     */
    fun addListeners(text: CharSequence, listener: LinkClickListener): SpannableString =
            SpannableString(text.toString()).also { ss ->
                if (text is SpannableString) {
                    for (span in text.getSpans(0, text.length, ClickableSpan::class.java)) {
                        if (span is URLSpan) {
                            val start = text.getSpanStart(span)
                            val end = text.getSpanEnd(span)
                            val url = span.url

                            ss.setSpan(createSpan(listener, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }

    private fun createSpan(listener: LinkClickListener, url: String): ClickableSpan =
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    listener.onLinkClicked(textView, url)
                }

                // The default link drawing is kept, and the underline is forced on.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

    companion object {

        private var instance: LinkClickListenerAddition? = null

        fun getInstance(): LinkClickListenerAddition =
                instance ?: LinkClickListenerAddition()
                .also { instance = it }

    }
}
