package cards.davno.app

import cards.davno.domain.contract.LocalConfig

/**
 * Base settings: store, rating and the ads scheme are off unless a subclass turns them on;
 * billing and the disable-ads popup are on. Language, SKUs and ad networks come from the subclass.
 */
abstract class SimpleLocalConfig : LocalConfig {

    override fun hasStore() = false

    override fun hasBilling() = true

    override fun needDisableAdsPopup() = true

    override fun isAdsSchemeEnabled() = false

    override fun needAppRated() = false
}
