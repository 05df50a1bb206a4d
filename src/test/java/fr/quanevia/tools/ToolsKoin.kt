package fr.quanevia.tools

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.di.AppModules
import com.facebook.FacebookSdk
import fr.quanevia.utils.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform

/** Starts Koin with the app's module list on the Robolectric application, as the app does. */
object ToolsKoin {
    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(AppModules.getModules())
        }
        return app
    }

    /**
     * The same, for screens that send trackers, as the Application starts them: the Facebook SDK first (a device's
     * FacebookInitProvider starts it; Analytics' Facebook channel needs it), then the app's own modules.
     */
    fun startWithTrackers(): Application {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        return start()
    }

    inline fun <reified T : Any> get(): T = KoinPlatform.getKoin().get()
}
