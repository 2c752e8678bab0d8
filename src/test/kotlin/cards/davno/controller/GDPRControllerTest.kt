/*
 * Each start builds a fresh repository and controller over the same default preferences. It
 * attaches test observers to the prompt and consent streams, pushes the covered flag, and then
 * optionally answers. It returns everything both streams emitted.
 */
package cards.davno.controller

import android.preference.PreferenceManager
import cards.davno.app.AppLocalConfig
import cards.davno.data.repository.MainRepository
import cards.davno.di.module.RetrofitModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * GDPRController over a MainRepository and the app's preferences: covered and unanswered asks; the
 * stored answer is used on a later start; uncovered counts as consent whatever was stored.
 */
@RunWith(RobolectricTestRunner::class)
class GDPRControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    private fun start(covered: Boolean, answer: Boolean? = null): Pair<List<Boolean>, List<Boolean>> {
        val repository = MainRepository(RetrofitModule().run { provideServerApi(provideClientBuilder()) }, prefs, app, AppLocalConfig())
        val controller = GDPRController(repository, prefs)
        // The observers attach before the covered flag is pushed, so their values hold what each
        // stream emitted in reaction to that flag and to the answer.
        val prompt = controller.subscribeShowGDPRConsent().test()
        val consent = controller.subscribeGDPRConsentStatus().test()
        repository.gdprCoveredSubject.onNext(covered)
        answer?.let { controller.setGDPRConsentResponse(it) }
        return prompt.values() to consent.values()
    }

    @Test
    fun consent() {
        // The three starts share prefs, so their order matters. The first, covered and answered
        // false, shows the prompt and then hides it, and stores false. The second, covered with no
        // answer, has no prompt and reads that stored false. The third, uncovered, gives true over
        // it.
        assertEquals(listOf(true, false) to listOf(false), start(covered = true, answer = false))
        assertEquals(emptyList<Boolean>() to listOf(false), start(covered = true))
        assertEquals(emptyList<Boolean>() to listOf(true), start(covered = false))
    }
}
