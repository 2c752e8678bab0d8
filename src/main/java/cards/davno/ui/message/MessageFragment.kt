package cards.davno.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import cards.davno.R
import cards.davno.databinding.FragmentMessageBinding
import cards.davno.ui.base.BaseBottomSheetFragment
import cards.davno.utils.freeze

import com.bumptech.glide.Glide

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Bottom sheet where the user writes a message to go with the card before the system share sheet
 * opens.
 */
class MessageFragment : BaseBottomSheetFragment() {
    private val args: MessageFragmentArgs by navArgs()

    @Inject
    lateinit var viewModel: MessageViewModel

    private lateinit var layout: FragmentMessageBinding

    // The sheet has no toolbar of its own.
    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)

        viewModel.initialize(args.postcardPosition, args.postcardFilePath)

        Glide.with(this)
                .load(args.postcardFilePath)
                .into(layout.ivPostcard)

        layout.btnSend.setOnClickListener {
            freeze(it)
            viewModel.onSendClick(layout.etMessage.text.toString())
        }

        viewModel.shareIntent().observe(viewLifecycleOwner, Observer<Intent> { share(it) })

        return layout.root
    }

    private fun share(intent: Intent) {
        startActivity(intent)
        // The sheet closes once the share sheet is up; as a navigation dialog this also pops it.
        dismiss()
    }
}
