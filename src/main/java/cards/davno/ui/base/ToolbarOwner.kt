package cards.davno.ui.base

import androidx.appcompat.widget.Toolbar

/**
 * A screen that brings its own toolbar; BaseFragmentDelegate installs it as the action bar.
 */
interface ToolbarOwner {

    fun getToolbar(): Toolbar?

    fun homeAsUpEnabled(): Boolean = false
}
