package cards.davno.host

import android.app.Application
import android.os.Environment
import com.google.firebase.FirebaseApp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowEnvironment

/**
 * The host's part: on Android, Firebase's init provider initializes FirebaseApp before
 * Application.onCreate runs. Robolectric starts no providers first, so this shadow does that step
 * when the application's base onCreate is called, as a new process would. It also puts the public
 * folders (Pictures) inside the external storage, where a device has them and Robolectric does not.
 */
@Implements(Application::class)
class ShadowFirebaseInit : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(application)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
    }
}
