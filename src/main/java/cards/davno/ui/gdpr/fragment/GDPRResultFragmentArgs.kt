/*
 * Carries the consent flag to the result screen under the Bundle key "consent"; toBundle writes it
 * and fromBundle reads it back.
 */
package cards.davno.ui.gdpr.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class GDPRResultFragmentArgs(
  val consent: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("consent", this.consent)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GDPRResultFragmentArgs {
      bundle.setClassLoader(GDPRResultFragmentArgs::class.java.classLoader)
      val __consent : Boolean
      // A bundle without the key is rejected with IllegalArgumentException, because consent has no
      // default value.
      if (bundle.containsKey("consent")) {
        __consent = bundle.getBoolean("consent")
      } else {
        throw IllegalArgumentException("Required argument \"consent\" is missing and does not have an android:defaultValue")
      }
      return GDPRResultFragmentArgs(__consent)
    }
  }
}
