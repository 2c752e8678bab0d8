/*
 * Shows the consent request screen. The layout is tinted from the injected VisualConfig, and the
 * body text gets the app name and a privacy-policy link. The agree and disagree labels both go
 * through consentResult, which opens the result screen with the chosen Boolean. Injection runs in
 * onCreate, so visualConfig is ready before onCreateView reads it.
 */
package cards.davno.ui.gdpr.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cards.davno.R
import cards.davno.databinding.FragmentGdprAgreementBinding
import cards.davno.domain.model.VisualConfig
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject

class GDPRAgreementFragment : Fragment() {
    private lateinit var layout: FragmentGdprAgreementBinding

    @Inject
    lateinit var visualConfig: VisualConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned first, because colorizeViews and prepareViews both read the
        // lateinit layout field.
        layout = DataBindingUtil.inflate(
                inflater, R.layout.fragment_gdpr_agreement, container, false)
        colorizeViews(visualConfig)
        prepareViews()
        return layout.root
    }

    private fun colorizeViews(visualConfig: VisualConfig?) {
        if (visualConfig == null) {
            return
        }
        layout.imageView.setBackgroundColor(visualConfig.actionBarColor)
        layout.tvYes.setBackgroundColor(visualConfig.actionBarColor)
    }

    private fun prepareViews() {

        // The app label fills the placeholder in the gdpr_main_text format string.
        val text = getString(R.string.gdpr_main_text, getApplicationName())
        // Turn the "Learn more." phrase into a link to the privacy policy
        val learnMore = "Learn more."
        // The formatted text must contain this exact phrase; the span then runs from start to
        // start plus 11, the length of "Learn more.".
        val start = text.indexOf(learnMore)
        val spannable = SpannableString(text)
        spannable.setSpan(
                URLSpan("https://www.appodeal.com/privacy-policy"),
                start, start + learnMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the link is drawn but tapping it does nothing.
        layout.tvText.movementMethod = LinkMovementMethod.getInstance()
        layout.tvText.text = spannable
        layout.tvYes.setOnClickListener {
            consentResult(true)
        }
        val disagreeSpannable =
                SpannableString(getString(R.string.gdpr_disagree).toUpperCase(Locale.ROOT))
        disagreeSpannable.setSpan(
                UnderlineSpan(), 0, disagreeSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout.tvNo.setText(disagreeSpannable, TextView.BufferType.SPANNABLE)
        layout.tvNo.setOnClickListener {
            consentResult(false)
        }
        val closeSpannable =
                SpannableString(getString(R.string.gdpr_close).toUpperCase(Locale.ROOT))
        closeSpannable.setSpan(UnderlineSpan(), 0, closeSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * A labelRes of 0 means the manifest label is a literal string, so it is read from
     * nonLocalizedLabel instead of resources.
     */
    private fun getApplicationName(): String {
        val applicationInfo = requireContext().applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else
            requireContext().getString(stringId)
    }

    /**
     * true means agree and false disagree; any exception from navigate, for example a second tap
     * after the destination has already changed, is only printed.
     */
    private fun consentResult(result: Boolean) {
        try {
            val action =
                    GDPRAgreementFragmentDirections.toGdprResultFragment(result)
            findNavController().navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
