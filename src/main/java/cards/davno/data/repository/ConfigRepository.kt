/*
 * Exposes postcard attributes and ad settings taken from MainRepository.
 */
package cards.davno.data.repository

import cards.davno.domain.model.AdsConfig
import cards.davno.domain.model.PostcardAttributes
import timber.log.Timber

class ConfigRepository(
        val mainRepository: MainRepository
) {

    fun getPostcardAttributes(): PostcardAttributes {
        return mainRepository.postcardAttributes
    }

    fun getAdsConfig(): AdsConfig {
        Timber.tag("ThreadTag").d("thread4: ${Thread.currentThread()}")
        Timber.tag("TestTag").d("getAdsConfig() = ${mainRepository.getAdsConfig()}")
        // Throws NullPointerException when MainRepository has no ad config. The logging line above
        // queries it a separate time.
        return mainRepository.getAdsConfig()!!
    }
}
