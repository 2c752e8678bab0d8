package cards.davno.host

import android.app.Application
import com.google.firebase.FirebaseApp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part: on Android, Firebase's init provider initializes FirebaseApp before
 * Application.onCreate runs. Robolectric starts no providers first, so this shadow does that step
 * when the application's base onCreate is called, as a new process would.
 */
@Implements(Application::class)
class ShadowFirebaseInit : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(application)
    }
}
