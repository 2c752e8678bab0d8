package cards.davno.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps the text of editText within maxLines lines: an edit that adds a line beyond the limit is
 * undone.
 */
class LimitedLinesWatcher(
    private val editText: EditText,
    private val maxLines: Int
) : TextWatcher {

    private var textBefore: String = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        textBefore = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (countLines(s) <= maxLines) return

        // Text that was already too long (set from outside) is cut to its first lines instead.
        val allowedText = if (countLines(textBefore) <= maxLines) textBefore
            else s.split('\n').take(maxLines).joinToString("\n")
        // The replacement comes back through this watcher once, now within the limit.
        s.replace(0, s.length, allowedText)
        editText.setSelection(s.length)
    }

    private fun countLines(text: CharSequence): Int = text.count { it == '\n' } + 1
}
