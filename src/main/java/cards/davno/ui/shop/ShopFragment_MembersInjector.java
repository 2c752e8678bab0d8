/*
 * Sets the two injected fields of a ShopFragment, its view model and its visual config, from
 * providers kept since construction. injectMembers asks each provider for one value per call, view
 * model first, and the static inject methods let a caller set one field on its own.
 */
package cards.davno.ui.shop;

import cards.davno.domain.model.VisualConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ShopViewModel> viewModelProvider;

  private final Provider<VisualConfig> visualConfigProvider;

  public ShopFragment_MembersInjector(Provider<ShopViewModel> viewModelProvider,
      Provider<VisualConfig> visualConfigProvider) {
    this.viewModelProvider = viewModelProvider;
    this.visualConfigProvider = visualConfigProvider;
  }

  public static MembersInjector<ShopFragment> create(Provider<ShopViewModel> viewModelProvider,
      Provider<VisualConfig> visualConfigProvider) {
    return new ShopFragment_MembersInjector(viewModelProvider, visualConfigProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Providers are read on each injectMembers call, not at construction, so whether two fragments
    // share a value depends on how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
    injectVisualConfig(instance, visualConfigProvider.get());
  }

  public static void injectViewModel(ShopFragment instance, ShopViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectVisualConfig(ShopFragment instance, VisualConfig visualConfig) {
    instance.visualConfig = visualConfig;
  }
}
