/*
 * Hands view models to an activity and to fragments through Dagger, creating them via
 * ViewModelProvider so each one is kept per owner across configuration changes. Every provider
 * passes the requesting screen as owner and a ProviderFactory that wraps the ViewModelInjection.
 * ViewModelProvider calls the factory only when the owner's store has no instance of that class
 * yet. The factory then uses reflection to call the class's one-argument constructor. The class is
 * open and the factory protected, so subclasses can reuse both.
 */
package cards.davno.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cards.davno.di.component.ViewModelInjection
import cards.davno.ui.gdpr.fragment.GDPRResultFragment
import cards.davno.ui.gdpr.fragment.GDPRResultViewModel
import cards.davno.ui.main.MainActivity
import cards.davno.ui.main.MainViewModel
import cards.davno.ui.message.MessageFragment
import cards.davno.ui.message.MessageViewModel
import cards.davno.ui.other_apps.OtherAppsFragment
import cards.davno.ui.other_apps.OtherAppsViewModel
import cards.davno.ui.postcard_list.PostcardListFragment
import cards.davno.ui.postcard_list.PostcardListViewModel
import cards.davno.ui.shop.ShopFragment
import cards.davno.ui.shop.ShopViewModel
import cards.davno.ui.single_postcard.SinglePostcardFragment
import cards.davno.ui.single_postcard.SinglePostcardViewModel

import dagger.Module
import dagger.Provides

import java.lang.reflect.InvocationTargetException

@Module
open class CommonViewModelModule {

    /**
     * These providers are unscoped, so each call builds a new ViewModelProvider, yet the same
     * owner still gets back the view model already in its store.
     */
    @Provides
    fun provideMainViewModel(activity: MainActivity, viewModelInjection: ViewModelInjection): MainViewModel {
        return ViewModelProvider(activity, ProviderFactory(viewModelInjection))[MainViewModel::class.java]
    }

    @Provides
    fun providePostcardListViewModel(fragment: PostcardListFragment, viewModelInjection: ViewModelInjection): PostcardListViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[PostcardListViewModel::class.java]
    }

    @Provides
    fun provideOtherAppsViewModel(fragment: OtherAppsFragment, viewModelInjection: ViewModelInjection): OtherAppsViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[OtherAppsViewModel::class.java]
    }

    @Provides
    fun provideMessageViewModel(fragment: MessageFragment, viewModelInjection: ViewModelInjection): MessageViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[MessageViewModel::class.java]
    }

    @Provides
    fun provideShopViewModel(fragment: ShopFragment, viewModelInjection: ViewModelInjection): ShopViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[ShopViewModel::class.java]
    }

    @Provides
    fun provideSinglePostcardViewModel(fragment: SinglePostcardFragment, viewModelInjection: ViewModelInjection): SinglePostcardViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[SinglePostcardViewModel::class.java]
    }

    @Provides
    fun provideGDPRResultViewModel(fragment: GDPRResultFragment, viewModelInjection: ViewModelInjection): GDPRResultViewModel {
        return ViewModelProvider(fragment, ProviderFactory(viewModelInjection))[GDPRResultViewModel::class.java]
    }

    // Builds view models through their constructor that takes a ViewModelInjection
    protected class ProviderFactory(private val viewModelInjection: ViewModelInjection)
        : ViewModelProvider.Factory {

        /**
         * Looks up a public constructor that takes exactly a ViewModelInjection. A view model that
         * has only a no-argument constructor fails here with NoSuchMethodException wrapped in a
         * RuntimeException, so every view model served by this module must declare that
         * constructor.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            try {
                val constructor =
                    modelClass.getConstructor(ViewModelInjection::class.java)
                return constructor.newInstance(viewModelInjection)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                throw RuntimeException(e)
            } catch (e: InstantiationException) {
                e.printStackTrace()
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                throw RuntimeException(e)
            }

        }
    }
}
