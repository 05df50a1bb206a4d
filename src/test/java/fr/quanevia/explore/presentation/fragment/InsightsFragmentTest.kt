/*
 * Opens MainActivity redirected to Insights after creating an unborn baby and an article in the
 * local backend. It waits for the article's title, checks the list's layout, then taps the
 * article's row and checks the intent that follows. The row helper searches the views depth-first
 * for the title and climbs to the item view that the RecyclerView holds directly.
 */
package fr.quanevia.explore.presentation.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import backend.EditorialRoutes
import backend.LocalBackend
import fr.quanevia.article.presentation.activity.ArticleActivity
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.feed.FeedScreens
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.tools.ToolsKoin
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A member expecting a baby has the Insights tab: it lists the backend's articles, and a tap on one opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsightsFragmentTest {
    /**
     * Stops Koin after each test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theInsightsTabListsTheArticlesAndOpensTheOneTapped() {
        val session = ContentScreenSession()
        // Her unborn baby, made on the backend and fetched as the sign-in sync does.
        runBlocking {
            // The last period date is set relative to today, so the baby's age is the same on
            // every run.
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(150).toString()))
            // The relatives are fetched into the app's repository before the activity starts,
            // because the tab depends on the member expecting a baby.
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        // A random id keeps this article apart from any other in the shared articles map.
        val id = "a-" + UUID.randomUUID().toString().take(8)
        val title = "Sleeping on the left side $id"
        // The article is added while holding the store's lock.
        synchronized(LocalBackend.store) { EditorialRoutes.articles[id] = EditorialRoutes.Article(id, title, "Third trimester") }
        // EXTRA_REDIRECT with "insights" makes MainActivity open that tab.
        val intent = Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "insights")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        // With the default zero step, the looper runs without moving its clock.
        val shown = FeedScreens.awaitText(activity, title)
        // The title must match a shown text exactly, not just be contained in one.
        assertTrue(shown.toString(), shown.any { it == title })

        // The search header above the list, which lays out the article rows.
        assertShown(activity.findViewById(R.id.videoFeedComposeView))
        assertRows(activity.findViewById(R.id.videoFeedList))
        AppStart.screenshot(activity.window.decorView, "insights.png")
        // row searches the whole window, and the click goes to the list item holding the title.
        row(activity.window.decorView, title)!!.performClick()
        // Robolectric records the intent of the activity the click started, without launching that
        // activity.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened?.component?.className)
        // The article's id travels in the "ArticleId" extra.
        assertEquals(id, opened.getStringExtra("ArticleId"))
    }

    /** The list row holding the text [title]. */
    private fun row(view: View, title: String): View? = when {
        // An exact text match climbs its parents to the one whose parent is the RecyclerView,
        // which is the item view.
        view is TextView && view.text.toString() == title ->
            generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        // Children are searched in order, depth-first, and the first match wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), title) }
        else -> null
    }
}
