package cards.davno.di.module

import cards.davno.controller.RateDialogController
import cards.davno.domain.contract.LocalConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RateAppModule {

    @Provides
    @Singleton
    fun provideRateDialogController(localConfig: LocalConfig): RateDialogController {
        // The controller gets a lambda that asks the LocalConfig singleton's needAppRated() each call.
        return RateDialogController { localConfig.needAppRated() }
    }
}
