/*
 * Hands out GifMaker instances from one shared manager. Each time a maker is created, it deletes
 * every entry under the cache temp directory whose name is not the id of a maker still reachable
 * through a weak reference. Weak references let finished makers be collected, after which their
 * directories count as leftovers on the next cleanup.
 */
package com.pritezo.gifencoder

import android.content.Context
import com.pritezo.gifencoder.utils.FileUtils
import java.io.File
import java.lang.ref.WeakReference

class GifMakerManager private constructor(context: Context) {
    companion object {
        private const val TEMP_DIR = "/ffmpeg_temp"
        private var instance: GifMakerManager? = null

        fun getInstance(context: Context): GifMakerManager {
            // The first call's context is kept and later calls ignore their argument.
            return instance ?: GifMakerManager(context).apply { instance = this }
        }

        fun getTempDirPath(context: Context): String {
            return "${context.cacheDir}$TEMP_DIR"
        }
    }

    /**
     * Stores the application context rather than the one passed in, since the instance is held in
     * a static field.
     */
    private val context: Context = context.applicationContext
    private val gifMakers: MutableList<WeakReference<GifMaker>> = mutableListOf()


    fun newGifMaker(): GifMaker {
        // The new maker is registered before cleanup runs, so its id counts as in use.
        return GifMaker(context).also {
            gifMakers.add(WeakReference(it))
        }.also {
            clearTempFiles()
        }
    }

    private fun clearTempFiles() {
        val tempDir = File(getTempDirPath(context))

        if (tempDir.exists().not()) {
            return
        }

        tempDir.list()?.forEach { tempObjectName ->
            if (isInWorkList(tempObjectName).not()) {
                val tempObject = File(tempDir, tempObjectName)
                if (tempObject.isDirectory) {
                    FileUtils.deleteDirectory(tempObject)
                } else {
                    tempObject.delete()
                }
            }
        }

    }

    // Temp directories are named after the id of the GifMaker that owns them
    private fun isInWorkList(dirName: String): Boolean {

        // Names that are not numbers map to -1, which matches no millisecond id, so such entries
        // are deleted.
        val id = try {
            dirName.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }

        gifMakers.forEach {
            // Makers already collected are skipped, so their directories are treated as unused.
            val gifMaker = it.get() ?: return@forEach
            if (id == gifMaker.id) {
                return true
            }
        }

        return false
    }
}
