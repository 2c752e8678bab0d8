/*
 * Shows an AlertDialog with a text field where the user enters overlay text, and reports the
 * result to overlayTextChangeListener. The view and dialog are built once in init and reused by
 * each showDialog call, which preloads the current text. Done reports the text, or null when it is
 * blank. Cancel and other dismissals report nothing.
 */
package cards.davno.ui.single_postcard.component

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import cards.davno.R
import cards.davno.databinding.ViewDialogUserOverlayTextBinding
import cards.davno.utils.KeyboardHelper
import cards.davno.utils.LimitedLinesWatcher

class OverlayTextDialogManager(
    val context: Context
) {

    var overlayTextChangeListener: OverlayTextChangeListener? = null

    private var layout: ViewDialogUserOverlayTextBinding
    private var dialog: AlertDialog

    init {
        layout = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_dialog_user_overlay_text,
            null,
            false
        )
        val builder = AlertDialog.Builder(context)
        builder.setView(layout.root)
        builder.setOnDismissListener {
            onDismiss()
        }
        dialog = builder.create()

        // LimitedLinesWatcher gets the maxLines value that the layout sets on the field.
        layout.etUserText.addTextChangedListener(
            LimitedLinesWatcher(layout.etUserText, layout.etUserText.maxLines)
        )

        layout.btnCancel.setOnClickListener { onCancelClick() }
        layout.btnDone.setOnClickListener { onDoneClick() }
    }

    private fun onCancelClick() {
        hideDialog()
    }

    private fun onDoneClick() {
        var resultText: String? = layout.etUserText.text.toString()

        // Blank input such as three spaces becomes null, so the listener never sees an empty or
        // whitespace-only string.
        if (resultText.isNullOrBlank()) {
            resultText = null
        }

        // The dialog closes before the listener runs.
        hideDialog()
        overlayTextChangeListener?.onOverlayTextChanged(resultText)
    }

    fun showDialog(currentText: String?) {
        layout.etUserText.setText(currentText)
        dialog.show()

        // Posting delays the focus request until after the dialog has been shown.
        layout.etUserText.post {
            KeyboardHelper.requestFocus(layout.etUserText)
        }
    }

    fun hideDialog() {
        dialog.dismiss()
    }

    private fun onDismiss() {

    }

}
