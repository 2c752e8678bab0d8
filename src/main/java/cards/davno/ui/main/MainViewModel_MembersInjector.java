/*
 * Field injector for MainViewModel that holds one Provider per dependency. injectMembers pulls a
 * value from each provider and assigns it straight to the matching field of the given instance.
 * Each static inject method sets exactly one field and can be called alone, and create is the
 * factory that builds the injector from the nine providers. The fields are written directly, so
 * MainViewModel must keep them non-private and reachable from this package.
 */
package cards.davno.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import cards.davno.controller.AdsController;
import cards.davno.controller.GDPRController;
import cards.davno.controller.PremiumController;
import cards.davno.controller.RateDialogController;
import cards.davno.data.Analytics;
import cards.davno.data.repository.MainRepository;
import cards.davno.domain.contract.LocalConfig;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  /**
   * Providers are kept, not values; get runs on every injectMembers call, so whether instances are
   * shared depends on how each binding is scoped.
   */
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsController> adsControllerProvider;

  private final Provider<GDPRController> gdprControllerProvider;

  private final Provider<PremiumController> premiumControllerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RateDialogController> rateDialogControllerProvider;

  /**
   * Stores the nine providers in the order given, with no null checks; a null provider fails only
   * when injectMembers calls get on it.
   */
  public MainViewModel_MembersInjector(Provider<MainRepository> mainRepositoryProvider,
      Provider<Context> contextProvider, Provider<AdsController> adsControllerProvider,
      Provider<GDPRController> gdprControllerProvider,
      Provider<PremiumController> premiumControllerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<LocalConfig> localConfigProvider,
      Provider<RateDialogController> rateDialogControllerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.contextProvider = contextProvider;
    this.adsControllerProvider = adsControllerProvider;
    this.gdprControllerProvider = gdprControllerProvider;
    this.premiumControllerProvider = premiumControllerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.localConfigProvider = localConfigProvider;
    this.rateDialogControllerProvider = rateDialogControllerProvider;
  }

  /**
   * Same arguments in the same order as the constructor, which it calls directly.
   */
  public static MembersInjector<MainViewModel> create(
      Provider<MainRepository> mainRepositoryProvider, Provider<Context> contextProvider,
      Provider<AdsController> adsControllerProvider,
      Provider<GDPRController> gdprControllerProvider,
      Provider<PremiumController> premiumControllerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<LocalConfig> localConfigProvider,
      Provider<RateDialogController> rateDialogControllerProvider) {
    return new MainViewModel_MembersInjector(mainRepositoryProvider, contextProvider, adsControllerProvider, gdprControllerProvider, premiumControllerProvider, sharedPreferencesProvider, analyticsProvider, localConfigProvider, rateDialogControllerProvider);
  }

  /**
   * Calls all nine providers in a fixed order, repository first and rate dialog controller last.
   */
  @Override
  public void injectMembers(MainViewModel instance) {
    // If one get throws, fields assigned before it keep their new values and the later fields stay
    // as they were.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
    injectAdsController(instance, adsControllerProvider.get());
    injectGdprController(instance, gdprControllerProvider.get());
    injectPremiumController(instance, premiumControllerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectRateDialogController(instance, rateDialogControllerProvider.get());
  }

  public static void injectMainRepository(MainViewModel instance, MainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  /**
   * The qualifier on the method records that the Context for this field is the one bound under the
   * name AppContext, so the component must supply that binding to contextProvider.
   */
  @Named("AppContext")
  public static void injectContext(MainViewModel instance, Context context) {
    instance.context = context;
  }

  /**
   * Assigns the given value even when it is null.
   */
  public static void injectAdsController(MainViewModel instance, AdsController adsController) {
    instance.adsController = adsController;
  }

  public static void injectGdprController(MainViewModel instance, GDPRController gdprController) {
    instance.gdprController = gdprController;
  }

  public static void injectPremiumController(MainViewModel instance,
      PremiumController premiumController) {
    instance.premiumController = premiumController;
  }

  public static void injectSharedPreferences(MainViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalytics(MainViewModel instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * A call to this method alone updates only localConfig and leaves the other fields untouched.
   */
  public static void injectLocalConfig(MainViewModel instance, LocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  /**
   * Last field written by injectMembers, so it is set only after the eight earlier gets all
   * succeed.
   */
  public static void injectRateDialogController(MainViewModel instance,
      RateDialogController rateDialogController) {
    instance.rateDialogController = rateDialogController;
  }
}
