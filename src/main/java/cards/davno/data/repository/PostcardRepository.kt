/*
 * Gives read access to the postcards and tags held by MainRepository: two streams replaying the
 * latest lists, plus a synchronous lookup.
 */
package cards.davno.data.repository

import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class PostcardRepository(val mainRepository: MainRepository) {

    fun subscribePostcards(): Flowable<List<Postcard>> =
        mainRepository.postcardsSubject.toFlowable(BackpressureStrategy.LATEST)

    fun subscribeTags(): Flowable<List<Tag>> =
        mainRepository.tagsSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Reads the current tags snapshot, so it returns an empty list before any response is handled;
     * unknown ids are skipped.
     */
    fun getTagsById(ids: List<Int>): List<Tag> =
        mainRepository.tags.filter {
            ids.contains(it.id)
        }

}
