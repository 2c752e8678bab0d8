/*
 * Shows the postcard catalogue as a two-column grid with a tag header and routes the view model's
 * LiveData into the adapter and the options menu. Dependencies are injected in onCreate and must
 * be set before onCreateView reads them; onCreateView builds the binding, adapter and layout
 * manager before it subscribes. The selected tag goes through the current back stack entry's
 * SavedStateHandle: the adapter posts a TagAction there, and the observer reads it back and
 * applies it to the adapter. Clicks and menu items navigate to other screens, and any exception
 * they throw is printed and swallowed.
 */
package cards.davno.ui.postcard_list

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import cards.davno.R
import cards.davno.data.Analytics
import cards.davno.databinding.FragmentPostcardListBinding
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.domain.model.TagAction
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.ads.AdsDisplayManager
import cards.davno.ui.base.BaseFragment
import cards.davno.ui.gdpr.GDPRActivity
import cards.davno.ui.postcard_list.adapter.PostcardAdapter
import cards.davno.ui.postcard_list.adapter.SpacesItemDecoration
import cards.davno.ui.postcard_list.component.MenuDelegate
import cards.davno.ui.tags.TagsAdapter
import cards.davno.ui.tags.TagsLayoutManager

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import timber.log.Timber

class PostcardListFragment : BaseFragment() {

    companion object {
        /**
         * Key of the TagAction LiveData in the back stack entry's SavedStateHandle, shared by the
         * code that posts a tag and the code that observes it.
         */
        const val SELECTED_TAG = "selected_tag"
    }

    /**
     * Used by both the layout manager and SpacesItemDecoration, so the grid's spans and its
     * spacing agree.
     */
    private val COLUMN_COUNT = 2

    @Inject lateinit var viewModel: PostcardListViewModel
    @Inject lateinit var visualConfig: VisualConfig
    @Inject lateinit var adsDisplayer: AdsDisplayManager
    @Inject lateinit var analytics: Analytics

    lateinit var layout: FragmentPostcardListBinding
    lateinit var cardsAdapter: PostcardAdapter
    lateinit var menuDelegate: MenuDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject lateinit fields before onCreateView uses visualConfig, viewModel and
        // adsDisplayer; reading them earlier would throw.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Reads the binding, so it works only after onCreateView has assigned layout.
     */
    override fun getToolbar() = layout.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        layout = DataBindingUtil.inflate(
            inflater, R.layout.fragment_postcard_list, container, false)

        setupWithVisualConfig(visualConfig)
        menuDelegate = MenuDelegate()
        cardsAdapter = PostcardAdapter()

        val layoutManager = TagsLayoutManager(requireContext(), COLUMN_COUNT).apply {
            setHeaderViewType(TagsAdapter.TYPE_HEADER)
            setFooterViewType(TagsAdapter.TYPE_FOOTER)
            setAdapter(cardsAdapter)
        }

        layout.rvCards.layoutManager = layoutManager
        // Both listeners are set before the adapter is attached, so no tag change or click arrives
        // without a handler.
        cardsAdapter.onSelectedTagChangeListener = ::onSelectedTagChanged
        cardsAdapter.setOnPostcardClickListener(::onPostcardClick)
        layout.rvCards.adapter = cardsAdapter

