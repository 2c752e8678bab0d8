/*
 * Builds the multipart text fields for a config download: four text/plain parts keyed app, lang, p
 * and api.
 */
package cards.davno.data.api.request

import okhttp3.MediaType
import okhttp3.RequestBody

class DownloadConfigsRequest(
        appId: String,
        lang: String,
        appPassword: String,
        apiVersion: String
) : HashMap<String, RequestBody>(4) {

    init {
        put("app", appId)
        put("lang", lang)
        put("p", appPassword)
        put("api", apiVersion)
    }

    @Suppress("SameParameterValue")
    private fun put(key: String, value: String) {
        // Calls the inherited map put, because this overload takes a String value rather than a
        // RequestBody.
        put(key, RequestBody.create(MediaType.parse("text/plain"), value))
    }
}
