package com.pritezo.gifencoder.text

import android.graphics.Rect
import android.text.TextPaint

/**
 * Class for operation with textViews
 */
internal object TextUtils {

    /**
     * Calculates text bounds from single-line text.
     *
     * @param paint - TextPaint with text properties
     * @param singleLineText - line of text without line endings!
     *
     * @return size of rectangle containing text
     */
    fun calculateTextBounds(paint: TextPaint, singleLineText: String) : Rect {
        val bounds = Rect()
        // The float width is truncated, so a width of 120.7 becomes 120.
        bounds.right = paint.measureText(singleLineText).toInt()
        val metrics = paint.fontMetricsInt
        // Height spans the font's top to bottom metrics, so it is the same for any glyphs in this
        // paint.
        bounds.bottom = (metrics.bottom - metrics.top)

        return bounds
    }

    /**
     * Calculates text bounds from multiline line text.
     *
     * @param paint - TextPaint with text properties
     * @param text - text that required fit bounds
     * @param maxWidth - maximum width for fit
     * @param maxHeight - maximum height for fit
     *
     * @return size of rectangle containing text
     */
    fun calculateTextBounds(paint: TextPaint, text: String, maxWidth: Int, maxHeight: Int) : Rect {
        // The text is split first so that each line fits maxWidth before the widest line is
        // measured.
        return calculateTextBounds(paint, textBreakdownToSqueeze(paint, text, maxWidth), maxWidth, maxHeight)
    }

    /**
     * Calculates text bounds from lines of text.
     *
     * @param paint - TextPaint with text properties
     * @param lines - lines of text break downed by text squeeze.
     * @param maxWidth - maximum width for fit
     * @param maxHeight - maximum height for fit
     *
     * @return size of rectangle containing text
     */
    fun calculateTextBounds(paint: TextPaint, lines: List<String>, maxWidth: Int, maxHeight: Int) : Rect {
        var textBoundsWidth = 0

        lines.forEach {
            val lineWidth = paint.measureText(it).toInt()
            if (lineWidth > textBoundsWidth) textBoundsWidth = lineWidth
        }

        val metrics = paint.fontMetricsInt
        // Every line gets the same height. For example, 40 px per line over 3 lines gives 120,
        // before the maxHeight cap.
        var textBoundsHeight = (metrics.bottom - metrics.top) * lines.size
        textBoundsWidth = if (textBoundsWidth <= maxWidth) textBoundsWidth else maxWidth
        textBoundsHeight = if (textBoundsHeight <= maxHeight) textBoundsHeight else maxHeight

        return Rect(0, 0, textBoundsWidth, textBoundsHeight)
    }

    /**
     * Breakdown text into lines. If width of some line greater than [maxWidth] - line will be split into pieces by [trimString] procedure.
     *
     * @param paint - TextPaint with text properties
     * @param text - text that will be breakdown into lines
     * @param maxWidth - maximum allowed width of line
     *
     * @return lines of text
     */
    fun textBreakdownToSqueeze(paint: TextPaint, text: String, maxWidth: Int): List<String> {
        val textLinesToSqueeze = ArrayList<String>()

        // The split is on LF or CRLF only. Empty lines stay as entries and still add a line of
        // height.
        val textLines = text.split("\r?\n".toRegex())

        textLines.forEach {

            var uncheckedLine = it

            // A line is kept whole if it fits. Otherwise it is cut at any character, with no
            // regard for word boundaries.
            if (paint.measureText(uncheckedLine).toInt() <= maxWidth) {
                textLinesToSqueeze.add(uncheckedLine)
            } else {
                do {
                    val trimmedString = trimString(uncheckedLine, paint, maxWidth)
                    val usedChars = trimmedString.length
                    textLinesToSqueeze.add(trimmedString)
                    // trimString always returns at least one character for a non-empty line, so
                    // each pass shortens the line and the loop ends.
                    uncheckedLine = uncheckedLine.substring(usedChars)

                }  while (uncheckedLine.isNotEmpty())
            }
        }

        return textLinesToSqueeze
    }

    /**
     * Trimming [str] by [paint] width restriction. From start of text substring with width not greater than [maxWidth] will be returned.
     * At least one character is kept if [str] is not empty.
     *
     * @param str - text that will be trimmed
     * @param paint - TextPaint with text properties
     * @param maxWidth - maximum allowed width of line
     *
     * @return left part of [str] with width not greater than [maxWidth]
     */
    fun trimString(str: String, paint: TextPaint, maxWidth: Int): String {
        var measuredTextLength = paint.measureText(str).toInt()
        var len = str.length
        var trimmedChars = 0
        // One trailing character is dropped per pass and the shorter prefix is measured again, so
        // a long line costs one measurement per dropped character.
        while (measuredTextLength > maxWidth) {
            trimmedChars++
            if (trimmedChars >= str.length) break
            // The break leaves len at its last value, never below 1. For example, "abc" at most
            // shrinks to "a".
            len = str.length - trimmedChars
            measuredTextLength = paint.measureText(str, 0, len).toInt()
        }

        return str.substring(0, len)
    }

    /**
     * Null counts as empty.
     */
    fun isEmpty(str: CharSequence?): Boolean = str?.isEmpty() ?: true

    fun isNotEmpty(str: CharSequence?): Boolean = !isEmpty(str)
}
