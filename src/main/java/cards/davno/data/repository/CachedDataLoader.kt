/*
 * Caches the last config download response as JSON in a private app file and reads it back. save
 * overwrites the whole file. load returns null when the file is missing, unreadable or not valid
 * JSON for DownloadConfigsResponse.
 */
package cards.davno.data.repository

import android.content.Context
import cards.davno.data.api.response.DownloadConfigsResponse
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class CachedDataLoader(private val context: Context) {

    private val fileName = "cached_data"
    private val gson = Gson()

    fun load(): DownloadConfigsResponse? {
        val json = try {
            val inputStream: InputStream? = context.openFileInput(fileName)
            if (inputStream != null) {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder()
                bufferedReader.forEachLine {
                    // A newline goes before every line, and JSON parsing ignores it as whitespace.
                    sb.append("\n").append(it)
                }
                inputStream.close()
                sb.toString()
            } else {
                null
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        return try {
            // Any parse failure, such as corrupt file content, is printed and turned into null.
            gson.fromJson(json, DownloadConfigsResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun save(response: DownloadConfigsResponse?) {
        val json = gson.toJson(response)
        try {
            // MODE_PRIVATE replaces any existing file, and use closes the writer even when write
            // throws.
            OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE)).use { outputStreamWriter ->
                outputStreamWriter.write(json)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
