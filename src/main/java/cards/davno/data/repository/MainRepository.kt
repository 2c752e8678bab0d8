/*
 * Loads the app's remote configuration, saves it locally and spreads its sections into separate
 * streams and fields. At construction any saved response is replayed through handleConfigResponse.
 * checkForUpdates fetches a fresh response, saves it and then runs the same handler, so cached and
 * live data reach subscribers by one path. Each BehaviorSubject keeps its latest value, so
 * OtherAppsRepository and PostcardRepository subscribers get the current list at once. Fields such
 * as adsConfig, visualConfig, tags and postcardAttributes hold the same latest values for
 * synchronous reads.
 */
package cards.davno.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import cards.davno.data.api.ServerApi
import cards.davno.data.api.request.DownloadConfigsRequest
import cards.davno.data.api.response.DownloadConfigsResponse
import cards.davno.data.converter.MainConverter
import cards.davno.domain.contract.LocalConfig
import cards.davno.domain.model.AdsConfig
import cards.davno.domain.model.OtherApp
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.PostcardAttributes
import cards.davno.domain.model.Tag
import cards.davno.domain.model.VisualConfig

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import retrofit2.HttpException

class MainRepository(
    val serverApi: ServerApi,
    val preferences: SharedPreferences,
    val context: Context,
    val localConfig: LocalConfig
) {
    private val cachedDataLoader = CachedDataLoader(context)
    private val converter = MainConverter(context)

    /**
     * Set to true once a saved response is loaded or a fresh one is saved; this class never sets
     * it back to false.
     */
    var hasCachedData = false

    internal var adsConfig: AdsConfig? = null
    fun getAdsConfig(): AdsConfig? = adsConfig
    /**
     * Default used until a response carries visualAttributes; only such a response replaces it.
     */
    var visualConfig: VisualConfig = VisualConfig(4, Color.GRAY)
    var postcardAttributes: PostcardAttributes = PostcardAttributes("", "")

    /**
     * Last filtered tag list, read synchronously by PostcardRepository.getTagsById; only
     * handleTagsResponse writes it.
     */
    internal var tags: List<Tag> = emptyList()
        private set

    /**
     * The subjects start empty, so subscribers receive nothing until a response has been handled,
     * then get the latest value on subscribe.
     */
    internal val tagsSubject: Subject<List<Tag>> = BehaviorSubject.create()
    internal val postcardsSubject: Subject<List<Postcard>> = BehaviorSubject.create()
    internal val otherAppsSubject: Subject<List<OtherApp>> = BehaviorSubject.create()
    internal val adsConfigSubject: Subject<AdsConfig> = BehaviorSubject.create()
    internal val gdprCoveredSubject: Subject<Boolean> = BehaviorSubject.create()

    private val visualConfigSubject: Subject<VisualConfig> = BehaviorSubject.create()

    val visualConfigObservable: Flowable<VisualConfig> = visualConfigSubject.toFlowable(BackpressureStrategy.LATEST)

    init {
        // Runs before any update request, so a saved config is published immediately; if load
        // returns null, nothing is emitted here.
        loadCachedData()
    }

    private fun loadCachedData() {
        cachedDataLoader.load()?.also {
            hasCachedData = true
            handleConfigResponse(it)
        }
    }

    /**
     * fromCallable runs the blocking execute() on the subscribing thread, so the caller picks the
     * scheduler; the Completable completes after save and handling, or errors with HttpException
     * on a non-success status.
     */
    fun checkForUpdates(): Completable =
        Observable.fromCallable {
            val appId = context.packageName
            val response = serverApi.downloadConfigs(
                DownloadConfigsRequest(
                    appId = appId,
                    lang = localConfig.language,
                    appPassword = "YOUR_APP_TOKEN",
                    apiVersion = "2"
                )
            ).execute()
            if (response.isSuccessful) {
                val body = response.body()
                assert(body != null)
                // Saved before handling, so the next construction of this repository replays this
                // response.
                cachedDataLoader.save(body!!)
                hasCachedData = true
                body
            } else {
                throw HttpException(response)
            }
        }.doOnNext { response ->
            handleConfigResponse(response)
        }.ignoreElements()

    /**
     * Missing optional sections keep their previous values and emit nothing, except ads: without
     * adsConfig, AdsConfig.empty() is stored and published.
     */
    private fun handleConfigResponse(response: DownloadConfigsResponse) {
        if (response.adsConfig != null) {
            adsConfig = converter.convertAdsConfig(response.appodealId, response.adsConfig!!).also {
                adsConfigSubject.onNext(it)
            }
        } else {
            adsConfig = AdsConfig.empty().also {
                adsConfigSubject.onNext(it)
            }
        }

        response.isCoveredGDPR?.also {
            gdprCoveredSubject.onNext(it)
        }

        response.visualAttributes?.also {
            visualConfig = converter.convertVisualConfig(it).also {
                visualConfigSubject.onNext(it)
            }
        }

        // Tags are refreshed only together with greetingCards, because filtering them needs the
        // converted postcards.
        response.greetingCards?.also {
            with(converter.convertPostCards(it, response.stickers)) {
                postcardsSubject.onNext(this)
                handleTagsResponse(response.tagsMap, this)
            }
        }

        response.otherApps?.also {
            with(converter.convertOtherApps(it)) {
                otherAppsSubject.onNext(this)
            }
        }

        response.appInfo?.also {
            postcardAttributes = converter.convertPostcardAttributes(it)
        }
    }

    private fun handleTagsResponse(tagsMap: Map<String, String>?, postcards: List<Postcard>) {
        // A null map clears the tags and still emits the empty list, so subscribers drop stale
        // tags.
        if (tagsMap == null) {
            tags = emptyList()
            tagsSubject.onNext(tags)
        } else {
            // Example: tags with ids 1 and 2 and postcards tagged only with 2 leave just tag 2.
            tags = removeUnusableTags(
                converter.convertTags(tagsMap),
                postcards
            )
            tagsSubject.onNext(tags)
        }
    }

    // Keeps only the tags that at least one postcard refers to
    private fun removeUnusableTags(tags: List<Tag>, postcards: List<Postcard>) = tags.filter { tag ->
        postcards.any { it.tags.contains(tag.id) }
    }

    private fun subscribeIsCoveredGDPR(): Flowable<Boolean> = gdprCoveredSubject.toFlowable(BackpressureStrategy.LATEST)

}
