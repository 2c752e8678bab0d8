/*
 * Shows the result of the consent choice. onCreate reads the flag from the navigation arguments
 * and passes it at once to GDPRResultViewModel; the view then shows the agree or disagree message.
 * Both the close control and the back button finish the host activity.
 */
package cards.davno.ui.gdpr.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import cards.davno.R
import cards.davno.databinding.FragmentGdprResultBinding
import cards.davno.domain.model.VisualConfig
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject

class GDPRResultFragment : Fragment() {

    @Inject
    lateinit var visualConfig : VisualConfig

    @Inject
    lateinit var viewModel : GDPRResultViewModel

    private val args: GDPRResultFragmentArgs by navArgs()
    private var consent : Boolean =  false

    private lateinit var layout : FragmentGdprResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // consent must be set here, before onCreateView, because prepareViews picks the message
        // from it. onCreate also runs when the fragment is recreated, so the controller can
        // receive the same answer more than once.
        consent = args.consent
        viewModel.onConsentResult(consent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_gdpr_result, container, false)
        colorizeViews(visualConfig)
        prepareViews()
        dismissBack()
        return layout.root
    }

    private fun colorizeViews(visualConfig: VisualConfig?) {
        if(visualConfig == null) return
        layout.imageView.setBackgroundColor(visualConfig.actionBarColor)
    }

    private fun prepareViews(){
        layout.tvText.movementMethod = LinkMovementMethod.getInstance()
        if (consent) {
            layout.tvText.text = getString(R.string.gdpr_agree_text)
        } else {
            layout.tvText.text = getString(R.string.gdpr_disagree_text)
        }
        // Locale.ROOT keeps the uppercased label the same in every device language, and the
        // underline covers all of its characters.
        val closeSpannable = SpannableString(getString(R.string.gdpr_close).toUpperCase(Locale.ROOT))
        closeSpannable.setSpan(UnderlineSpan(), 0, closeSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout.tvClose.text  = closeSpannable

        // The listener is on the layClose container, not on tvClose itself.
        layout.layClose.setOnClickListener {
            activity?.finish()
        }
    }

    // Back press closes the whole activity instead of returning to the agreement screen
    private fun dismissBack() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack extra callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


}
