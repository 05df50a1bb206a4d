package fr.quanevia.content

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.debug.ConfigRepository
import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.di.AppModules
import account.AccountManager
import account.UserRelativesUseCase
import app.userdata.UserRepository as LocalUserRepository
import com.facebook.FacebookSdk
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.lang.reflect.Proxy
import java.util.UUID
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in reader against the local backend, with the app's Koin modules (the remote-config and
 * debug-flag repositories, whose implementations are not in the build yet, answer with production off).
 */
class ContentScreenSession(firstName: String = "Lea") {
    val app: Application = RuntimeEnvironment.getApplication()
    val origin: String = LocalBackend.start()
    val user = BackendStore.User(UUID.randomUUID().toString(), "${UUID.randomUUID()}@example.fr", "secret")
        .apply { fields["first_name"] = firstName }
    val token: String = synchronized(LocalBackend.store) {
        LocalBackend.store.users[user.uuid] = user
        LocalBackend.store.newSession(user)
    }

    init {
        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        // androidx.startup's provider starts WorkManager on a device; Robolectric doesn't run it (once per JVM).
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyStarted: IllegalStateException) {
        }
        CurrentUser.setUid(user.uuid)
        CurrentUser.saveAuthToken(token)
        val production = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        stopKoin()
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module {
                single<ConfigRepository> { production }
                single<RemoteConfigRepository> { remoteConfigOff() }
                single<CountryCodeRepository> { answering { null } }
                // The screens' trackers report through Analytics, whose account and channels the app does not register yet.
                single { UserRelativesUseCase(answering { null }) }
                single { AccountManager(answering { null }) }
                single {
                    Analytics(ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), get()), ChannelAmplitude(app),
                        ChannelFirebase(app, answering { null }, get()), ChannelMoEngage(app, answering { null }, get(), get()), get())
                }
            })
        }
    }

    /** The intent a screen's `start` call sends from a plain activity. */
    fun started(start: (FragmentActivity) -> Unit): Intent {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(from)
        return shadowOf(from).nextStartedActivity
    }

    /** The URL the web view loads, once the screen has it (view models load on background threads). */
    fun loadedUrl(activity: Activity, webView: WebView): String? {
        val deadline = System.currentTimeMillis() + 10_000
        var url: String? = null
        while (url == null && !activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            url = shadowOf(webView).lastLoadedUrl
            if (url == null) Thread.sleep(20)
        }
        return url
    }

    /** The screen's web view. */
    fun webViewOf(activity: Activity): WebView {
        fun find(v: android.view.View): WebView? = v as? WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    /** No remote flag set (false), the app's version, nothing else configured. */
    private fun remoteConfigOff(): RemoteConfigRepository =
        Proxy.newProxyInstance(RemoteConfigRepository::class.java.classLoader, arrayOf(RemoteConfigRepository::class.java)) { _, m, _ ->
            when {
                m.name == "getAppVersion" -> "4.69.03"
                m.returnType == java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as RemoteConfigRepository

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T
}
