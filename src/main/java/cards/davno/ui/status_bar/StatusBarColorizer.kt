/*
 * Colors an activity's status bar and, where the platform allows, picks light or dark icons to
 * contrast with that color. colorize branches on API level and calls private helpers that write to
 * the activity's window and decor view.
 */
package cards.davno.ui.status_bar

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

class StatusBarColorizer(private val activity: Activity) {

    fun colorize(color: Int) {
        when {
            // From API 23 the light-status-bar flag exists, so the given color is used and the
            // icon shade follows it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                setStatusBarBackground(color)
                setupStatusBarTextColor(isColorLight(color))
            }
            // API 21–22 cannot darken icons, so dark gray replaces the given color; below 21
            // nothing changes.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                setStatusBarBackground(Color.DKGRAY)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setStatusBarBackground(color: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun isColorLight(color: Int): Boolean {
        // Weighted brightness of 0–255 channels: white gives 0 (light), pure red 1 − 0.299 = 0.701
        // (dark), gray 128 about 0.498 (light).
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun setupStatusBarTextColor(isLightStatusBar: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        var systemUiVisibility = decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; other flags already on the decor view
        // are kept.
        systemUiVisibility = if (isLightStatusBar) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = systemUiVisibility
    }
}
