/*
 * Base class for bottom-sheet dialogs. It applies R.style.DialogStyle and makes the sheet open
 * fully expanded instead of at its peek height. Error toasts go through a shared
 * BaseFragmentDelegate, while navigation uses the fragment's own findNavController.
 */
package cards.davno.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import cards.davno.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), ToolbarOwner {
    private val fragmentDelegate = BaseFragmentDelegate<BaseBottomSheetFragment>(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    /**
     * The show listener is attached here because the dialog exists only after the super call. The
     * sheet container is found by the Material design_bottom_sheet id, and it is expanded only
     * when that view is a FrameLayout.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Open the bottom sheet fully expanded once it is shown
        dialog?.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val v = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (v is FrameLayout) {
                val behavior = BottomSheetBehavior.from(v)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return inflater
    }

    protected fun navController(): NavController = findNavController()

    protected fun showError(throwable: Throwable) {
        fragmentDelegate.showError(throwable)
    }
}
