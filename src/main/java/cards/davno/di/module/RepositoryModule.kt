/*
 * Builds the data layer as singletons: one MainRepository over the server API, shared preferences,
 * app context and local config, and three narrower repositories that each wrap that same
 * MainRepository, so they share its state.
 */
package cards.davno.di.module

import android.content.Context
import android.content.SharedPreferences

import cards.davno.data.api.ServerApi
import cards.davno.data.repository.ConfigRepository
import cards.davno.data.repository.MainRepository
import cards.davno.data.repository.OtherAppsRepository
import cards.davno.data.repository.PostcardRepository
import cards.davno.domain.contract.LocalConfig

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideMainRepository(serverApi: ServerApi,
                              preferences: SharedPreferences,
                              @Named("AppContext") context: Context,
                              localConfig: LocalConfig) : MainRepository {
        return MainRepository(serverApi, preferences, context, localConfig)
    }

    @Provides
    @Singleton
    fun providePostcardRepository(mainRepository: MainRepository): PostcardRepository {
        return PostcardRepository(mainRepository)
    }

    @Provides
    @Singleton
    fun provideOtherAppsRepository(mainRepository: MainRepository): OtherAppsRepository {
        return OtherAppsRepository(mainRepository)
    }

    @Provides
    @Singleton
    fun provideConfigRepository(mainRepository: MainRepository): ConfigRepository {
        return ConfigRepository(mainRepository)
    }
}
