/*
 * Callback whose one method asks the implementer to show the rating dialog.
 */
package cards.davno.controller

interface ShowRateDialogListener {
    fun showRateDialog()
}
