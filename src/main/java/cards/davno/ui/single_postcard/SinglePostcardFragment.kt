/*
 * Shows postcards in a circular pager with a tag box and share, download, Facebook, Messenger and
 * back buttons, and turns the view model's LiveData events into navigation, dialogs, share intents
 * and ad decisions. Injection in onCreate must come before onCreateView, which reads the view
 * model, builds the tag box and pager, and only then subscribes, because the data observer writes
 * to the adapter and pager. Each button sends the current page's overlay text options to the view
 * model. Page fragments report themselves through setCurrentPageFragment, and that is where those
 * options and the overlay dialog come from. View model state goes through the saved instance
 * Bundle.
 */
package cards.davno.ui.single_postcard

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cards.davno.R
import cards.davno.app.AppToast
import cards.davno.data.Analytics
import cards.davno.databinding.FragmentSinglePostcardBinding
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.domain.model.TagAction
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.ads.AdsDisplayManager
import cards.davno.ui.base.BaseFragment
import cards.davno.ui.single_postcard.adapter.CircularPostcardAdapter
import cards.davno.ui.single_postcard.adapter.PostcardPageFragment
import cards.davno.ui.single_postcard.circular_view_pager.CircularViewPager
import cards.davno.ui.single_postcard.circular_view_pager.PostcardViewPagerOwner
import cards.davno.ui.single_postcard.component.OverlayingProgressDialogManager
import cards.davno.ui.single_postcard.dialog.DownloadDialog
import cards.davno.ui.single_postcard.extension.ShopExtensionFactory
import cards.davno.ui.single_postcard.extension.UIExtensionFactory
import cards.davno.ui.single_postcard.model.Data
import cards.davno.ui.single_postcard.model.DownloadSharing
import cards.davno.ui.single_postcard.model.FacebookSharing
import cards.davno.ui.single_postcard.model.MessengerSharing
import cards.davno.ui.single_postcard.model.OtherSharing
import cards.davno.ui.tags.TagBoxHelper
import cards.davno.ui.text_overlay.DrawingOptions
import cards.davno.utils.freeze
import cards.davno.utils.permission.DexterPermissionListener
import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog
import com.karumi.dexter.Dexter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class SinglePostcardFragment : BaseFragment(), PostcardViewPagerOwner {
    /**
     * postcardPosition and postcardTag from these navigation arguments are passed to
     * viewModel.initialize in subscribeViewModel.
     */
    private val args: SinglePostcardFragmentArgs by navArgs()

    @Inject
    lateinit var viewModel: SinglePostcardViewModel
    @Inject
    lateinit var adsDisplayer: AdsDisplayManager
    @Inject
    lateinit var visualConfig: VisualConfig
    @Inject
    lateinit var analytics: Analytics

    private val downloadDialog: DownloadDialog by lazy { DownloadDialog() }
    private val fbShareDialog: ShareDialog by lazy { ShareDialog(this) }
    /**
     * Internal so other code can reach it; onActivityResult forwards every result here so the
     * Facebook share dialog gets its outcome.
     */
    internal val fbCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var layout: FragmentSinglePostcardBinding
    private lateinit var viewPager: CircularViewPager<Postcard>
    private lateinit var adapter: CircularPostcardAdapter

    private lateinit var tagBoxHelper: TagBoxHelper

    /**
     * Stays null until a page fragment calls setCurrentPageFragment; until then the action buttons
     * send null drawing options and the overlay dialog request is dropped.
     */
    private var currentFragment: PostcardPageFragment? = null
    /**
     * Holds the size of the last postcard list passed to the adapter in configureSwipeList.
     */
    private var postcardSize: Int = 0

    override fun getToolbar(): androidx.appcompat.widget.Toolbar? = null

    /**
     * Lazy, so the dialog is only built on the first showTextOverlayingProgress call, and
     * requireContext throws if the fragment is detached at that moment; its cancel button asks the
     * view model to stop overlaying.
     */
    private val textOverlayingProgress by lazy {
        OverlayingProgressDialogManager(requireContext())
                .apply { onCancelClickListener = { viewModel.cancelTextOverlaying() } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state before super saves the fragment's own state.
        viewModel.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, since every injected field is lateinit and is read there.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_single_postcard, container, false)
        // Gets null on first creation and the saved Bundle after recreation.
        viewModel.restoreState(savedInstanceState)

        tagBoxHelper = TagBoxHelper(layout.tagBox)
                .apply { tagClickListener = ::onTagClicked }

        adapter = CircularPostcardAdapter(this)
        // Each page selection updates the view model's position first and then reports the swipe.
        viewPager = CircularViewPager(layout.imageViewPager, adapter).apply {
            onPageSelectedListener = ::onPageSelected
        }

        // Called directly with the injected config, so the guidelines are set each time the view
        // is created.
        setupWithVisualConfig(visualConfig)
        initClickListeners()
        // Must come after adapter and viewPager exist, because the data observer writes to both.
        subscribeViewModel(args.postcardPosition, args.postcardTag)

        UIExtensionFactory.get().extend(layout.root, this)

        return layout.root
    }

    private fun onTagClicked(tag: Tag) {
        // Clicking the back tag clears the selection; any other tag selects that tag.
        val action = if (tagBoxHelper.isBackTag(tag))
            TagAction.clearTag()
        else
            TagAction.selectTag(tag)

        // The action goes to the previous back stack entry's savedStateHandle under "selected_tag"
        // and is delivered asynchronously by postValue. With no previous entry nothing is posted,
        // but the pop still runs.
        findNavController().run {
            previousBackStackEntry?.savedStateHandle
                    ?.getLiveData<TagAction>("selected_tag")
                    ?.postValue(action)
            popBackStack()
        }
    }

    private fun onPageSelected(position: Int) {
        viewModel.setPosition(position)
        viewModel.onPostcardSwipe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner decision gets the fragment lifecycle, so it can follow the fragment's state.
        adsDisplayer.decideShowPostcardBottomBanner(lifecycle, layout.singleCardBannerView)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun setupWithVisualConfig(visualConfig: VisualConfig) {
        // Integer division splits the padding across both sides: paddingInPx 32 puts each
        // guideline 16 px in, and 33 gives 16 as well.
        val halfPadding = visualConfig.paddingInPx / 2
        layout.imageLeftField.setGuidelineBegin(halfPadding)
        layout.imageRightField.setGuidelineEnd(halfPadding)
    }

    private fun initClickListeners() {
        // Each action freezes the clicked view and passes the current page's overlay text options,
        // which may be null, to the view model.
        layout.tvShare.setOnClickListener {
            freeze(it)
            viewModel.onShareButtonClick(fetchOverlayTextDrawingOptions())
        }
        layout.tvDownload.setOnClickListener {
            freeze(it)
            viewModel.onDownloadButtonClick(fetchOverlayTextDrawingOptions())
        }
        layout.tvFacebookShare.setOnClickListener {
            freeze(it)
            viewModel.onFacebookButtonClick(fetchOverlayTextDrawingOptions())
        }
        layout.tvMessengerShare.setOnClickListener {
            freeze(it)
            viewModel.onMessengerButtonClick(fetchOverlayTextDrawingOptions())
        }
        layout.tvBack.setOnClickListener {
            freeze(it)
            navController().popBackStack()
        }
    }

    private fun subscribeViewModel(postcardPosition: Int, selectedTag: Tag?) {
        // The view model is initialized before any observer is attached, and gets this fragment as
        // its last argument.
        viewModel.initialize(postcardPosition, selectedTag, this)
        viewModel.run {

            // Every observer is bound to viewLifecycleOwner, so it is dropped when the view is
            // destroyed and registered again when onCreateView runs once more.
            error().observe(viewLifecycleOwner, Observer<Throwable> { showError(it) })
            data.observe(viewLifecycleOwner, Observer<Data> { configureSwipeList(it) })
            tags.observe(viewLifecycleOwner, Observer<List<Tag>> { updateTagBox(it) })

            events.run {
                title().observe(viewLifecycleOwner, Observer<String> { showTitle(it) })
                // Any emitted value pops the back stack, whether true or false.
                finish().observe(viewLifecycleOwner, Observer<Boolean> { navController().popBackStack() })
                openMessageEnter().observe(viewLifecycleOwner, Observer<OtherSharing> { this@SinglePostcardFragment.openMessageEnter(it) })
                openDownloadDialog().observe(viewLifecycleOwner, Observer<DownloadSharing> { this@SinglePostcardFragment.openDownloadDialog(it) })
                shareToFacebook().observe(viewLifecycleOwner, Observer<FacebookSharing> { this@SinglePostcardFragment.shareToFacebook(it) })
                shareToMessenger().observe(viewLifecycleOwner, Observer<MessengerSharing> { this@SinglePostcardFragment.shareToMessenger(it) })
                openTextOverlayDialog().observe(viewLifecycleOwner, Observer<Boolean> { this@SinglePostcardFragment.openTextOverlayDialog(it) })
                showTextOverlayingProgress().observe(viewLifecycleOwner, Observer<Boolean> { this@SinglePostcardFragment.showTextOverlayingProgress(it) })
                // The Boolean is ignored; every emission opens the store.
                openStore().observe(viewLifecycleOwner, Observer<Boolean> { this@SinglePostcardFragment.openStore() })
                checkAdsAfterSharing().observe(viewLifecycleOwner, Observer<Boolean> {
                    Timber.tag("FBTag").d("checkAdsAfterSharingOrDownload")
                    checkAdsAfterSharingOrDownload(it)
                })
                // Ad checks after sharing and after download both end in
                // checkAdsAfterSharingOrDownload.
                checkAdsAfterDownload().observe(viewLifecycleOwner, Observer<Boolean> { checkAdsAfterSharingOrDownload(it) })
            }
        }
    }

    // Single Card UI

    private fun configureSwipeList(data: Data) {
        // The size and adapter items are updated before setCurrentItem, so data.position is
        // applied to the new list.
        data.postcards.also { postcards ->
            postcardSize = postcards.size
            adapter.setItems(postcards)
        }
        viewPager.setCurrentItem(data.position)
    }

    private fun updateTagBox(tags: List<Tag>) {
        // The box is cleared on every emission, so an empty list leaves it empty.
        tagBoxHelper.clearTagBox()
        if (tags.isNotEmpty()) {
            tagBoxHelper.fillTagBoxWithSelecting(tags, true)
        }
    }

    private fun showTitle(title: String) {
        layout.header.text = title
    }

    private fun openMessageEnter(otherSharing: OtherSharing) {
        // Any exception from navigate is printed and swallowed, so a failed navigation leaves the
        // user on this screen.
        try {
            findNavController().navigate(
                    SinglePostcardFragmentDirections.toMessageFragment(otherSharing.position, otherSharing.filePath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openDownloadDialog(downloadSharing: DownloadSharing) {
        Timber.tag("SharingTag").d("openDownloadDialog")
        try {
            // The file is set before show. An IllegalStateException from showing is printed and
            // ignored, and the interstitial decision runs in either case.
            downloadDialog.setFile(downloadSharing.fileName, downloadSharing.postcardFilePath)
            downloadDialog.show(childFragmentManager, "DownloadDialog")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        adsDisplayer.decideShowBeforeSendMessageInterstitial()
    }

    private fun shareToFacebook(facebookSharing: FacebookSharing) {
        // The storage permission is checked through Dexter. Once granted, the ads manager gets a
        // continuation. If it returns false, sharing continues at once; otherwise sharing is left
        // to the Runnable it was given.
        DexterPermissionListener().apply {
            setPermissionGrantedListener {
                if (!adsDisplayer.decideShowBeforeSendMessageInterstitial(Runnable { continueShareOnFacebook(facebookSharing) }))
                    continueShareOnFacebook(facebookSharing)
            }
            // The permission request continues without showing any rationale.
            setPermissionRationaleShouldBeShown { p, t ->
                t.continuePermissionRequest()
            }
        }.let { dexterPermissionListener ->
                Dexter.withContext(context)
                        .withPermission(WRITE_EXTERNAL_STORAGE)
                        .withListener(dexterPermissionListener)
                        .withErrorListener { error -> AppToast.show("Error occurred: $error") }
                        .onSameThread()
                        .check()
            }
    }

    internal fun continueShareOnFacebook(facebookSharing: FacebookSharing) {
        // ShareIntent starts the intent and reports the share; ShareDialog uses the Facebook
        // dialog only if canShow accepts the content and otherwise asks the user to install
        // Facebook; ShareError shows the throwable's message.
        when (facebookSharing) {
            is FacebookSharing.ShareIntent -> {
                startActivity(facebookSharing.intent)
                viewModel.onFacebookOrMessengerShared()
            }
            is FacebookSharing.ShareDialog -> {
                if (fbShareDialog.canShow(facebookSharing.content))
                    fbShareDialog.show(facebookSharing.content)
                else
                    AlertDialog.Builder(requireContext())
                            .setMessage(R.string.please_install_facebook)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
            }
            is FacebookSharing.ShareError -> {
                AlertDialog.Builder(requireContext())
                        .setMessage(facebookSharing.throwable.localizedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            }
        }
    }

    private fun shareToMessenger(messengerSharing: MessengerSharing) {
        DexterPermissionListener().apply {
            setPermissionGrantedListener {
                // Same permission and interstitial flow as shareToFacebook, ending in
                // continueShareInMessenger.
                if (!adsDisplayer.decideShowBeforeSendMessageInterstitial(Runnable { continueShareInMessenger(messengerSharing) }))
                    continueShareInMessenger(messengerSharing)
            }
            setPermissionRationaleShouldBeShown { p, t ->
                t.continuePermissionRequest()
            }
        }.let { dexterPermissionListener ->
                Dexter.withContext(context)
                        .withPermission(WRITE_EXTERNAL_STORAGE)
                        .withListener(dexterPermissionListener)
                        .withErrorListener { error -> AppToast.show("Error occurred: $error") }
                        .onSameThread()
                        .check()
            }
    }

    internal fun continueShareInMessenger(messengerSharing: MessengerSharing) {
        // Only ShareIntent and ShareDirect report the share to the view model. ShareDirect catches
        // ActivityNotFoundException and asks the user to install Messenger; ShareIntent starts its
        // activity without a catch.
        when (messengerSharing) {
            is MessengerSharing.ShareIntent -> {
                startActivity(messengerSharing.intent)
                viewModel.onFacebookOrMessengerShared()
            }
            is MessengerSharing.ShareError ->
                AppToast.show(messengerSharing.throwable.localizedMessage)
            is MessengerSharing.ShareDirect -> {
                try {
                    startActivity(messengerSharing.intent)
                    viewModel.onFacebookOrMessengerShared()
                } catch (e: ActivityNotFoundException) {
                    AlertDialog.Builder(requireContext())
                            .setMessage(R.string.please_install_messenger)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                }
            }
        }
    }

    private fun openTextOverlayDialog(open: Boolean) {
        // The open flag is not read. Without a current page nothing happens, and the dialog opens
        // only when that page's lifecycle is at least CREATED.
        currentFragment ?: return
        if (currentFragment!!.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentFragment!!.openUserOverlayTextDialog()
        }
    }

    private fun showTextOverlayingProgress(isShown: Boolean) =
        Timber.tag("PostTag").d("showTextOverlayingProgress: $isShown").also {
            if (isShown)
                textOverlayingProgress.showDialog()
            else
                textOverlayingProgress.hideDialog()
        }

    private fun openStore() {
        try {
            // When the shop extension reports an override, it handles navigation; otherwise the
            // nav graph's shop destination is used. Any exception is printed and swallowed.
            if(ShopExtensionFactory.get().isOverrideShop())
                ShopExtensionFactory.get().navigateToShop(this)
            else
                findNavController().navigate(SinglePostcardFragmentDirections.toShopFragment())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkAdsAfterSharingOrDownload(needCheck: Boolean) {
        Timber.tag("FBTag").d("checkAdsAfterSharingOrDownload() $needCheck")
        // False is ignored. True posts the interstitial decision to the root view's message queue,
        // so it runs after the code now on the main thread has finished.
        if (!needCheck) return
        layout.root.post {
            adsDisplayer.decideShowAfterSendMessageInterstitial()
        }
    }

    // In relation with PostcardViewPagerOwner

    override fun setCurrentPageFragment(fragment: PostcardPageFragment) {
        // Called by page fragments through PostcardViewPagerOwner; the latest caller becomes the
        // source of drawing options and of the overlay dialog.
        currentFragment = fragment
    }

    /**
     * Returns null while no page fragment has reported itself.
     */
    private fun fetchOverlayTextDrawingOptions(): DrawingOptions? {
        // Get text options data directly from child view:
        return currentFragment?.getOverlayTextDrawingOptions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the result goes to the Facebook callback manager.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
