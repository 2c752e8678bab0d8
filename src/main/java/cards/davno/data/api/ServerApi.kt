package cards.davno.data.api

import cards.davno.data.api.request.DownloadConfigsRequest
import cards.davno.data.api.response.DownloadConfigsResponse

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface ServerApi {

    /**
     * Posts the request's fields (app, lang, p, api) as multipart text parts and gets the config
     * for that app and language.
     */
    @Multipart
    @POST("api/configs")
    fun downloadConfigs(@PartMap request: DownloadConfigsRequest): Call<DownloadConfigsResponse>
}
