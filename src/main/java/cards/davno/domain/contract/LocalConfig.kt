/*
 * Read-only settings contract: language, SKU and ad network lists, and switches for store,
 * billing, ads and rating.
 */
package cards.davno.domain.contract

interface LocalConfig {
    val language: String

    val skuList: List<String>
    val appodealNetworksForDisabling: List<String>
    fun hasStore(): Boolean
    fun hasBilling(): Boolean
    fun needDisableAdsPopup(): Boolean
    fun isAdsSchemeEnabled(): Boolean
    fun needAppRated(): Boolean
}
