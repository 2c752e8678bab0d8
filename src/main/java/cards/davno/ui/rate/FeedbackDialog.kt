/*
 * Shows a dialog whose two buttons close it and then tell feedbackListener either the stored rate
 * with the typed message, or that the user cancelled.
 */
package cards.davno.ui.rate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cards.davno.R
import cards.davno.databinding.ViewDialogMsgToDevelopersBinding

/**
 * Takes a message to the developers after a rating below five.
 */
class FeedbackDialog : DialogFragment() {

    private lateinit var layout: ViewDialogMsgToDevelopersBinding
    var feedbackListener: FeedbackListener? = null
    /**
     * Defaults to 0 when setRate was not called.
     */
    private var rate = 0

    /**
     * The rating the message goes with; set before show.
     */
    fun setRate(rate: Int) {
        this.rate = rate
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_dialog_msg_to_developers, null, false)
        val builder = AlertDialog.Builder(requireContext())
        // Back presses and outside taps are both blocked, so only Send or Cancel close the dialog,
        // and the listener always hears the outcome.
        builder.setCancelable(false)
        builder.setView(layout.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        layout.btnSend.setOnClickListener {
            // The dialog is dismissed before the listener runs; the message is read from the
            // still-bound view afterwards.
            dismiss()
            feedbackListener?.onFeedbackMessage(rate, layout.etMessage.text.toString())
        }
        layout.btnCancel.setOnClickListener {
            dismiss()
            feedbackListener?.onFeedbackCanceled()
        }

        return dialog
    }
}
