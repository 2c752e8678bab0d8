/*
 * Counts sent postcards and, on every second one, asks the listener for a rate dialog if the
 * checker allows it. The count resets either way.
 */
package cards.davno.controller

class RateDialogController(private val isRateSchemeEnabledChecker: () -> Boolean) {

    private var postcardSentCounter = 0

    var showRateDialogListener: ShowRateDialogListener? = null

    fun onPostcardSent() {
        postcardSentCounter++
        checkCounter()
    }

    private fun checkCounter() {
        if (postcardSentCounter >= 2) {
            showRateDialog()
        }
    }

    private fun showRateDialog() {
        if (isRateSchemeEnabledChecker.invoke()) {
            showRateDialogListener?.showRateDialog()
        }
        postcardSentCounter = 0
    }
}
