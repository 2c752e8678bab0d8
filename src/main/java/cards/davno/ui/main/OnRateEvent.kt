package cards.davno.ui.main

/**
 * What MainActivity does next in the rate-the-app flow.
 */
sealed class OnRateEvent {

    object ShowRateAppDialog : OnRateEvent()

    class ShowFeedbackDialog(val rate: Int) : OnRateEvent()

    class SendFeedback(val title: String, val message: String, val email: String) : OnRateEvent()

    object OpenGooglePlayRate : OnRateEvent()
}
