package fr.quanevia.tools

import android.app.Application
import account.AccountManager
import account.UserRelativesUseCase
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.userdata.UserRepository as LocalUserRepository
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import app.di.AppModules
import com.facebook.FacebookSdk
import fr.quanevia.utils.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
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
     * The same, for screens that send trackers: every Tracker reads AccountManager and Analytics,
     * which the app does not register yet (see README); they are registered here, as the paywall
     * test does, over answer-nothing account and relatives sources and a remote config with no flag set.
     */
    fun startWithTrackers(): Application {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        stopKoin()
        val flagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module {
                single<ConfigRepository> { flagsOff }
                single<RemoteConfigRepository> { remoteConfigOff() }
                single { UserRelativesUseCase(nothing()) }
                single { AccountManager(nothing()) }
                single {
                    Analytics(ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), get()), ChannelAmplitude(app),
                        ChannelFirebase(app, nothing(), get()), ChannelMoEngage(app, nothing(), get(), get()), get())
                }
            })
        }
        return app
    }

    inline fun <reified T : Any> get(): T = KoinPlatform.getKoin().get()

    /** No remote flag set (false), the app's version, nothing else configured. */
    private fun remoteConfigOff(): RemoteConfigRepository =
        Proxy.newProxyInstance(RemoteConfigRepository::class.java.classLoader, arrayOf(RemoteConfigRepository::class.java)) { _, m, _ ->
            when {
                m.name == "getAppVersion" -> "4.69.03"
                m.returnType == java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as RemoteConfigRepository

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
