/*
 * Builds a dialog that the user can leave only by one of its two buttons or a link in its message,
 * from a data-bound layout. Each button dismisses the dialog and then reports the choice to
 * disableAdsClickListener, a public field the host sets. If the field is null, the buttons only
 * dismiss. Links in the message are rewired through LinkClickListenerAddition so that a click
 * reaches onLinkClicked here instead of opening the url.
 */
package cards.davno.ui.disable_ads

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cards.davno.R
import cards.davno.databinding.ViewDialogDisableAdsBinding

class DisableAdsDialog : DialogFragment(), LinkClickListener {

    private lateinit var dialog: AlertDialog
    private lateinit var layout: ViewDialogDisableAdsBinding
    var disableAdsClickListener: DisableAdsClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The parent is null because the AlertDialog, not a container, hosts the root through
        // setView.
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_dialog_disable_ads, null, false)
        val builder = AlertDialog.Builder(requireContext())
        // Back and outside touches cannot close the dialog, so the user must pick a button or a
        // link. DialogFragment applies its own flag to the dialog, so both are set.
        isCancelable = false
        builder.setCancelable(false)
        builder.setView(layout.root)
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        setupDialogButtons(layout)
        setupDialogLinks(layout)

        return dialog
    }

    private fun setupDialogButtons(layout: ViewDialogDisableAdsBinding) {
        layout.btnRemoveAds.setOnClickListener {
            dismiss()
            disableAdsClickListener?.onDisableAdsClick()
        }

        layout.btnContinueWithAds.setOnClickListener {
            dismiss()
            disableAdsClickListener?.onContinueWithAds()
        }
    }

    private fun setupDialogLinks(layout: ViewDialogDisableAdsBinding) {
        with(layout.tvMessage) {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            // If tvMessage has no text, nothing is rewired and its links stay without a click
            // handler.
            text?.let {
                text = LinkClickListenerAddition.getInstance().addListeners(it, this@DisableAdsDialog)
            }
        }
    }

    /**
     * The url is ignored, so any link in the message acts like the remove-ads button.
     */
    override fun onLinkClicked(view: View, url: String) {
        dialog.dismiss()
        disableAdsClickListener?.onDisableAdsClick()
    }
}
