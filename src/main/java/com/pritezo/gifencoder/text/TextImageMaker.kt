package com.pritezo.gifencoder.text

import android.graphics.Bitmap

/**
 * Makes the image that a template lays over the GIF frames.
 */
interface TextImageMaker {
    fun createTextImage(): Bitmap
}
