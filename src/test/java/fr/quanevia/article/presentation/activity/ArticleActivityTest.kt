package fr.quanevia.article.presentation.activity

import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import fr.quanevia.purchase.presentation.PaywallActivity

/** An article opens its page from the backend for the signed-in reader; the font size the page sets is kept for the next article. */
@RunWith(RobolectricTestRunner::class)
class ArticleActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun anArticleOpensItsPageAndKeepsTheFontSizeThePageSets() {
        val session = ContentScreenSession()
        val intent = session.started { ArticleActivity.start(it, articleId = "a-12", from = "home") }
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val webView = session.webViewOf(activity)
        val url = session.loadedUrl(activity, webView)!!
        assertTrue(url, url.startsWith("${session.origin}/#/articles/a-12?user_id=${session.user.uuid}&auth_token=${session.token}"))

        // The page's bridge (window.toggleMessageHandler) reports the reader's font size.
        val bridge = shadowOf(webView).getJavascriptInterface("toggleMessageHandler")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, "font_size=3")

        val next = session.started { ArticleActivity.start(it, articleId = "a-13", from = "home") }
        val nextActivity = Robolectric.buildActivity(ArticleActivity::class.java, next).setup().get()
        val nextUrl = session.loadedUrl(nextActivity, session.webViewOf(nextActivity))!!
        assertTrue(nextUrl, nextUrl.contains("/articles/a-13?") && nextUrl.contains("&font_size=3"))
    }

    @Test
    fun aPremiumArticlesPaywallLinkOpensThePaywall() {
        val session = ContentScreenSession()
        val intent = session.started { ArticleActivity.start(it, articleId = "a-14", from = "home") }
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val webView = session.webViewOf(activity)
        session.loadedUrl(activity, webView)!!

        // The page of an article the reader has not unlocked sends her to the paywall through the app's link.
        val link = "quanevia://paywall?paywallVersion=3&offeringIdentifier=premium&selectedPackageIdentifier=premium_monthly"
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
