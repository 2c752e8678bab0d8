/*
 * Builds the navigation action from the agreement screen to the result screen, carrying the user's
 * consent answer as a Boolean argument.
 */
package cards.davno.ui.gdpr.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import cards.davno.R

class GDPRAgreementFragmentDirections private constructor() {
  /**
   * A data class, so two actions with the same consent compare equal.
   */
  private data class ToGdprResultFragment(
    val consent: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toGdprResultFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key must match the argument name GDPRResultFragmentArgs reads.
      result.putBoolean("consent", this.consent)
      return result
    }
  }

  companion object {
    fun toGdprResultFragment(consent: Boolean): NavDirections = ToGdprResultFragment(consent)
  }
}
