/*
 * Base class for full-screen fragments. It hands NavController lookup and error toasts to a
 * BaseFragmentDelegate, which also sets up the options menu and toolbar on lifecycle events.
 */
package cards.davno.ui.base

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

abstract class BaseFragment : Fragment(), ToolbarOwner {
    private val fragmentDelegate = BaseFragmentDelegate<BaseFragment>(this)

    protected fun navController(): NavController = fragmentDelegate.navController()

    protected fun showError(throwable: Throwable) {
        fragmentDelegate.showError(throwable)
    }
}
