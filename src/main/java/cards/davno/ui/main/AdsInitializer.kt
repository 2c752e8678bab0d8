package cards.davno.ui.main

/**
 * The premium and GDPR consent states the ads are set up with.
 */
class AdsInitializer(private val premiumActive: Boolean, private val gdprAgree: Boolean) {

    fun isPremiumActive() = premiumActive

    fun isGDPRAgree() = gdprAgree
}
