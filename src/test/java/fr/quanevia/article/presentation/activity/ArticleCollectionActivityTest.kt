/*
 * Runs ArticleCollectionActivity against LocalBackend, with ContentScreenSession supplying the
 * signed-in reader and the backend origin. The collection's two tabs are registered in
 * EditorialRoutes before launch. The test then waits for the tab titles and checks which tag is
 * selected. It walks the page list's view tree to read the URL each WebView loaded.
 */
package fr.quanevia.article.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.EditorialRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.feed.FeedScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A collection of articles shows its tabs from the backend, the article it was opened on selected, and that article's
 * page within the collection. Nothing in the app opens ArticleCollectionActivity (the `articles_collections` link opens
 * ArticleActivity), so it is started by its own launch.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleCollectionActivityTest {
    /**
     * Stops the global Koin context after each test, because Koin refuses to start a second
     * context while one is running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Collects WebViews depth first in child order, because the pages sit inside the list's
     * children and have no fixed id. A view that is neither a WebView nor a ViewGroup adds
     * nothing.
     */
    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aCollectionShowsItsTabsAndTheChosenArticlesPage() {
        val session = ContentScreenSession()
        // The collection is written while holding the store's lock, as the other backend writes in
        // these tests are.
        synchronized(LocalBackend.store) {
            EditorialRoutes.collections["c-7"] = listOf(
                EditorialRoutes.CollectionTab("Sleep", "a-1"), EditorialRoutes.CollectionTab("Feeding", "a-2"))
        }
        val intent = session.started { ArticleCollectionActivity.launch(it, "a-2", "c-7", "home", null) }
        val activity = Robolectric.buildActivity(ArticleCollectionActivity::class.java, intent).setup().get()

        // Waits until "Feeding" is on screen and returns the texts shown, so the tabs are checked
        // only after the backend's answer has been drawn.
        val shown = FeedScreens.awaitText(activity, "Feeding")
        assertTrue(shown.toString(), shown.containsAll(listOf("Sleep", "Feeding")))
        assertEquals("Feeding", activity.findViewById<TagHorizontalListView>(R.id.tagList).tags.single { it.isSelected }.title)
        val urls = webViews(activity.findViewById(R.id.webviewRecyclerview)).mapNotNull { shadowOf(it).lastLoadedUrl }
        // The list may hold several pages, so any one URL for a-2 that carries this reader and
        // ends with the collection id is enough.
        assertTrue(urls.toString(), urls.any { it.startsWith("${session.origin}/#/articles/a-2?user_id=${session.user.uuid}") && it.endsWith("&collection=c-7") })
    }
}
