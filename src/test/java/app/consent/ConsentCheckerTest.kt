package app.consent

import account.AccountManager
import account.UserRelativesUseCase
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import android.app.Activity
import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.userdata.UserRepository as LocalUserRepository
import app.debug.ConfigRepository
import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import com.facebook.FacebookSdk
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import fr.quanevia.utils.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paywall2.BillingClientUseCase

/**
 * Consent and premium gates: Play Billing can't be reached under Robolectric, so a user is free,
 * and the consent message's choice decides which analytics channels run.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentCheckerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var billing: BillingClientUseCase
    private lateinit var amplitude: ChannelAmplitude

    /** Interfaces of the app whose implementations are not in the build; this path never calls them. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @Before
    fun setUp() {
        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        val debugFlagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        billing = BillingClientUseCase(app, UserSession(LocalUserRepository()), unused<RemoteConfigRepository>(), debugFlagsOff)
        startKoin { modules(module { single<Application> { app }; single { billing }; single<ConfigRepository> { debugFlagsOff } }) }
        amplitude = ChannelAmplitude(app)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun billingAnswersUnpaidSoAFreeUserIsNotPremium() {
        runBlocking { billing.syncBilling() }
        assertFalse(billing.hasPremiumAccess())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(runBlocking { billing.launchPurchaseFlow(activity, "premium_monthly") })
    }

    @Test
    fun theConsentChoiceSwitchesTheChannelsOnAndOff() {
        val countries = unused<CountryCodeRepository>()
        val analytics = Analytics(
            ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), unused()), amplitude,
            ChannelFirebase(app, countries, UserRelativesUseCase(unused())),
            ChannelMoEngage(app, countries, UserRelativesUseCase(unused()), RemoteConfigUseCase(unused())),
            AccountManager(unused()),
        )
        // No choice yet: GDPR applies, so nothing runs.
        analytics.event("open post", hashMapOf("from" to "feed"))
        assertFalse(amplitude.isActive)

        choose("accept_all")
        analytics.refreshStatus()
        assertTrue(amplitude.isActive)
        analytics.event("open post", hashMapOf("from" to "feed"))
        assertEquals(listOf("open post"), amplitude.events.map { it.first })

        choose("reject_all")
        analytics.refreshStatus()
        assertFalse(amplitude.isActive)
        analytics.event("open post", hashMapOf("from" to "feed"))
        assertTrue(amplitude.events.isEmpty())
    }

    /**
     * Opens the consent privacy manager the way the settings do and taps one of its two answers; the
     * analytics refresh that follows a choice is then run by the test itself (its crash-reporting
     * and ad-network half needs Firebase, which a test doesn't start).
     */
    private fun choose(tag: String) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterstitialAdManager(activity, refreshOnConsent = false).loadPrivacyManager()
        activity.window.decorView.findViewWithTag<View>(tag).performClick()
    }
}
