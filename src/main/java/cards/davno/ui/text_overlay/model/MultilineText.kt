package cards.davno.ui.text_overlay.model

import android.graphics.Paint
import android.graphics.Rect

import kotlin.math.ceil

/**
 * A text split into lines at line breaks and measured with a paint. Each line's bounds are
 * relative to its baseline: measured width, from the font's ascent (negative top) to its descent.
 */
internal class MultilineText {
    private var text: String? = null
    private val lineList = ArrayList<String>()
    private val boundsList = ArrayList<Rect>()

    val lines: List<String> = lineList
    val bounds: List<Rect> = boundsList
    val lineCount: Int
        get() = lineList.size

    /** Gap between one line's bottom and the next line's top: the font's leading. */
    var lineSpace = 0F
        private set
    /** Width of the widest line. */
    var maxWidth = 0F
        private set
    /** All line heights plus a line space between each two lines. */
    var totalHeight = 0F
        private set
    /** (0, 0) to the widest width and the total height, both rounded up. */
    val totalBounds = Rect()

    fun parse(text: CharSequence, paint: Paint) {
        reset()
        this.text = text.toString()

        val metrics = paint.fontMetricsInt
        lineSpace = paint.fontMetrics.leading

        // The split is on LF or CRLF only; empty lines keep a line of height.
        this.text!!.split("\r?\n".toRegex()).forEach { line ->
            val lineWidth = paint.measureText(line)
            lineList.add(line)
            boundsList.add(Rect(0, metrics.ascent, ceil(lineWidth).toInt(), metrics.descent))

            if (lineWidth > maxWidth) maxWidth = lineWidth
            totalHeight += metrics.descent - metrics.ascent
        }
        totalHeight += lineSpace * (lineCount - 1)

        totalBounds.set(0, 0, ceil(maxWidth).toInt(), ceil(totalHeight).toInt())
    }

    /**
     * Forgets the parsed text, so the next equalsText is false.
     */
    fun reset() {
        text = null
        lineList.clear()
        boundsList.clear()
        lineSpace = 0F
        maxWidth = 0F
        totalHeight = 0F
        totalBounds.setEmpty()
    }

    /**
     * True when [text] has the same characters as the last parsed text.
     */
    fun equalsText(text: CharSequence): Boolean = this.text != null && this.text == text.toString()
}
