package com.pritezo.gifencoder

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import com.pritezo.gifencoder.model.MakeResult
import com.pritezo.gifencoder.template.text_overlay.TextOverlayTemplate
import com.pritezo.gifencoder.text.TextImage
import com.pritezo.gifencoder.text.TextUtils
import com.pritezo.gifencoder.utils.xmp.addXMPtoFile
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * A text laid over a GIF by GifMaker with a TextOverlayTemplate (ffmpeg through the
 * stand-in), then the rules make() and the temp folders rest on, and TextUtils' line breaking.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GifMakerTest {

    companion object {
        // GifMakerManager keeps the first context it is given for the whole JVM, so every test
        // hands it the same one and reads the temp folder through it; one an app test made
        // earlier, with that test's context, is dropped first.
        val app: Context by lazy { RuntimeEnvironment.getApplication() }
        val manager by lazy {
            GifMakerManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            GifMakerManager.getInstance(app)
        }
    }

    @get:Rule
    val tmp = TemporaryFolder()

    private fun redText() = TextImage(RuntimeEnvironment.getApplication()).apply {
        text = "Hi"
        textColor = Color.RED
        textSizeInPx = 40
        maxWidth = 100
        maxHeight = 60
    }

    private fun isRed(c: Int) = Color.red(c) > 150 && Color.green(c) < 100 && Color.blue(c) < 100

    @Test
    fun textOverBlueGif() {
        // a blue 120x80 GIF of 3 frames
        val input = File(tmp.root, "in.gif")
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi",
            "-i", "color=c=blue:s=120x80:r=10:d=0.3", input.path).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())

        val textImage = redText()
        val size = textImage.createTextImage().run { width to height }
        val maker = manager.newGifMaker()
        maker.setInputGif(input.path)
        maker.setOutputGif(File(tmp.root, "out").path)
        maker.template = TextOverlayTemplate(textImage).apply { setPosition(10, 5) }

        val result = maker.make()

        assertEquals(MakeResult.State.SUCCESS, result.state)
        assertEquals(0, result.resultCode)
        val output = File(tmp.root, "out.gif")
        val bytes = output.readBytes()
        assertEquals("GIF89a", String(bytes, 0, 6, Charsets.US_ASCII))
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("XMP DataXMP"))
        // The text's red pixels lie in its box at (10, 5); the rest stays blue
        val frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(120 to 80, frame.width to frame.height)
        var redInside = 0
        for (x in 0 until 120) for (y in 0 until 80) {
            val inside = x in 10 until 10 + size.first && y in 5 until 5 + size.second
            if (isRed(frame.getPixel(x, y))) {
                assertTrue("red at $x,$y", inside)
                redInside++
            }
        }
        assertTrue("red pixels: $redInside", redInside > 50)
        val corner = frame.getPixel(119, 79)
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 50)
    }

    @Test
    fun makeNeedsInputOutputTemplateAndPassesFfmpegFailure() {
        val maker = manager.newGifMaker()
        fun failure() = assertThrows(IllegalStateException::class.java) { maker.make() }.message
        assertEquals("Input file cannot be empty", failure())
        // not a GIF: ffmpeg fails reading it
        val garbage = File(tmp.root, "garbage.gif").apply { writeText("no gif here") }
        maker.setInputGif(garbage.path)
        assertEquals("Output file cannot be empty", failure())
        // a path ending in .gif is kept: the old out.gif is removed before ffmpeg runs, while
        // out.gif.gif is not touched
        val old = File(tmp.root, "out.gif").apply { writeText("old") }
        val doubled = File(tmp.root, "out.gif.gif").apply { writeText("old") }
        maker.setOutputGif(old.path)
        assertEquals("A template cannot be null", failure())
        maker.template = TextOverlayTemplate(redText())

        val result = maker.make()

        assertEquals(MakeResult.State.FAILED, result.state)
        assertEquals(1, result.resultCode)
        assertFalse(old.exists())
        assertTrue(doubled.exists())

        // a GIF cut short: adding the XMP block fails, and the file is left as it was
        val short = File(tmp.root, "short.gif").apply { writeText("GIF89a") }
        assertThrows(Exception::class.java) { addXMPtoFile(short) }
        assertEquals("GIF89a", short.readText())
        assertFalse(File(tmp.root, "temp").exists())
    }

    // Returns the id and a weak reference only, so nothing else keeps the maker alive
    private fun finishedMaker(): Pair<Long, WeakReference<GifMaker>> {
        val maker = manager.newGifMaker()
        // its folder is made as make() starts; without an input it stops there
        assertThrows(IllegalStateException::class.java) { maker.make() }
        Thread.sleep(2)
        return maker.id to WeakReference(maker)
    }

    @Test
    fun newGifMakerCleansFoldersOfFinishedMakersOnly() {
        val (finishedId, finished) = finishedMaker()
        val live = manager.newGifMaker()
        assertThrows(IllegalStateException::class.java) { live.make() }
        val temp = File(GifMakerManager.getTempDirPath(app))
        val stray = File(temp, "stray").apply { writeText("x") }
        assertTrue(File(temp, "$finishedId").isDirectory)

        val end = System.currentTimeMillis() + 10_000
        while (finished.get() != null && System.currentTimeMillis() < end) System.gc()
        Thread.sleep(2)
        manager.newGifMaker()

        assertFalse(File(temp, "$finishedId").exists())
        assertFalse(stray.exists())
        assertTrue(File(temp, "${live.id}").isDirectory)
    }

    @Test
    fun textBreakdown() {
        val paint = TextPaint().apply { textSize = 20f; typeface = Typeface.MONOSPACE }
        val maxWidth = paint.measureText("abcd").toInt()
        // Long lines are cut to fit; LF and CRLF end lines, empty lines are kept
        assertEquals(listOf("abcd", "efgh", "ij", "ab", "", "xy"),
            TextUtils.textBreakdownToSqueeze(paint, "abcdefghij\nab\r\n\nxy", maxWidth))
        // Narrower than one character: still one character per line
        assertEquals(listOf("a", "b"), TextUtils.textBreakdownToSqueeze(paint, "ab", 1))
    }
}
