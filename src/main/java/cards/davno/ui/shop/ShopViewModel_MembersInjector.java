/*
 * Sets the premium controller field of a ShopViewModel from a provider kept since construction;
 * injectMembers reads the provider once per call and hands the value to the static setter.
 */
package cards.davno.ui.shop;

import cards.davno.controller.PremiumController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopViewModel_MembersInjector implements MembersInjector<ShopViewModel> {
  private final Provider<PremiumController> premiumControllerProvider;

  public ShopViewModel_MembersInjector(Provider<PremiumController> premiumControllerProvider) {
    this.premiumControllerProvider = premiumControllerProvider;
  }

  public static MembersInjector<ShopViewModel> create(
      Provider<PremiumController> premiumControllerProvider) {
    return new ShopViewModel_MembersInjector(premiumControllerProvider);
  }

  @Override
  public void injectMembers(ShopViewModel instance) {
    injectPremiumController(instance, premiumControllerProvider.get());
  }

  public static void injectPremiumController(ShopViewModel instance,
      PremiumController premiumController) {
    // Plain field write with no null check, so a null from the provider leaves the field null.
    instance.premiumController = premiumController;
  }
}
