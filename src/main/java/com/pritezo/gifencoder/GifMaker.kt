/*
 * Holds the input path, output path and template for one GIF job. make() checks that all three are
 * set and hands them to a Workplace whose temp directory is named after this maker's id. It then
 * deletes any existing output and runs the template's init followed by makeGif.
 */
package com.pritezo.gifencoder

import android.content.Context
import com.pritezo.gifencoder.exception.TemplateException
import com.pritezo.gifencoder.model.MakeResult
import com.pritezo.gifencoder.model.Workplace
import com.pritezo.gifencoder.template.Template
import java.io.File
import java.io.IOException

class GifMaker(private val context: Context) {
    /**
     * Creation time in milliseconds; GifMakerManager keeps temp directories whose names parse to
     * this value.
     */
    internal val id = System.currentTimeMillis()

    /**
     * Built on first use inside make(), so the temp directory is only created once a job runs.
     */
    private val workplace: Workplace by lazy {
        val temp = File(GifMakerManager.getTempDirPath(context), "$id")
        temp.mkdirs()
        Workplace(context, temp)
    }

    private var inputFile: File? = null
    private var outputFile: File? = null
    var template: Template? = null

    fun setInputGif(inputPath: String) {
        inputFile = File(inputPath)
    }

    fun setOutputGif(outputPath: String) {
        // The match is case-sensitive: "clip" becomes "clip.gif" and "clip.GIF" becomes
        // "clip.GIF.gif".
        outputFile = if (outputPath.endsWith(".gif")) {
            File(outputPath)
        } else {
            File("${outputPath}.gif")
        }
    }

    @Throws(IllegalStateException::class, IOException::class, TemplateException::class)
    fun make(): MakeResult {
        workplace.inputFile = inputFile ?: throw IllegalStateException("Input file cannot be empty")
        workplace.outputFile = outputFile ?: throw IllegalStateException("Output file cannot be empty")
        val template = template ?: throw IllegalStateException("A template cannot be null")

        if (workplace.outputFile.exists()) {
            workplace.outputFile.delete()
        }

        template.init(workplace)

        return template.makeGif()
    }
}
