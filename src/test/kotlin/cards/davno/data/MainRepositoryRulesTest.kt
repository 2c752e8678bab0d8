/*
 * Repository instances share the app preferences and the cached_data file, so one repository's
 * fetch is what a later one replays at construction. Each repository is built as the app's modules
 * build it, against the server AppHost starts. latest subscribes a new test observer and takes its
 * last value, null when nothing reached it.
 */
package cards.davno.data

import android.preference.PreferenceManager
import android.util.TypedValue
import cards.davno.app.AppLocalConfig
import cards.davno.app.SimpleLocalConfig
import cards.davno.data.repository.MainRepository
import cards.davno.di.module.RetrofitModule
import cards.davno.domain.model.AdsConfig
import cards.davno.host.AppHost
import io.reactivex.Observable
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * MainRepository and MainConverter as the start and load use them: the stub server's config fetched,
 * converted and cached; the cache replayed at construction; a failed request changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MainRepositoryRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The tests read this file to check that a failed request leaves it alone. They also write it
     * to seed what the next repository replays.
     */
    private val cache = File(app.filesDir, "cached_data")

    /**
     * Defaults to AppLocalConfig. A SimpleLocalConfig subclass changes the language the request
     * asks for.
     */
    private fun repository(config: SimpleLocalConfig = AppLocalConfig()) =
        MainRepository(RetrofitModule().run { provideServerApi(provideClientBuilder()) }, prefs, app, config)

    private fun <T> latest(subject: Observable<T>): T? = subject.test().values().lastOrNull()

    @Test
    fun fetchCacheAndReplay() {
        // Reading the lazy server starts it and sets the postcards.server property before the
        // first repository is built.
        AppHost.server
        val fetched = repository()
        assertFalse(fetched.hasCachedData)
        assertEquals(null, latest(fetched.postcardsSubject))
        // blockingAwait rethrows a failed fetch, so a failure stops the test here rather than
        // leaving stale subjects to assert on.
        fetched.checkForUpdates().blockingAwait()
        assertStubConfig(fetched)

        // The next start replays the saved response at construction, before any request
        val replayed = repository()
        assertTrue(replayed.hasCachedData)
        assertStubConfig(replayed)

        // 404 for an unknown language: an HttpException, the cache and the data kept
        val saved = cache.readText()
        val unknown = repository(object : SimpleLocalConfig() {
            override val language = "xx"
            override val skuList = emptyList<String>()
            override val appodealNetworksForDisabling = emptyList<String>()
        })
        // runCatching turns the throw into a value. The cast fails the test if the exception is
        // anything but an HttpException, and code() gives its status.
        assertEquals(404, (runCatching { unknown.checkForUpdates().blockingAwait() }.exceptionOrNull() as HttpException).code())
        assertEquals(saved, cache.readText())
        // This repository was built after the cache was saved, so its data comes from the replay,
        // and the failed request leaves it unchanged.
        assertStubConfig(unknown)
    }

    private fun assertStubConfig(repository: MainRepository) {
        // Tag 3 has no card; card 3's colour gets its "#"; only cards with all four text fields
        // get an overlay
        assertEquals(listOf("1 Friends", "2 Family"), latest(repository.tagsSubject)!!.map { "${it.id} ${it.title}" })
        // Each card reads: id, tags, premium, animated, and sticker file name. Then come the
        // overlay's font, size in px, colour, x and y, or null with no overlay. Card 4, for
        // example, ends in null.
        assertEquals(listOf(
            "1 [1] false false null LIAR_SCRIPT 36 #1d3557 40 230",
            "2 [1, 2] false true null AUTUMN_IN_NOVEMBER 40 #d62828 30 20",
            "3 [2] false false sticker_new.png LOBSTER 32 #ffffff 80 130",
            "4 [1] true false null null",
            "5 [2] false true sticker_new.png null",
            "6 [] false false null null",
            "7 [1] true true null LOBSTER 36 #ffffff 60 235"
        ), latest(repository.postcardsSubject)!!.map {
            assertTrue(it.animatedIconUrl!!.endsWith("/images/sticker_animated.png"))
            "${it.id} ${it.tags} ${it.isPremium} ${it.isAnimated} ${it.stickerUrl?.substringAfterLast('/')} " +
                (it.textOverlay?.run { "$font $sizeInPx $colorHex $x $y" })
        })
        // The third app has no link
        assertEquals(listOf("Anniversary Cards", "Holiday Cards"), latest(repository.otherAppsSubject)!!.map { it.name })
        val ads = latest(repository.adsConfigSubject)!!
        assertEquals("stub-appodeal-app-key", ads.appodealId)
        assertTrue(ads.isListBottomBannerEnabled() && ads.isCardBottomBannerEnabled() &&
            ads.isOnOpenMessageScreenBannerEnabled() && ads.isAfterSendPostcardBannerEnabled())
        assertEquals(true, latest(repository.gdprCoveredSubject))
        // 8 dp is converted with the test's display metrics, so the expected padding follows the
        // configured density rather than a fixed number.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, app.resources.displayMetrics).toInt()
        assertEquals(padding, repository.visualConfig.paddingInPx)
        // 0xff3f51b5 is a Long literal. toInt keeps its ARGB bits as a negative Int, the form
        // colour ints take.
        assertEquals(0xff3f51b5.toInt(), repository.visualConfig.actionBarColor)
        assertEquals("Happy Birthday!", repository.postcardAttributes.subject)
    }

    @Test
    fun replayedConfigWithGaps() {
        // Written before construction, so the repository starts from this text alone, with no
        // fetch. The parts missing here (ads, GDPR flag, visual config) are what the assertions
        // below check.
        cache.writeText("""{"tags": {"1": "Friends", "3": "Colleagues"},
            "greetingCards": [
              {"id": 1, "tags": [3], "font": "lobster", "size": 30, "color": "#123456", "textPosition": {"x": 1, "y": 2}},
              {"id": 2, "font": "Lobster", "size": 30, "color": "#123456"}],
            "otherApps": [{"name": "A", "imgURI": "a", "link": "l"}, {"name": "B", "link": "l"}, {"imgURI": "c", "link": "l"}]}""")
        val repository = repository()
        assertTrue(repository.hasCachedData)
        // Unknown font name (case counts): Liar Script; no position: no overlay at all
        assertEquals(listOf("1 [3] LIAR_SCRIPT #123456", "2 [] null"), latest(repository.postcardsSubject)!!.map {
            "${it.id} ${it.tags} " + (it.textOverlay?.run { "$font $colorHex" })
        })
        // Tag 1 is on no card and is dropped. Tag 3 stays because card 1 carries it.
        assertEquals(listOf(3), latest(repository.tagsSubject)!!.map { it.id })
        // B has no imgURI and the third app has no name. A is the only app with all three fields,
        // so it is the only one kept.
        assertEquals(listOf("A"), latest(repository.otherAppsSubject)!!.map { it.name })
        // Absent ads config: the empty one, every place off; absent parts: nothing emitted
        assertEquals(AdsConfig.empty(), latest(repository.adsConfigSubject))
        assertEquals(null, latest(repository.gdprCoveredSubject))
        // Without a visual config in the cache, the padding is the default of 4.
        assertEquals(4, repository.visualConfig.paddingInPx)
    }
}
