/*
 * Base ViewModel that exposes errors as read-only LiveData and collects Rx subscriptions so they
 * are disposed when the ViewModel is cleared.
 */
package cards.davno.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {
    protected val errorObserver = MutableLiveData<Throwable>()

    private val bag = CompositeDisposable()

    fun error(): LiveData<Throwable> = errorObserver

    protected fun add(disposable: Disposable) {
        bag.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every added subscription but leaves the bag usable.
        bag.clear()
    }
}
