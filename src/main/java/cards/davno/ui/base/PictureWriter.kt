/*
 * Saves either a bitmap as JPEG or a copy of an existing file into the device's public Pictures
 * directory under the given name. Both methods first remove any file of that name and try the
 * write up to three times. They return the written File, or null when the old file cannot be
 * deleted or every attempt fails.
 */
package cards.davno.ui.base

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber

class PictureWriter {

    fun writeBitmapOnSD(bitmap:Bitmap, fileName: String): File? {
        Timber.d("fileName: $fileName")
        val picturesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val file = File("$picturesDirPath/$fileName")
        // Returns null without writing anything when an existing file of that name cannot be
        // deleted.
        if (file.exists() && !file.delete()) {
            return null
        }
        var out: OutputStream? = null
        var isSaved = false
        var numberOfTries = 0
        // Each failed attempt increments numberOfTries. Three failures in a row take it to 3, the
        // loop breaks and isSaved stays false, so null is returned. Each retry reopens the output
        // stream, which truncates any partial data.
        while (!isSaved) {
            try {
                out = FileOutputStream(file)
                // JPEG at quality 90 on a 0–100 scale; the return value of compress is not
                // checked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
                isSaved = true
            } catch (e: Exception) {
                e.printStackTrace()
                numberOfTries++
                if (numberOfTries >= 3) {
                    break
                }
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (!isSaved) {
            return null
        }
        return file
    }

    fun writeFileOnSD(fileToSave: File, fileName: String): File? {
        val picturesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val file = File("$picturesDirPath/$fileName")
        if (file.exists() && !file.delete()) {
            return null
        }
        var out: OutputStream? = null
        var input: InputStream? = null
        var isSaved = false
        var numberOfTries = 0
        // Same retry scheme as writeBitmapOnSD. Both streams are reopened on each attempt, so the
        // copy restarts from the first byte.
        while (!isSaved) {
            try {
                out = FileOutputStream(file)

                input = FileInputStream(fileToSave)
                val buf = ByteArray(1024 * 8)
                var bytesRead = -2
                // bytesRead holds the byte count of each read, so only that many bytes are written; -1
                // means end of input.
                while (input.read(buf).also { bytesRead = it } != -1) {
                    out.write(buf, 0, bytesRead)
                }
                out.flush()
                isSaved = true
            } catch (e: Exception) {
                e.printStackTrace()
                numberOfTries++
                if (numberOfTries >= 3) {
                    break
                }
            } finally {
                try {
                    out?.close()
                    input?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (!isSaved) {
            return null
        }
        return file
    }
}
