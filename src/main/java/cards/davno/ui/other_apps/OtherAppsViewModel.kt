/*
 * Loads the list of other apps once, when the view model is created, and exposes it as LiveData
 * for the fragment. Repository work is subscribed on the io scheduler, and results are set on the
 * main thread. The subscription is handed to BaseViewModel through add.
 */
package cards.davno.ui.other_apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cards.davno.data.repository.OtherAppsRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.model.OtherApp
import cards.davno.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OtherAppsViewModel(viewModelInjection: ViewModelInjection) : BaseViewModel() {

    @Inject
    lateinit var otherAppsRepository: OtherAppsRepository

    /**
     * Kotlin initializes properties in textual order, so otherAppsObserver below is not yet
     * assigned while this block runs. It is only read later, when results arrive on the main
     * thread.
     */
    init {
        viewModelInjection.inject(this)
        loadData()
    }

    private val otherAppsObserver = MutableLiveData<List<OtherApp>>()

    fun otherApps(): LiveData<List<OtherApp>> {
        return otherAppsObserver
    }

    private fun loadData() {
        val disposable: Disposable = otherAppsRepository.subscribeOtherApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { otherAppsObserver.value = it },
                        { it.printStackTrace() }
                )

        add(disposable)
    }
}
