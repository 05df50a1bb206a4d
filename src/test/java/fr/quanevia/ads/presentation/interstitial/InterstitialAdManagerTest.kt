package fr.quanevia.ads.presentation.interstitial

import android.app.Activity
import android.app.Application
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.di.AppModules
import backend.BackendStore
import backend.LocalBackend
import com.google.gson.Gson
import com.google.gson.JsonParser
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.interstitial.InterstitialActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The foreground interstitial: skipped for a premium user, shown when due (no ad network fills, so the
 * backend's own ad item is shown), then skipped again until the remote config's delay has passed.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun interstitialIsShownOrSkippedByPremiumAndDelay() {
        LocalBackend.start()
        synchronized(LocalBackend.store) {
            LocalBackend.store.ads.add(JsonParser.parseString(
                """{"uuid":"ad-7","type":"interstitial_image","picture_content":"https://cdn.example/ad-7.png",
                   "external_link":"https://brand.example","tracking_type":"ad"}""").asJsonObject)
        }
        // A signed-in member (the backend serves its ads to members only).
        val user = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        val token = synchronized(LocalBackend.store) {
            LocalBackend.store.users[user.uuid] = user
            LocalBackend.store.newSession(user)
        }
        AppPreferences.init(app)
        CurrentUser.setUid(user.uuid)
        CurrentUser.saveAuthToken(token)
        var debugPremium = true
        val flags = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = debugPremium
            override suspend fun clearProfile(): Any? = false
        }
        val config = Gson().fromJson("""{"front_enable_gam_interstitial_ads": true,
            "front_ads_configuration": {"delay_between_interstitial_minutes": 30, "interstitial_timeout_seconds": 5}}""",
            RemoteConfig::class.java)
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "getConfig" -> config
                "getAdsConfig" -> config.adsConfig
                "getSupportEmail" -> "/0000000/quanevia/interstitial"
                else -> if (m.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as RemoteConfigRepository
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module {
                single<ConfigRepository> { flags }
                single { remoteConfig }
            })
        }
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.initialize(app, isOnMainScreen = true, showOnColdStart = false) {}

        // Premium (here through the debug flag): no interstitial.
        assertFalse(manager.show(main))

        // A free user, never shown one: the loader screen comes up ...
        debugPremium = false
        assertTrue(manager.show(main))
        val loaderIntent = shadowOf(app).nextStartedActivity
        assertEquals(InterstitialLoaderActivity::class.java.name, loaderIntent.component!!.className)
        val loader = Robolectric.buildActivity(InterstitialLoaderActivity::class.java, loaderIntent).setup().get()

        // ... the ad networks' stand-ins don't fill, so it shows the backend's ad item.
        var shown: android.content.Intent? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (shown == null && System.currentTimeMillis() < deadline) {
            shadowOf(loader.mainLooper).idle()
            shown = shadowOf(loader).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(InterstitialActivity::class.java.name, shown!!.component!!.className)
        @Suppress("DEPRECATION")
        val item = shown.getParcelableExtra<FeedItem.Item>("interstitial_item")!!
        assertEquals("ad-7", item.id)
        assertEquals("https://cdn.example/ad-7.png", item.contentPictureUrl)

        // Closing it counts as seen: within the 30 minutes no other interstitial.
        shadowOf(loader).receiveResult(shown, Activity.RESULT_OK, null)
        assertFalse(manager.show(main))
    }
}