        // Keep the list's bottom padding equal to the banner height
        layout.listBannerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Only the banner's new height is used, and the list keeps its other paddings. For
            // example, paddings of 8 and a 50px banner give left, top and right 8 and bottom 50.
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                with(layout.rvCards) {
                    setPadding(
                        paddingLeft, paddingTop, paddingRight, v!!.height)
                }
            }
        })

        // Both subscriptions observe with viewLifecycleOwner, so their observers are dropped when
        // the view is destroyed.
        subscribeToSelectedTag()
        subscribeViewModel()

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so listBannerView exists; the fragment's lifecycle is passed
        // along with it.
        adsDisplayer.decideShowListBottomBanner(lifecycle, layout.listBannerView)
    }

    private fun setupWithVisualConfig(visualConfig: VisualConfig) {
        // Half of the configured padding goes on the list and half to each item's decoration, so
        // outer and inner gaps add up evenly; a paddingInPx of 16 gives 8 on each.
        val p = visualConfig.paddingInPx / 2
        layout.rvCards.setPadding(p, p, p, p)
        layout.rvCards.addItemDecoration(
            SpacesItemDecoration(COLUMN_COUNT, p))
        layout.appBar.background = ColorDrawable(visualConfig.actionBarColor)
    }

    /**
     * A null tag becomes a clear action. postValue hands the value to the main thread, and nothing
     * is posted when there is no current back stack entry.
     */
    private fun onSelectedTagChanged(tag: Tag?) {

        val tagAction = if (tag == null)
            TagAction.clearTagWithoutUpdate() else TagAction.selectTagWithoutUpdate(tag)

        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<TagAction?>(SELECTED_TAG)
            ?.postValue(tagAction)
    }

    /**
     * Receives both the actions posted by onSelectedTagChanged and any TagAction another
     * destination stores under SELECTED_TAG in this entry.
     */
    private fun subscribeToSelectedTag() {
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<TagAction?>(SELECTED_TAG)
            ?.observe(viewLifecycleOwner,
                object : Observer<TagAction?> {
                    override fun onChanged(tagAction: TagAction?) {
                        Timber.tag("StackEntryTag").d("Here")
                        // The action must be non-null. One marked isNotActual is actualized and
                        // then ignored, so the adapter is left as it is for that delivery.
                        if (tagAction!!.isNotActual) {
                            tagAction.actualize()
                            return
                        }

                        if (tagAction.tag != null)
                            cardsAdapter.selectTag(tagAction.tag)
                        else
                            cardsAdapter.clearSelectedTag()
                    }
                })
    }

    /**
     * Each Boolean observer casts to a non-null value, so a null emission would throw; the values
     * only update flags on menuDelegate.
     */
    private fun subscribeViewModel() {
        viewModel.premiumActive()
            .observe(viewLifecycleOwner,
                object : Observer<Boolean> {
                    override fun onChanged(isActive: Boolean?) {
                        menuDelegate.premiumActive = isActive as Boolean
                    }
                })
        viewModel.storeEnabled()
            .observe(viewLifecycleOwner,
                object : Observer<Boolean> {
                    override fun onChanged(isEnabled: Boolean?) {
                        menuDelegate.storeMenuVisible = isEnabled as Boolean
                    }
                })
        viewModel.gdprCovered()
            .observe(viewLifecycleOwner,
                object : Observer<Boolean> {
                    override fun onChanged(
                        isCovered: Boolean?
                    ) {
                        menuDelegate.setGDPRConsentVisible(
                                isCovered as Boolean)
                    }
                })
        viewModel.postcardsData.observe(viewLifecycleOwner,
            object : Observer<PostcardsData> {
                override fun onChanged(
                    postcardsData: PostcardsData
                ) {
                    handlePostcardsData(postcardsData)
                }
            })
    }

    /**
     * Tags are set before postcards in each emission.
     */
    private fun handlePostcardsData(postcardsData: PostcardsData) {
        cardsAdapter.setTags(postcardsData.tags)
        cardsAdapter.setData(postcardsData.postcards)
    }

    /**
     * The position and the tag selected in the adapter go to the single-postcard screen. The click
     * is logged only if navigate does not throw.
     */
    private fun onPostcardClick(position: Int, postcard: Postcard, selectedTag: Tag?) {
        try {
            navController().navigate(
                PostcardListFragmentDirections.toSinglePostcardFragment(position, selectedTag))

            analytics.postcardClick(postcard.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
       menuDelegate.inflate(inflater, menu)
    }

    /**
     * Exceptions from navigation are printed, and the item then falls through to super, as
     * unmatched ids do.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            when(item.itemId) {
                R.id.action_apps -> {
                    navController().navigate(
                        PostcardListFragmentDirections.toOtherAppsFragment())
                    return true
                }
                // Both menu items log the same removeAdsClick event and open the shop.
                R.id.action_remove_ads,
                R.id.action_subscription -> {
                    analytics.removeAdsClick()
                    navController().navigate(PostcardListFragmentDirections.toShopFragment())
                    return true
                }
                R.id.action_gdpr_consent -> {
                    openGDPRConsentScreen()
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openGDPRConsentScreen() {
        val context = requireContext()
        val intent = Intent(context, GDPRActivity::class.java)
        // Starts GDPRActivity with the back_enabled extra set to true.
        intent.putExtra("back_enabled", true)
        context.startActivity(intent)
    }

}
