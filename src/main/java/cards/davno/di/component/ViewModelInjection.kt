package cards.davno.di.component

import cards.davno.ui.gdpr.fragment.GDPRResultViewModel
import cards.davno.ui.main.MainViewModel
import cards.davno.ui.message.MessageViewModel
import cards.davno.ui.other_apps.OtherAppsViewModel
import cards.davno.ui.postcard_list.PostcardListViewModel
import cards.davno.ui.shop.ShopViewModel
import cards.davno.ui.single_postcard.SinglePostcardViewModel

import dagger.Subcomponent

/**
 * Fills the @Inject fields of the view models, which build themselves and call inject(this) in
 * init. It sees every binding of AppComponent.
 */
@Subcomponent
interface ViewModelInjection {

    fun inject(viewModel: MainViewModel)

    fun inject(viewModel: PostcardListViewModel)

    fun inject(viewModel: SinglePostcardViewModel)

    fun inject(viewModel: OtherAppsViewModel)

    fun inject(viewModel: ShopViewModel)

    fun inject(viewModel: MessageViewModel)

    fun inject(viewModel: GDPRResultViewModel)
}
