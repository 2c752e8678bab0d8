package cards.davno.di.module;

import cards.davno.controller.PremiumController;
import cards.davno.data.InAppBilling;
import cards.davno.domain.contract.LocalConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() calls the module method again with dependencies fetched freshly from the providers.
 * Reusing one instance is left to the component.
 */
public final class AdsModule_ProvidePremiumControllerFactory implements Factory<PremiumController> {
  private final AdsModule module;

  private final Provider<InAppBilling> inAppBillingProvider;

  private final Provider<LocalConfig> localConfigProvider;

  public AdsModule_ProvidePremiumControllerFactory(AdsModule module,
      Provider<InAppBilling> inAppBillingProvider, Provider<LocalConfig> localConfigProvider) {
    this.module = module;
    this.inAppBillingProvider = inAppBillingProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public PremiumController get() {
    return providePremiumController(module, inAppBillingProvider.get(), localConfigProvider.get());
  }

  public static AdsModule_ProvidePremiumControllerFactory create(AdsModule module,
      Provider<InAppBilling> inAppBillingProvider, Provider<LocalConfig> localConfigProvider) {
    return new AdsModule_ProvidePremiumControllerFactory(module, inAppBillingProvider, localConfigProvider);
  }

  public static PremiumController providePremiumController(AdsModule instance,
      InAppBilling inAppBilling, LocalConfig localConfig) {
    // The module method must not return null. A null result fails here with a NullPointerException
    // that carries this message.
    return Preconditions.checkNotNull(instance.providePremiumController(inAppBilling, localConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
