package cards.davno.gif_maker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas

import cards.davno.domain.gif_maker.OverlayTextImage
import cards.davno.domain.gif_maker.TextOverlayMaker
import cards.davno.domain.model.Postcard
import cards.davno.ui.text_overlay.DrawingOptions
import cards.davno.utils.PostcardUtil

import com.pritezo.gifencoder.GifMakerManager
import com.pritezo.gifencoder.model.MakeResult
import com.pritezo.gifencoder.template.text_overlay.TextOverlayTemplate

import io.reactivex.Observable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Writes the user's text on the cached full card, in card pixels: a GIF card through the GIF
 * library, another card over its decoded bitmap as a JPEG. The file goes to the GIF library's temp
 * folder, which the FileProvider shares; the cached card is left as it is.
 */
class CardTextOverlayMaker(private val context: Context) : TextOverlayMaker {

    override fun overlayText(postcard: Postcard, text: String, drawingOptions: DrawingOptions): Observable<File> =
        Observable.fromCallable {
            val card = postcard.getCacheFullCardFile(context)
                ?: throw FileNotFoundException("Postcard ${postcard.id} is not cached")
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(card.absolutePath, bounds)

            // The options are in view pixels; canvasMultiplier maps card pixels to them.
            val multiplier = drawingOptions.canvasMultiplier
            val textImage = OverlayTextImage(context).apply {
                setImageSize(bounds.outWidth, bounds.outHeight)
                setDrawingOptions(drawingOptions.copy(canvasMultiplier = 1F, text = text,
                    textSize = drawingOptions.textSize / multiplier,
                    xPos = drawingOptions.xPos / multiplier, yPos = drawingOptions.yPos / multiplier))
            }
            val output = File(GifMakerManager.getTempDirPath(context), PostcardUtil.makeFileName(postcard))
            output.parentFile?.mkdirs()

            if (postcard.isGif) makeGif(card, output, textImage) else makeJpeg(card, output, textImage)
            output
        }

    private fun makeGif(card: File, output: File, textImage: OverlayTextImage) {
        val gifMaker = GifMakerManager.getInstance(context).newGifMaker().apply {
            setInputGif(card.absolutePath)
            setOutputGif(output.absolutePath)
            template = TextOverlayTemplate(textImage)
        }
        val result = gifMaker.make()
        if (result.state != MakeResult.State.SUCCESS)
            throw IllegalStateException("GIF text overlay ${result.state}, code ${result.resultCode}")
    }

    private fun makeJpeg(card: File, output: File, textImage: OverlayTextImage) {
        val bitmap = BitmapFactory.decodeFile(card.absolutePath, BitmapFactory.Options().apply { inMutable = true })
        Canvas(bitmap).drawBitmap(textImage.createTextImage(), 0F, 0F, null)
        FileOutputStream(output).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
