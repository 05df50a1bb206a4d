package fr.quanevia.purchase.presentation

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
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
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.di.AppModules
import com.google.gson.Gson
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.utils.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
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
import fr.quanevia.utils.DeepLinkRouter
import androidx.fragment.app.FragmentActivity
import paywall2.BillingClientFactory
import paywall2.BillingClientUseCase
import paywall2.PlayStore

/**
 * The `paywall` deep link's paywall: it lists the remote config's offer with the store's price, and
 * a purchase attempt ends unpaid (the store stands in for Play, which cancels), so the user stays free.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val playBilling = BillingClientFactory.create

    @After
    fun tearDown() {
        stopKoin()
        BillingClientFactory.create = playBilling
    }

    @Test
    fun deepLinkPaywallListsTheOffersAndAPurchaseAnswersUnpaid() {
        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        BillingClientFactory.create = { _, listener -> PlayStore(listener) }
        val config = Gson().fromJson("""{"front_offering_android": {"premium": ["premium_monthly"]}}""", RemoteConfig::class.java)
        val flagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module {
                single<ConfigRepository> { flagsOff }
                single<RemoteConfigRepository> { answering { if (it == "getConfig") config else null } }
                single { UserRelativesUseCase(answering { null }) }
                // The paywall's trackers report through Analytics (not registered by the app yet).
                single { AccountManager(answering { null }) }
                single {
                    Analytics(ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), get()), ChannelAmplitude(app),
                        ChannelFirebase(app, answering { null }, get()), ChannelMoEngage(app, answering { null }, get(), get()), get())
                }
            })
        }
        val billing = GlobalContext.get().get<BillingClientUseCase>()
        runBlocking { billing.syncBilling() }

        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.route(main, Uri.parse("quanevia://paywall?paywallVersion=3&offeringIdentifier=premium&selectedPackageIdentifier=premium_monthly"), "deeplink", "deeplink")
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))
        var url: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (url == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            url = shadowOf(webView).lastLoadedUrl
            Thread.sleep(20)
        }
        val offers = Uri.parse(url!!.substringAfter("#/paywall"))
        assertEquals("premium_monthly", offers.getQueryParameter("package_0_id"))
        assertEquals("9,99 €", offers.getQueryParameter("package_0_price"))

        // The page's pay button.
        val pay = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://prod-paywall.example/paywall_pay?package=premium_monthly")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, pay))
        Thread.sleep(200)
        shadowOf(activity.mainLooper).idle()
        assertFalse(billing.hasPremiumAccess())
        assertFalse(activity.isFinishing)
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T
}
