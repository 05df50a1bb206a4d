/*
 * Runs the paywall deep link end to end under Robolectric against the in-process backend. The test
 * first signs up a fresh member and stores her token, uid and user so the app treats her as signed
 * in, and it sets an onboarding date before launching the link. It then builds the main activity
 * from the intent the start flow hands on and drains the application's started-activity queue
 * until the paywall intent appears. Next it polls the paywall's WebView until a URL carrying the
 * offers has loaded. Finally it feeds the WebView client a pay-button request and checks that
 * premium access stays refused.
 */
package fr.quanevia.purchase.presentation

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.userdata.UserRepository
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.content.assertShown
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The `paywall` link opens the app of a returning member (splash, whose start syncs billing, then the main screen,
 * which routes it through DeepLinkRouter) on the paywall: it lists the backend's remote config offer with the store's
 * price, and a purchase attempt ends unpaid (the billing stand-in lets no purchase through), so the premium check still
 * refuses the member.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class PaywallActivityTest {
    /**
     * Stops the global Koin context after each test, so the next test's start does not find one
     * already running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun paywallLinkListsTheOffersAndAPurchaseAnswersUnpaid() {
        // With LazyApplication ON, the application is only built when getApplication is first
        // called, so the backend started here is up before the application starts.
        LocalBackend.start()
        RuntimeEnvironment.getApplication()
        // System.nanoTime in the address keeps every run's sign-up address distinct from any
        // earlier one.
        val session = ApiSignOn.signUp("paywall-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-paywall")
        CurrentUser.saveAuthToken(session.authToken)
        // The !! makes a sign-up answer without a user fail here with a NullPointerException.
        CurrentUser.saveUid(session.user!!.uid)
        // The user also goes into the Koin-held repository that screens read; GlobalContext.get()
        // throws unless Koin is already running once the application exists.
        GlobalContext.get().get<UserRepository>().setUser(session.user!!)
        AppPreferences.onboardingDate = System.currentTimeMillis()

        // The package id premium_monthly set here is the one later expected in the page's offers
        // and sent by the pay request.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("quanevia://paywall?paywallVersion=3&offeringIdentifier=premium&selectedPackageIdentifier=premium_monthly"))
        // awaitNextActivity gives the intent the start flow moves on to; a null fails the
        // class-name check below.
        val next = AppStart.awaitNextActivity(AppStart.launch(link))
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // setup() drives the main activity through create, start and resume, during which it
        // starts the paywall activity.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // Pulls started intents one by one and drops them until the paywall's. If the queue
        // empties first, nextStartedActivity returns null, the sequence ends and first throws
        // NoSuchElementException.
        val paywallIntent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == PaywallActivity::class.java.name }
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, paywallIntent).setup().get()

        // The view id is resolved by name at runtime; an unknown name gives 0, and findViewById
        // then returns null.
        val webView = activity.findViewById<WebView>(activity.resources.getIdentifier("web_view", "id", activity.packageName))
        var url: String? = null
        // Idles the main looper and reads the last loaded URL every 20 ms, for 10 s at most, since
        // the URL may only be loaded after work that posts back to the looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (url == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            url = shadowOf(webView).lastLoadedUrl
            Thread.sleep(20)
        }
        // The loader covers the page until it has loaded.
        assertShown(AppStart.show(activity).findViewById(fr.quanevia.R.id.loader_container), activity.findViewById(fr.quanevia.R.id.loader))
        // url!! fails if nothing loaded before the deadline. The text after the "#/paywall"
        // fragment marker is parsed as a URI so that its query gives named parameters, such as
        // package_0_id.
        val offers = Uri.parse(url!!.substringAfter("#/paywall"))
        assertEquals("premium_monthly", offers.getQueryParameter("package_0_id"))
        // The store price is expected with a decimal comma and the euro sign after it.
        assertEquals("9,99 €", offers.getQueryParameter("package_0_price"))

        // The page's pay button.
        val pay = object : WebResourceRequest {
            // A main-frame GET with a user gesture, as a tap on the page's button would send,
            // naming the package in its query.
            override fun getUrl() = Uri.parse("https://prod-paywall.example/paywall_pay?package=premium_monthly")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true answer means the client took the pay URL itself rather than letting the WebView
        // load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, pay))
        // The sleep gives the purchase attempt's background work time before the looper is idled
        // to deliver its result.
        Thread.sleep(200)
        shadowOf(activity.mainLooper).idle()
        assertFalse(GlobalContext.get().get<BillingClientUseCase>().hasPremiumAccess())
        // The paywall is expected to stay open after the unpaid attempt.
        assertFalse(activity.isFinishing)
    }
}
