/*
 * Fills eight fields of a SinglePostcardViewModel from providers passed in at construction: text
 * overlay making, analytics, a context, the postcard repository, premium, ads, rate-dialog control
 * and user text. injectMembers reads each provider once per call and hands the value to a matching
 * static setter, in a fixed order from the overlay maker to the user text keeper. The static
 * setters write fields directly and can also be called one at a time.
 */
package cards.davno.ui.single_postcard;

import android.content.Context;

import cards.davno.controller.AdsController;
import cards.davno.controller.PremiumController;
import cards.davno.controller.RateDialogController;
import cards.davno.data.Analytics;
import cards.davno.data.repository.PostcardRepository;
import cards.davno.domain.gif_maker.TextOverlayMaker;
import cards.davno.domain.model.UserTextKeeper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SinglePostcardViewModel_MembersInjector implements MembersInjector<SinglePostcardViewModel> {
  private final Provider<TextOverlayMaker> textOverlayMakerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PostcardRepository> postcardRepositoryProvider;

  private final Provider<PremiumController> premiumControllerProvider;

  private final Provider<AdsController> adsControllerProvider;

  private final Provider<RateDialogController> rateDialogControllerProvider;

  private final Provider<UserTextKeeper> userTextKeeperProvider;

  /**
   * Only stores the providers; none is read until injectMembers runs, so building this object
   * creates no dependency.
   */
  public SinglePostcardViewModel_MembersInjector(
      Provider<TextOverlayMaker> textOverlayMakerProvider, Provider<Analytics> analyticsProvider,
      Provider<Context> contextProvider, Provider<PostcardRepository> postcardRepositoryProvider,
      Provider<PremiumController> premiumControllerProvider,
      Provider<AdsController> adsControllerProvider,
      Provider<RateDialogController> rateDialogControllerProvider,
      Provider<UserTextKeeper> userTextKeeperProvider) {
    this.textOverlayMakerProvider = textOverlayMakerProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.postcardRepositoryProvider = postcardRepositoryProvider;
    this.premiumControllerProvider = premiumControllerProvider;
    this.adsControllerProvider = adsControllerProvider;
    this.rateDialogControllerProvider = rateDialogControllerProvider;
    this.userTextKeeperProvider = userTextKeeperProvider;
  }

  /**
   * Passes the eight providers to the constructor unchanged, so the factory and the constructor
   * share one parameter order.
   */
  public static MembersInjector<SinglePostcardViewModel> create(
      Provider<TextOverlayMaker> textOverlayMakerProvider, Provider<Analytics> analyticsProvider,
      Provider<Context> contextProvider, Provider<PostcardRepository> postcardRepositoryProvider,
      Provider<PremiumController> premiumControllerProvider,
      Provider<AdsController> adsControllerProvider,
      Provider<RateDialogController> rateDialogControllerProvider,
      Provider<UserTextKeeper> userTextKeeperProvider) {
    return new SinglePostcardViewModel_MembersInjector(textOverlayMakerProvider, analyticsProvider, contextProvider, postcardRepositoryProvider, premiumControllerProvider, adsControllerProvider, rateDialogControllerProvider, userTextKeeperProvider);
  }

  @Override
  public void injectMembers(SinglePostcardViewModel instance) {
    // Setters run in this order; if a provider throws, the sequence stops, leaving later fields
    // such as the user text keeper unset while earlier ones stay assigned.
    injectTextOverlayMaker(instance, textOverlayMakerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectContext(instance, contextProvider.get());
    injectPostcardRepository(instance, postcardRepositoryProvider.get());
    injectPremiumController(instance, premiumControllerProvider.get());
    injectAdsController(instance, adsControllerProvider.get());
    injectRateDialogController(instance, rateDialogControllerProvider.get());
    injectUserTextKeeper(instance, userTextKeeperProvider.get());
  }

  public static void injectTextOverlayMaker(SinglePostcardViewModel instance,
      TextOverlayMaker textOverlayMaker) {
    // Each setter is a bare assignment with no null check, so a null argument leaves that field
    // null.
    instance.textOverlayMaker = textOverlayMaker;
  }

  public static void injectAnalytics(SinglePostcardViewModel instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * The AppContext qualifier on this setter records which Context binding the field takes; the
   * setter itself only assigns.
   */
  @Named("AppContext")
  public static void injectContext(SinglePostcardViewModel instance, Context context) {
    // Stores the context as given, with no conversion or null check.
    instance.context = context;
  }

  public static void injectPostcardRepository(SinglePostcardViewModel instance,
      PostcardRepository postcardRepository) {
    instance.postcardRepository = postcardRepository;
  }

  public static void injectPremiumController(SinglePostcardViewModel instance,
      PremiumController premiumController) {
    instance.premiumController = premiumController;
  }

  public static void injectAdsController(SinglePostcardViewModel instance,
      AdsController adsController) {
    instance.adsController = adsController;
  }

  public static void injectRateDialogController(SinglePostcardViewModel instance,
      RateDialogController rateDialogController) {
    instance.rateDialogController = rateDialogController;
  }

  public static void injectUserTextKeeper(SinglePostcardViewModel instance,
      UserTextKeeper userTextKeeper) {
    // Last field set by injectMembers, so once it is assigned every earlier setter has already
    // run.
    instance.userTextKeeper = userTextKeeper;
  }
}
