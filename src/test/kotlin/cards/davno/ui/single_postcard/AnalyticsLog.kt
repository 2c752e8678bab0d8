package cards.davno.ui.single_postcard

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records the events the app logs, with their card id, in place of Firebase's upload. */
@Implements(FirebaseAnalytics::class)
class AnalyticsLog {

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params?.getInt("postcard_id")
    }

    companion object {
        val events = mutableListOf<Pair<String, Int?>>()
    }
}
