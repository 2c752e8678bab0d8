package cards.davno.ui.base.live_event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps each observer so that it gets a value at most once per setValue call, and only values set
 * after it first observed. Wrappers stay in the set after removeObserver, so observing the same
 * observer again reuses its wrapper; when the owner is destroyed, its wrapper leaves the set.
 */
class RemovableSingleLiveEvent<T> : MutableLiveData<T>() {

    private val observerWrappers: MutableSet<ObserverWrapper> = mutableSetOf()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Reusing the existing wrapper lets removeObserver find the wrapper that was actually
        // registered with the superclass.
        var observerWrapper: ObserverWrapper? = findObserverWrapper(observer)
        Timber.tag("TestTag").d("observer = $observer   observerWrapper = ${observerWrapper}")
        if (observerWrapper == null) {
            observerWrapper = ObserverWrapper(observer)
            observerWrappers.add(observerWrapper)
        }
        super.observe(owner, observerWrapper)
    }

    /**
     * Observers never passed to observe are ignored, because only their wrapper was registered.
     * LiveData itself passes the wrapper when the owner is destroyed, and that drops it for good.
     */
    override fun removeObserver(observer: Observer<in T>) {
        if (observerWrappers.removeAll { it === observer }) {
            super.removeObserver(observer)
            return
        }
        val observerWrapper: ObserverWrapper? = findObserverWrapper(observer)
        observerWrapper?.let { super.removeObserver(it) }
    }

    private fun findObserverWrapper(originObserver: Observer<in T>): ObserverWrapper? {
        for (observerWrapper in observerWrappers) {
            if (observerWrapper.observer == originObserver) {
                return observerWrapper
            }
        }
        return null
    }

    override fun setValue(t: T?) {
        Timber.d("setValue")
        for (observerWrapper in observerWrappers) {
            Timber.d("pending.set(true)")
            // Arm every wrapper before dispatch. A wrapper that already consumed a value and is
            // re-observed stays disarmed until the next setValue.
            observerWrapper.pending.set(true)
        }
        super.setValue(t)
    }

    /**
     * Emits a null value to the observers.
     */
    fun call() {
        setValue(null)
    }

    inner class ObserverWrapper(var observer: Observer<in T>) : Observer<T> {

        // A new wrapper waits for the next setValue, so a value set before it observed, such as
        // one already handled by a destroyed activity, is not delivered again.
        val pending: AtomicBoolean = AtomicBoolean(false)

        override fun onChanged(t: T) {
            Timber.d("onChanged")
            Timber.d("pending.get() = ${pending.get()}")
            // The compare-and-set lets one redelivery of the same value through, then drops
            // repeats caused by lifecycle reactivation.
            if (pending.compareAndSet(true, false)) {
                Timber.d("observer.onChanged(t)")
                observer.onChanged(t)
            }
        }
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

}
