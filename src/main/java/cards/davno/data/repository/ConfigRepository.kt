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
        Timber.tag("TestTag").d("getAdsConfig() = ${mainRepository.adsConfig}")
        // Throws NullPointerException when no ads config is present; the logging line reads
        // adsConfig separately.
        return mainRepository.adsConfig!!
    }
}
