/*
 * Sets up the application process. MultiDex is installed while the base context is attached.
 * onCreate then readies the toast helper, silences undelivered RxJava errors and turns on
 * Crashlytics collection. It builds the Dagger graph and injects itself so androidInjector is
 * filled before any Android component asks for it. The view-model injection component is taken
 * from that graph on first request and cached.
 */
package cards.davno.app

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import cards.davno.di.component.AppComponent
import cards.davno.di.component.DaggerAppComponent
import cards.davno.di.component.ViewModelInjection

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins

import javax.inject.Inject

class ThisApp : MultiDexApplication(), HasAndroidInjector {

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private lateinit var appComponent: AppComponent
    private var viewModelInjectionCache: ViewModelInjection? = null

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppToast.init(this)
        // With an empty consumer, errors that RxJava cannot deliver to any subscriber are dropped
        // instead of reaching the default handler, which would rethrow them.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        appComponent = DaggerAppComponent.builder().application(this).build()
        appComponent.inject(this)

        FirebaseApp.initializeApp(this)
    }

    fun getViewModelInjection(): ViewModelInjection {
        // Needs appComponent from onCreate; calling this earlier throws because of lateinit.
        if (viewModelInjectionCache == null) viewModelInjectionCache = appComponent.viewModelComponent()
        return viewModelInjectionCache!!
    }
}
