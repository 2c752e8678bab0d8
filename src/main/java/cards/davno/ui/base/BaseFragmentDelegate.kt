/*
 * Lifecycle helper shared by the base fragments. It enables the options menu on create and, on
 * resume, installs the fragment's toolbar as the activity's support action bar. It also finds the
 * NavController from the fragment's root view and shows a throwable's message as a long toast.
 */
package cards.davno.ui.base

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.Navigation
import cards.davno.app.AppToast

class BaseFragmentDelegate<T>(private val fragment: T) : LifecycleObserver
        where T : Fragment, T : ToolbarOwner {

    init {
        // The observer is registered while the owning fragment's field is initialized, during
        // construction, so it is attached before ON_CREATE is dispatched.
        fragment.lifecycle.addObserver(this)
    }

    @SuppressLint("RestrictedApi")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onFragmentCreate() {
        fragment.setHasOptionsMenu(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onFragmentResume() {
        checkCurrentActionBar()
    }

    private fun checkCurrentActionBar() {
        // Nothing happens when the fragment has no toolbar, is not attached to an activity, or the
        // activity is not an AppCompatActivity.
        val toolbar = fragment.getToolbar() ?: return
        fragment.activity ?: return

        if (fragment.activity is AppCompatActivity) {
            if ((fragment.activity as AppCompatActivity).supportActionBar == toolbar) {
                return
            }

            (fragment.activity as AppCompatActivity).setSupportActionBar(toolbar)

            // Up navigation is turned on only when the fragment asks for it through
            // homeAsUpEnabled.
            if (fragment.homeAsUpEnabled()) {
                (fragment.activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
                (fragment.activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
    }

    // Throws if called before the fragment's view is created or after it is destroyed, because
    // view is forced non-null.
    internal fun navController() : NavController = Navigation.findNavController(fragment.view!!)

    internal fun showError(throwable: Throwable) {
        // Falls back to toString when the throwable has no localized message, so the toast always
        // has some text.
        AppToast.show(throwable.localizedMessage ?: throwable.toString(), Toast.LENGTH_LONG)
    }
}
