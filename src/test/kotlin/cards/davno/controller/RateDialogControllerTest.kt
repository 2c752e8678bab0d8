package cards.davno.controller

import cards.davno.app.SimpleLocalConfig
import cards.davno.di.module.RateAppModule
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * RateDialogController as RateAppModule builds it over the config's needAppRated(): the dialog
 * after every two sends; two sends while the check is off still start the count again.
 */
class RateDialogControllerTest {

    @Test
    fun twoSends() {
        val config = object : SimpleLocalConfig() {
            var rate = true
            override fun needAppRated() = rate
            override val language = "en"
            override val skuList = emptyList<String>()
            override val appodealNetworksForDisabling = emptyList<String>()
        }
        var shown = 0
        val controller = RateAppModule().provideRateDialogController(config)
        controller.showRateDialogListener = object : ShowRateDialogListener {
            override fun showRateDialog() { shown++ }
        }
        fun send(): Int { controller.onPostcardSent(); return shown }

        assertEquals(listOf(0, 1, 1, 2), List(4) { send() })
        config.rate = false
        assertEquals(listOf(2, 2), List(2) { send() })
        config.rate = true
        assertEquals(listOf(2, 3), List(2) { send() })
    }
}
