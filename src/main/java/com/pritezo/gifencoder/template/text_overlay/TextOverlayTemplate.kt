/*
 * Draws text to a PNG in the job's temp directory. It then runs ffmpeg once to lay that image over
 * the input GIF at a set position and re-encode it with a palette built from the result. init must
 * run before makeGif, since it sets the lateinit workplace and file fields those steps read.
 */
package com.pritezo.gifencoder.template.text_overlay

import android.graphics.Bitmap
import com.arthenica.mobileffmpeg.FFmpeg
import com.pritezo.gifencoder.exception.TemplateException
import com.pritezo.gifencoder.model.MakeResult
import com.pritezo.gifencoder.model.Workplace
import com.pritezo.gifencoder.template.Template
import com.pritezo.gifencoder.text.TextImageMaker
import com.pritezo.gifencoder.utils.MakeResultFactory
import com.pritezo.gifencoder.utils.xmp.addXMPtoFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class TextOverlayTemplate(
    val textImage: TextImageMaker
) : Template {
    /**
     * Pixel offset of the text image's top-left corner within the input frame, defaulting to 0,0.
     */
    private var xPos = 0
    private var yPos = 0

    fun setPosition(x: Int, y: Int) {
        xPos = x
        yPos = y
    }

    private lateinit var workplace: Workplace
    private lateinit var overlayTextFile: File
    private lateinit var paletteFile: File

    override fun init(workplace: Workplace) {
        this.workplace = workplace

        paletteFile = File(workplace.tempDir, "palette.png")
        // The timestamp suffix keeps names distinct across runs in the same directory.
        overlayTextFile = File(workplace.tempDir, "text_image_${System.currentTimeMillis()}")
    }

    override fun makeGif(): MakeResult {
        try {
            prepareOverlays()
        } catch (e: IOException) {
            throw TemplateException(e)
        }

        val ffmpegResult = FFmpeg.execute(*makeFFmpegCommand())
        // XMP metadata is only written when ffmpeg returns 0; any other code goes straight into
        // the result.
        if (ffmpegResult == MakeResult.RETURN_CODE_SUCCESS) addXMPtoFile(workplace.outputFile)
        return MakeResultFactory.fromFFmpegReturnCode(ffmpegResult)
    }

    @Throws(FileNotFoundException::class)
    private fun prepareOverlays() {
        val textImageBitmap = textImage.createTextImage()
        FileOutputStream(overlayTextFile).use { textImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun makeFFmpegCommand(): Array<String> {
        val commands = mutableListOf<String>()

        commands += "-i"
        commands += workplace.inputFile.absolutePath

        commands += "-i"
        commands += overlayTextFile.absolutePath

        val filters = StringBuilder()
        makeFilters(filters)

        commands += "-filter_complex"
        commands += filters.toString()

        commands += "-r"
        // Sets the output frame rate, applied after the filter graph has resampled to 15 fps.
        commands += "10"

        commands += "-f"
        commands += "gif"

        commands += workplace.outputFile.absolutePath

        return commands.toTypedArray()
    }

    private fun makeFilters(filters: StringBuilder) {
        // Input 0 is resampled to 15 fps and input 1 (the text image) is overlaid on it. The
        // overlaid stream is split so one copy builds a palette from frame differences while the
        // other is mapped through it, with new=1 allowing a fresh palette per frame.
        filters.append("[0]fps=15[gif];")
        filters.append("[gif][1]overlay=x=$xPos:y=$yPos:format=rgb[over];")
        filters.append("[over]split[over_1][over_2];")
        filters.append("[over_1]palettegen=stats_mode=diff[p];")
        filters.append("[over_2][p]paletteuse=new=1")
    }

    override fun release() {
        // Only the text image is removed; the temp directory itself is left for the manager's
        // cleanup.
        if (overlayTextFile.exists()) {
            overlayTextFile.delete()
        }
    }
}
