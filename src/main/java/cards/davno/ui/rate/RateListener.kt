/*
 * Receives the rate dialog's outcome: the chosen star count, or a deferral.
 */
package cards.davno.ui.rate

interface RateListener {

    fun onRate(rate: Int)

    fun onRateDeferred()
}
