/*
 * Declares the root Dagger graph for the app: the listed modules supply its objects, and
 * @Singleton providers in them live as long as this component. ThisApp gets its fields through
 * inject, and viewModelComponent returns a ViewModelInjection from the same graph.
 */
package cards.davno.di.component

import cards.davno.app.ThisApp
import cards.davno.di.module.AdsModule
import cards.davno.di.module.AppInjectionModule
import cards.davno.di.module.AppModule
import cards.davno.di.module.RateAppModule
import cards.davno.di.module.RepositoryModule
import cards.davno.di.module.RetrofitModule
import cards.davno.di.module.TextOverlayModule
import cards.davno.di.module.ViewModelModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidInjectionModule::class,
    AppInjectionModule::class,
    AppModule::class,
    RetrofitModule::class,
    RepositoryModule::class,
    AdsModule::class,
    TextOverlayModule::class,
    ViewModelModule::class,
    RateAppModule::class
])
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * Puts the passed ThisApp into the graph, which AppModule needs for its context and
         * ViewModelInjection providers; Dagger's build fails if this is not called first.
         */
        @BindsInstance
        fun application(app: ThisApp): Builder

        fun build(): AppComponent
    }

    fun inject(application: ThisApp)

    fun viewModelComponent(): ViewModelInjection
}
