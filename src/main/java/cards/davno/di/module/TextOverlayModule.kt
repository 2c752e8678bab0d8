/*
 * Provides one app-wide TextOverlayMaker, built by TextOverlayMakerFactory from the application
 * context; callers depend only on the TextOverlayMaker type.
 */
package cards.davno.di.module

import android.content.Context

import cards.davno.domain.gif_maker.TextOverlayMaker
import cards.davno.gif_maker.TextOverlayMakerFactory

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class TextOverlayModule {

    @Provides
    @Singleton
    fun provideTextOverlayMaker(@Named("AppContext") context: Context): TextOverlayMaker {
        return TextOverlayMakerFactory(context).createTextOverlayMaker()
    }
}
