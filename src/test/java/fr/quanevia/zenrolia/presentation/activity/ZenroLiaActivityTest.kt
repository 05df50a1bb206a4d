/*
 * Checks that ZenroLiaActivity, opened for a featured edito, loads that edito's page from the
 * local backend with the reader's session. The edito is seeded in EditorialRoutes, and the launch
 * intent is built through startZenroLia. After the activity runs, the loaded URL is fetched again
 * to check that the page carries both the edito's title and the reader's first name.
 */
package fr.quanevia.zenrolia.presentation.activity

import backend.EditorialRoutes
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import java.net.URL
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A featured edito opens its page from the backend, signed in as the reader. */
@RunWith(RobolectricTestRunner::class)
class ZenroLiaActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFeaturedEditoShowsTheBackendsPageToTheReader() {
        val session = ContentScreenSession(firstName = "Zoe")
        // Written under the store's lock, as the other writes to backend data in these tests are.
        synchronized(LocalBackend.store) { EditorialRoutes.editos["z-3"] = EditorialRoutes.Edito("z-3", "First trimester") }

        val intent = session.started { ZenroLiaActivity.startZenroLia(it, "z-3", "ZenroLia", null, "explore") }
        val activity = Robolectric.buildActivity(ZenroLiaActivity::class.java, intent).setup().get()
        val url = session.loadedUrl(activity, session.webViewOf(activity))!!

        // The URL must start with the session's origin and the v2_7 edito path, and a query must
        // follow.
        assertTrue(url, url.startsWith("${session.origin}/api/v2_7/featured_editos/z-3?"))
        val page = URL(url).readText()
        assertTrue(page, page.contains("First trimester") && page.contains("Zoe"))
    }
}
