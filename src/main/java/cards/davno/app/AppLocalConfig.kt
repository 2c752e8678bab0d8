/*
 * Supplies this build's fixed settings over SimpleLocalConfig: store, rating and ads scheme on,
 * English, one SKU and one Appodeal network to disable.
 */
package cards.davno.app

class AppLocalConfig : SimpleLocalConfig() {

    override fun hasStore() = true

    override val language = "en"

    override fun needAppRated() = true

    override fun isAdsSchemeEnabled() = true

    override val skuList: List<String> = listOf("premium_users_gifs_120")

    override val appodealNetworksForDisabling: List<String> = listOf("vungle")
}
