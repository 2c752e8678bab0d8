package cards.davno.ui.rate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cards.davno.R
import cards.davno.databinding.ViewDialogAppRateBinding

/**
 * Asks for a star rating. The rate button stays disabled until a star is picked.
 */
class RateDialog : DialogFragment() {

    private lateinit var layout: ViewDialogAppRateBinding
    var rateListener: RateListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_dialog_app_rate, null, false)
        val builder = AlertDialog.Builder(requireContext())
        // Only the buttons close the dialog, so every answer reaches the listener.
        builder.setCancelable(false)
        builder.setView(layout.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        layout.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            layout.btnRate.isEnabled = rating >= 1
        }
        layout.btnRate.setOnClickListener {
            dismiss()
            rateListener?.onRate(layout.ratingBar.rating.toInt())
        }
        layout.btnNotNow.setOnClickListener {
            dismiss()
            rateListener?.onRateDeferred()
        }

        return dialog
    }
}
