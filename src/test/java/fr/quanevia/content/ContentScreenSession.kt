package fr.quanevia.content

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import app.debug.RemoteConfigRepository
import app.repository.UserRepository2
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in reader against the local backend, with the app's own Koin modules as [ToolsKoin.startWithTrackers]
 * sets them up.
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
        // The manifest's providers, as a device creates them (WorkManager's, TedPermission's...).
        AppStart.createProviders()
        CurrentUser.setUid(user.uuid)
        CurrentUser.saveAuthToken(token)
        ToolsKoin.startWithTrackers()
        // As signing in does, the member's profile is fetched and kept (what she writes carries it).
        runBlocking { ToolsKoin.get<UserRepository2>().fetchCurrentUser() }
        // As the app's start does, the remote config (its tabs and features) is fetched.
        runBlocking { ToolsKoin.get<RemoteConfigRepository>().fetchConfig() }
    }

    /** Another member of the local backend, by first name. */
    fun member(firstName: String): BackendStore.User = synchronized(LocalBackend.store) {
        BackendStore.User(UUID.randomUUID().toString(), "${UUID.randomUUID()}@example.fr", "secret")
            .apply { fields["first_name"] = firstName; fields["username"] = firstName.lowercase(); LocalBackend.store.users[uuid] = this }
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
}
