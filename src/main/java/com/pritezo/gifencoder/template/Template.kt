package com.pritezo.gifencoder.template

import com.pritezo.gifencoder.model.MakeResult
import com.pritezo.gifencoder.model.Workplace

/**
 * A way of making the output GIF from the input GIF. GifMaker calls init with the filled
 * workplace, then makeGif.
 */
interface Template {
    fun init(workplace: Workplace)

    fun makeGif(): MakeResult

    fun release()
}
