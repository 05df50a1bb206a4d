package fr.quanevia.ads.presentation.interstitial

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import app.debug.RemoteConfigRepository
import app.userdata.UserRepository
import backend.LocalBackend
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.JsonParser
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.interstitial.InterstitialActivity
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import paywall2.BillingClientUseCase

/**
 * The interstitial the app shows when it comes to the foreground (QuaneviaApplication.onStart), through the
 * app's own Koin graph and the backend's remote config: shown to a free member on the main screen (the ad
 * the splash loaded: the ad network's stand-in fills with a placeholder), then skipped until the config's
 * 30 minutes have passed; skipped for a member who owns a subscription.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class InterstitialAdManagerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun freeMemberSeesTheInterstitialThenNotBeforeTheDelay() {
        val app = startOnTheMainScreen(owned = emptyList())
        // The splash loaded the ad (the ad network's stand-in fills with a placeholder ad) ...
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        assertTrue(manager.currentState() is InterstitialState.InterstitialAvailable)
        app.onStart(ProcessLifecycleOwner.get())
        // ... and the foreground's loader screen shows it at once; the user closes it.
        val loaderIntent = nextStarted(InterstitialLoaderActivity::class.java.name)!!
        val loader = Robolectric.buildActivity(InterstitialLoaderActivity::class.java, loaderIntent).setup().get()
        shadowOf(loader.mainLooper).idle()
        assertTrue(loader.isFinishing)
        assertTrue(AppPreferences.lastInterstitialAdsSeenDate > 0)

        // Closed, it counts as seen: the next foreground within the 30 minutes shows none.
        app.onStart(ProcessLifecycleOwner.get())
        assertNull(nextStarted(InterstitialLoaderActivity::class.java.name))
    }

    @Test
    fun subscriberSeesNoInterstitial() {
        // The test's own purchase, as the store reports it when billing syncs (at sign-in).
        val subscription = Purchase(listOf("premium_monthly"), "token-1")
        val app = startOnTheMainScreen(owned = listOf(subscription))
        runBlocking { GlobalContext.get().get<BillingClientUseCase>().syncBilling() }
        app.onStart(ProcessLifecycleOwner.get())
        assertNull(nextStarted(InterstitialLoaderActivity::class.java.name))
    }

    /**
     * A signed-in member whose row the app does not hold yet gets no interstitial from the ad network (the app asks it
     * for none without her row), so the ad made ready is the backend's own ad item. The loader shows it and stays under
     * it; its screen closed, the ad ends and the loader goes.
     */
    @Test
    fun theBackendsAdItemEndsWhenItsScreenCloses() {
        LocalBackend.start()
        synchronized(LocalBackend.store) {
            LocalBackend.store.features.addProperty("front_enable_gam_interstitial_ads", true)
            LocalBackend.store.ads.add(JsonParser.parseString("""{"uuid": "ad-1", "type": "interstitial_image"}""").asJsonObject)
        }
        val app = RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("ads-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-ads")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        runBlocking { GlobalContext.get().get<RemoteConfigRepository>().fetchConfig() }
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CoroutineScope(Dispatchers.Main).launch { manager.showInterstitial(host) }
        val deadline = System.currentTimeMillis() + 10_000
        while (manager.currentState() !is InterstitialState.InterstitialAvailable && System.currentTimeMillis() < deadline) {
            shadowOf(host.mainLooper).idle(); Thread.sleep(20)
        }
        var ended = false
        InterstitialLoaderActivity.start(app, fromMainActivity = false) { ended = true }
        val loader = Robolectric.buildActivity(InterstitialLoaderActivity::class.java, nextStarted(InterstitialLoaderActivity::class.java.name)).setup().get()
        val ad = generateSequence { shadowOf(loader).nextStartedActivityForResult }
            .first { it.intent.component?.className == InterstitialActivity::class.java.name }
        assertFalse("the loader stays under the ad", loader.isFinishing)
        shadowOf(loader).receiveResult(ad.intent, Activity.RESULT_CANCELED, null)
        assertTrue(ended && loader.isFinishing)
    }

    /** A signed-in member with interstitials on in the backend's remote config starts the app up to MainActivity. */
    private fun startOnTheMainScreen(owned: List<Purchase>): QuaneviaApplication {
        BillingClient.ownedPurchases = owned
        LocalBackend.start()
        synchronized(LocalBackend.store) {
            LocalBackend.store.features.addProperty("front_enable_gam_interstitial_ads", true)
            LocalBackend.store.features.add("front_offerings_android", JsonParser.parseString("""{"premium": ["premium_monthly"]}"""))
            LocalBackend.store.features.add("front_ads_configuration", JsonParser.parseString(
                """{"delay_between_interstitial_minutes": 30, "interstitial_timeout_seconds": 5}"""))
        }
        val app = RuntimeEnvironment.getApplication() as QuaneviaApplication
        val session = ApiSignOn.signUp("ads-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-ads")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        // A returning member: the sign-in stored the member, which the ad request reads at start.
        GlobalContext.get().get<UserRepository>().setUser(session.user!!)
        AppPreferences.onboardingDate = System.currentTimeMillis()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        AppStart.show(Robolectric.buildActivity(MainActivity::class.java, next).setup().get())
        return app
    }

    /** The next started screen of that class, dropping the others started meanwhile; null if none. */
    private fun nextStarted(className: String): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == className }
}
