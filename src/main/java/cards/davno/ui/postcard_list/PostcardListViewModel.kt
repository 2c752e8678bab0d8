/*
 * Turns Rx streams from the controllers and the repository into LiveData for the list screen. The
 * GDPR, store and premium flags are copied straight through. Tags and postcards are cached
 * separately and published as one PostcardsData only once both have arrived. Every subscription is
 * passed to add from BaseViewModel.
 */
package cards.davno.ui.postcard_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cards.davno.controller.GDPRController
import cards.davno.controller.PremiumController
import cards.davno.data.repository.PostcardRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Job

class PostcardListViewModel(viewModelInjection: ViewModelInjection) : BaseViewModel() {
    @Inject
    lateinit var postcardRepository: PostcardRepository

    @Inject
    lateinit var premiumController: PremiumController

    @Inject
    lateinit var gdprController: GDPRController

    private val storeEnabledObserver = MutableLiveData<Boolean>()
    fun storeEnabled(): LiveData<Boolean> = storeEnabledObserver

    private val premiumActiveObserver = MutableLiveData<Boolean>()
    fun premiumActive(): LiveData<Boolean> = premiumActiveObserver

    private val gdprCoveredObserver = MutableLiveData<Boolean>()
    fun gdprCovered(): LiveData<Boolean> = gdprCoveredObserver

    private val _postcardsData = MutableLiveData<PostcardsData>()
    val postcardsData: LiveData<PostcardsData> = _postcardsData

    /**
     * Null means that list has not arrived yet; an empty list means it arrived and was empty.
     */
    private var currentTags: List<Tag>? = null
    private var currentPostcards: List<Postcard>? = null

    private var postcardsJob: Job? = null

    init {
        // Injection has to come before loadData, because loadData reads the lateinit fields and
        // would throw UninitializedPropertyAccessException otherwise.
        viewModelInjection.inject(this)
        loadData()
    }

    private fun loadData() {
        add(gdprController.subscribeGDPRCovered()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    gdprCoveredObserver.value = it
                })

        // With no subscribeOn here, this stream is subscribed on whatever thread runs init.
        add(premiumController.subscribeStoreEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    storeEnabledObserver.value = it
                })

        // The order of subscribeOn and observeOn does not matter here: the upstream still runs on
        // io and values still arrive on the main thread.
        add(premiumController.subscribePremiumActive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    premiumActiveObserver.value = it
                })

        add(postcardRepository.subscribeTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null emission counts as an empty list, so tags still count as received and
                    // the combined data can be published.
                    handleTags(it ?: emptyList())
                }, {
                    throw it
                }))

        add(postcardRepository.subscribePostcards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handlePostcards(it ?: emptyList())
                }, {
                    throw it
                }))
    }

    private fun handleTags(tags: List<Tag>) {
        // Lists are compared by content, so emitting an equal tag list twice publishes only once.
        if (tags == currentTags) {
            return
        }

        currentTags = tags

        // If postcards have not arrived yet, the tags are only cached, and handlePostcards
        // publishes them later.
        currentPostcards?.also {
            updatePostcardsData(tags, it)
        }
    }


    private fun handlePostcards(postcards: List<Postcard>) {
        if (currentPostcards == postcards) {
            return
        }

        currentPostcards = postcards

        // This mirrors handleTags, so whichever list arrives second triggers the first publish.
        currentTags?.also {
            updatePostcardsData(it, postcards)
        }
    }

    private fun updatePostcardsData(tags: List<Tag>, postcards: List<Postcard>) {
        // postValue dispatches to the main thread later, so several calls before that dispatch
        // collapse into the last value.
        _postcardsData.postValue(PostcardsData(tags, postcards))
    }
}
