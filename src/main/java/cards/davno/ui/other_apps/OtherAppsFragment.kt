/*
 * Shows a list of other apps from OtherAppsViewModel and opens a tapped app's link with an
 * ACTION_VIEW intent. onCreate injects the view model and visual config. onCreateView relies on
 * both: it inflates the binding, styles the list and app bar, and subscribes to the LiveData. Each
 * emitted list replaces the adapter's data. The action_choose_card menu item leaves the screen by
 * popping the back stack.
 */
package cards.davno.ui.other_apps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cards.davno.R
import cards.davno.databinding.FragmentOtherAppsBinding
import cards.davno.domain.model.OtherApp
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.base.BaseFragment
import cards.davno.ui.other_apps.adapter.OtherAppsAdapter
import cards.davno.ui.postcard_list.adapter.SpacesItemDecoration
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OtherAppsFragment : BaseFragment() {
    
    @Inject
    lateinit var viewModel: OtherAppsViewModel
    @Inject
    lateinit var visualConfig: VisualConfig

    private lateinit var adapter: OtherAppsAdapter
    /**
     * Assigned in onCreateView. getToolbar and the setup helpers read it, so none of them may run
     * before the view exists.
     */
    lateinit var layout: FragmentOtherAppsBinding

    override fun getToolbar(): Toolbar {
        return layout.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView, because viewModel and visualConfig are
        // lateinit and read there.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_other_apps, container, false)

        setupWithVisualConfig(visualConfig)
        adapter = OtherAppsAdapter()
        adapter.setOnOtherAppClickListener(::onOtherAppClick)
        layout.rvOtherApps.layoutManager = LinearLayoutManager(requireContext())
        layout.rvOtherApps.adapter = adapter
        
        subscribeViewModel()
        
        return layout.root
    }

    private fun setupWithVisualConfig(visualConfig: VisualConfig) {
        // Half the configured padding is used both around the list and for SpacesItemDecoration.
        // For example, paddingInPx 24 gives 12 in each place.
        val padding = visualConfig.paddingInPx / 2
        layout.rvOtherApps.setPadding(padding, padding, padding, padding)

        val spaceDecoration = SpacesItemDecoration(1, padding)
        layout.rvOtherApps.addItemDecoration(spaceDecoration)
        layout.appBar.background = ColorDrawable(visualConfig.actionBarColor)
    }

    private fun subscribeViewModel() {
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view does not pile up extra observers.
        viewModel.otherApps().observe(viewLifecycleOwner, Observer {
            handleOtherApps(it)
        })
    }

    private fun handleOtherApps(otherApps: List<OtherApp>) {
        adapter.setData(otherApps)
    }

    private fun onOtherAppClick(otherApp: OtherApp, position: Int){
        val link = otherApp.link
        
        // A link that no installed app can handle raises ActivityNotFoundException. It is caught
        // and shown as a short toast, so the fragment does not crash.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
            
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(requireContext(), R.string.activity_not_fount_toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.all_apps, menu)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Choosing a card goes back to the previous destination on the navigation stack instead of
        // opening a new one.
        if (item.itemId == R.id.action_choose_card){
            navController().popBackStack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
