/*
 * Dagger module whose abstract methods, through @ContributesAndroidInjector, make dagger.android
 * generate a subcomponent and injector for each listed Activity or Fragment type. Eight of the
 * nine subcomponents install ViewModelModule, and the one for PostcardPageFragment installs none.
 * The methods have no bodies and are never called at runtime; only annotation processing reads
 * them.
 */
package cards.davno.di.module;

import cards.davno.ui.gdpr.fragment.GDPRAgreementFragment;
import cards.davno.ui.gdpr.fragment.GDPRResultFragment;
import cards.davno.ui.main.MainActivity;
import cards.davno.ui.message.MessageFragment;
import cards.davno.ui.other_apps.OtherAppsFragment;
import cards.davno.ui.postcard_list.PostcardListFragment;
import cards.davno.ui.shop.ShopFragment;
import cards.davno.ui.single_postcard.SinglePostcardFragment;
import cards.davno.ui.single_postcard.adapter.PostcardPageFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class AppCommonInjectionModule {

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract GDPRAgreementFragment contributeGDPRAgreementFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract GDPRResultFragment contributeGDPRResultFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract MainActivity contributeMainActivity();

    /**
     * With no modules listed, this subcomponent gets only bindings from its parent components, not
     * the ones ViewModelModule contributes to its siblings.
     */
    @ContributesAndroidInjector
    abstract PostcardPageFragment contributePostcardPageFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract PostcardListFragment contributePostcardListFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract SinglePostcardFragment contributeSinglePostcardFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract ShopFragment contributeShopFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract MessageFragment contributeMessageFragment();

    @ContributesAndroidInjector(modules = {ViewModelModule.class})
    abstract OtherAppsFragment contributeOtherAppsFragment();
}
