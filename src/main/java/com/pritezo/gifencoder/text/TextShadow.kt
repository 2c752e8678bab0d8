package com.pritezo.gifencoder.text

/**
 * Shadow of the text, as TextView.setShadowLayer takes it.
 */
class TextShadow(val radius: Float, val dx: Float, val dy: Float, val color: Int)
