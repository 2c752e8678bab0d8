/*
 * Exposes the other-apps list published by MainRepository as a Flowable; LATEST backpressure keeps
 * only the newest list for slow subscribers.
 */
package cards.davno.data.repository

import cards.davno.domain.model.OtherApp

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class OtherAppsRepository(val mainRepository: MainRepository) {

    fun subscribeOtherApps(): Flowable<List<OtherApp>> =
        mainRepository.otherAppsSubject.toFlowable(BackpressureStrategy.LATEST)

}
