/*
 * Wraps a progress AlertDialog that the user cannot dismiss, built once in init. showDialog and
 * hideDialog toggle it. The cancel text closes it and then invokes onCancelClickListener.
 */
package cards.davno.ui.single_postcard.component

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import cards.davno.R
import cards.davno.databinding.ViewDialogOverlayingProgressBinding

class OverlayingProgressDialogManager(
    val context: Context
) {

    var onCancelClickListener: (() -> Unit)? = null

    private var layout: ViewDialogOverlayingProgressBinding
    private val dialog: AlertDialog

    init {
        layout = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_dialog_overlaying_progress,
            null,
            false
        )

        val builder = AlertDialog.Builder(context)
        // Back presses and outside taps do not close the dialog, so tvCancel is the only way the
        // user can close it.
        builder.setCancelable(false)
        builder.setView(layout.root)
        dialog = builder.create()

        layout.tvCancel.setOnClickListener { onCancelClick() }
    }

    private fun onCancelClick() {
        // The dialog is closed before the listener runs.
        hideDialog()
        onCancelClickListener?.invoke()
    }

    fun showDialog() {
        dialog.show()
    }

    fun hideDialog() {
        dialog.dismiss()
    }

}
