/*
 * Shows toasts from anywhere using one application context that init stores. init must run before
 * any show call, or the lateinit context throws. The plain-text overload picks the duration from
 * the message length, and the resource overload reuses it after resolving the string.
 */
package cards.davno.app

import android.content.Context
import android.app.Application
import android.widget.Toast

import androidx.annotation.IntDef
import androidx.annotation.StringRes

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object AppToast {

    @IntDef(Toast.LENGTH_LONG, Toast.LENGTH_SHORT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    private lateinit var context: Context

    fun init(application: Application) {
        context = application.applicationContext
    }

    fun show(msg: String) {
        // A 41-character message gets LENGTH_LONG, while one of exactly 40 characters still gets
        // LENGTH_SHORT.
        show(msg, if (msg.length > 40) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
    }

    fun show(msg: String, @Duration duration: Int) {
        Toast.makeText(context, msg, duration).show()
    }

    fun show(@StringRes msg: Int) {
        show(context.getString(msg))
    }

    fun show(@StringRes msg: Int, @Duration duration: Int) {
        Toast.makeText(context, msg, duration).show()
    }
}
