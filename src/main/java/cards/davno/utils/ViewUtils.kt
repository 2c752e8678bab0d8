package cards.davno.utils

import android.view.View

private const val FREEZE_TIME_MS = 500L

/**
 * Disables the view for a short time, so a quick second tap does not run its action twice.
 */
fun freeze(view: View) {
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, FREEZE_TIME_MS)
}
