/*
 * Supplies the ads, premium and consent controllers as app-wide singletons, wiring them from
 * billing, local config, repositories and shared preferences that other modules provide.
 */
package cards.davno.di.module

import android.content.SharedPreferences

import cards.davno.controller.AdsController
import cards.davno.controller.GDPRController
import cards.davno.controller.PremiumController
import cards.davno.data.InAppBilling
import cards.davno.data.repository.ConfigRepository
import cards.davno.data.repository.MainRepository
import cards.davno.domain.contract.LocalConfig
import cards.davno.ui.ads.AdsDisplayManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AdsModule {

    @Provides
    @Singleton
    fun providePremiumController(inAppBilling: InAppBilling, localConfig: LocalConfig): PremiumController {
        return PremiumController(inAppBilling, localConfig)
    }

    @Provides
    @Singleton
    fun provideAdsController(): AdsController {
        return AdsController()
    }

    /**
     * AdsDisplayManager receives the same AdsController singleton that provideAdsController
     * returns, so both work on one instance.
     */
    @Provides
    @Singleton
    fun provideAdsDisplayer(configRepository: ConfigRepository, localConfig: LocalConfig
                            , adsController: AdsController): AdsDisplayManager {
        return AdsDisplayManager(configRepository, localConfig, adsController)
    }

    /**
     * Built on the MainRepository singleton and on the default shared preferences from AppModule.
     */
    @Provides
    @Singleton
    fun provideGDPRController(mainRepository: MainRepository, sharedPreferences: SharedPreferences) : GDPRController {
        return GDPRController(mainRepository, sharedPreferences)
    }
}
