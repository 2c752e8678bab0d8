/*
 * Records a banner request made before the ads manager was initialized, so it can be replayed
 * later. Equality over all three fields lets a set hold each distinct request once.
 */
package cards.davno.ui.ads

import android.view.View

import androidx.lifecycle.Lifecycle

class PendingBanner(
    val bannerType: Int,
    val lifecycle: Lifecycle,
    val bannerView: View
) {
    companion object {
        const val TYPE_LIST_BOTTOM = 1
        const val TYPE_SINGLE_BOTTOM = 2
    }

    /**
     * Hashing by type alone stays consistent with equals, which also requires equal types;
     * requests of the same type share a hash bucket.
     */
    override fun hashCode() = bannerType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PendingBanner

        if (bannerType != other.bannerType) return false
        if (lifecycle != other.lifecycle) return false
        if (bannerView != other.bannerView) return false

        return true
    }
}
