package cards.davno.ui.single_postcard

import androidx.lifecycle.LiveData
import cards.davno.app.ThisApp
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import cards.davno.ui.single_postcard.model.DownloadSharing
import cards.davno.ui.single_postcard.model.OtherSharing
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The share buttons' branches: nothing before the card is cached; the message screen, download
 * dialog, Facebook and Messenger shares (these two resetting the after-share ad check) for a
 * cached card; the shop for a premium card until premium, then sharing; the text dialog first for
 * a card with text and none entered.
 */
@RunWith(RobolectricTestRunner::class)
class SinglePostcardViewModelTest {

    @Test
    fun shareTypeBranches() {
        val activity = Screens.boot()
        val vm = SinglePostcardViewModel((activity.application as ThisApp).getViewModelInjection())
        vm.initialize(5, null, activity)
        assertTrue(AppHost.waitFor { vm.data.value != null })
        val seen = mutableListOf<String>()
        vm.events.run {
            listOf("message" to openMessageEnter(), "download" to openDownloadDialog(), "facebook" to shareToFacebook(),
                "messenger" to shareToMessenger(), "store" to openStore(), "text" to openTextOverlayDialog(), "adsCheck" to checkAdsAfterSharing())
        }.forEach { (name, event) -> @Suppress("UNCHECKED_CAST") (event as LiveData<Any>).observe(activity) { seen += "$name ${describe(it)}" } }
        fun pressAll(): List<String> {
            seen.clear()
            vm.onShareButtonClick(null)
            vm.onDownloadButtonClick(null)
            vm.onFacebookButtonClick(null)
            vm.onMessengerButtonClick(null)
            return seen.toList()
        }

        // Purple gift
        assertEquals(emptyList<String>(), pressAll())
        cache(activity, vm, 5, "card6.jpg")
        assertEquals(listOf("message 5 card6.jpg", "download postcard_6.jpg card6.jpg", "adsCheck false", "facebook ShareError",
            "adsCheck false", "messenger ShareDirect"), pressAll())

        // Gold star, premium
        vm.setPosition(3)
        cache(activity, vm, 3, "card4.jpg")
        assertEquals(List(4) { "store true" }, pressAll())
        activity.viewModel.premiumController.onPremiumChanged(true)
        Screens.idle()
        assertEquals("message 3 card4.jpg", pressAll().first())

        // Red balloon, with text
        vm.setPosition(0)
        cache(activity, vm, 0, "card1.jpg")
        assertEquals(List(4) { "text true" }, pressAll())
    }

    /** Puts the server's image of the card at [position] in the card cache and looks it up, as its page does. */
    private fun cache(activity: MainActivity, vm: SinglePostcardViewModel, position: Int, name: String) {
        Cards.newFileProviderRoots()
        File("stubs/postcards-data/images", name).copyTo(File(activity.filesDir, "cards_cache/$name"))
        vm.data.value!!.postcards[position].getCacheFullCardPath(activity)
    }

    private fun describe(value: Any) = when (value) {
        is OtherSharing -> "${value.position} ${File(value.filePath).name}"
        is DownloadSharing -> "${value.fileName} ${File(value.postcardFilePath).name}"
        is Boolean -> "$value"
        else -> value.javaClass.simpleName
    }
}
