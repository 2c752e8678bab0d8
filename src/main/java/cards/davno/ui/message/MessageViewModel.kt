package cards.davno.ui.message

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData

import cards.davno.controller.RateDialogController
import cards.davno.data.Analytics
import cards.davno.data.repository.ConfigRepository
import cards.davno.data.repository.PostcardRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.model.Postcard
import cards.davno.ui.base.BaseViewModel
import cards.davno.ui.base.live_event.SingleLiveEvent

import java.io.File

import javax.inject.Inject
import javax.inject.Named

/**
 * Builds the system share sheet for the card's file with the config's subject and signature and
 * the user's message. A send counts for the rate dialog like any other.
 */
class MessageViewModel(viewModelInjection: ViewModelInjection) : BaseViewModel() {

    @Inject
    lateinit var configRepository: ConfigRepository
    @Inject
    lateinit var postcardRepository: PostcardRepository
    @Inject
    lateinit var rateDialogController: RateDialogController
    @Inject
    lateinit var analytics: Analytics
    @Inject
    @Named("AppContext")
    lateinit var context: Context

    private val shareIntentObserver = SingleLiveEvent<Intent>()

    private var postcardPosition = -1
    private var postcardFilePath = ""
    private var postcards: List<Postcard> = emptyList()

    init {
        viewModelInjection.inject(this)
    }

    fun shareIntent(): LiveData<Intent> = shareIntentObserver

    fun initialize(postcardPosition: Int, postcardFilePath: String) {
        this.postcardPosition = postcardPosition
        this.postcardFilePath = postcardFilePath

        // The postcards subject replays its latest list at once, so the list is known before any
        // send.
        add(postcardRepository
            .subscribePostcards()
            .subscribe({ postcards = it }, { it.printStackTrace() }))
    }

    fun onSendClick(message: String) {
        val attributes = configRepository.getPostcardAttributes()
        val file = File(postcardFilePath)
        // The same provider authority as the Facebook and Messenger sharing.
        val uri = FileProvider.getUriForFile(context, "cards.davno.bdaygif.en", file)

        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = if (file.extension.equals("gif", ignoreCase = true)) "image/gif" else "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, attributes.subject)
            // The signature goes under the user's message; empty parts are left out.
            putExtra(Intent.EXTRA_TEXT,
                listOf(message, attributes.postfix).filter { it.isNotBlank() }.joinToString("\n"))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        postcards.getOrNull(postcardPosition)?.let { analytics.postcardSend(it.id) }
        rateDialogController.onPostcardSent()

        shareIntentObserver.value = Intent.createChooser(sendIntent, null)
    }
}
