/*
 * Provides app-level basics: the application context under the name AppContext, default shared
 * preferences, local config, analytics, billing and a user-text holder. Most are @Singleton, so
 * one instance is shared across the graph. Providers here and in other modules ask for the context
 * by the AppContext qualifier, so the name must match on both sides.
 */
package cards.davno.di.module

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import cards.davno.app.AppLocalConfig
import cards.davno.app.ThisApp
import cards.davno.data.Analytics
import cards.davno.data.InAppBilling
import cards.davno.data.repository.MainRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.contract.LocalConfig
import cards.davno.domain.model.UserTextKeeper
import cards.davno.domain.model.VisualConfig

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Named("AppContext")
    @Singleton
    fun provideContext(app: ThisApp): Context = app.applicationContext

    @Provides
    @Singleton
    fun provideViewModelComponent(app: ThisApp): ViewModelInjection = app.getViewModelInjection()

    @Provides
    @Singleton
    fun provideSharedPreferences(@Named("AppContext") context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    @Singleton
    fun provideLocalConfig(): LocalConfig = AppLocalConfig()

    /**
     * Unscoped, so each injection reads mainRepository.visualConfig again rather than reusing an
     * earlier value.
     */
    @Provides
    fun provideVisualConfig(mainRepository: MainRepository) : VisualConfig = mainRepository.visualConfig

    @Provides
    @Singleton
    fun provideAnalytics(@Named("AppContext") context: Context): Analytics {
        return Analytics.with(context)
    }

    @Provides
    @Singleton
    fun provideInAppBilling(@Named("AppContext") context: Context, localConfig: LocalConfig): InAppBilling {
        return InAppBilling(context, localConfig)
    }

    @Provides
    @Singleton
    fun provideUserTextKeeper(): UserTextKeeper {
        return UserTextKeeper()
    }
}
