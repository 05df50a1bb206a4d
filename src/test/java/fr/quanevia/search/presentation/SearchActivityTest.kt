/*
 * Gives the signed-in member an unborn relative and seeds posts and a club into the in-process
 * backend store. The search is then opened two ways: from the main screen's Insights tab, and
 * directly with a text extra. Compose-rendered text is awaited, read and tapped through
 * ComposeTexts, while the classic search header is found by walking the view tree. A search is
 * submitted by setting the header's EditText and invoking the field's onActionDownIntercepted
 * callback. Koin is stopped after each test.
 */
package fr.quanevia.search.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import backend.BackendStore
import fr.quanevia.tools.ToolsKoin
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.assertShown
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.HeaderCancelableSearch
import fr.quanevia.main.presentation.activity.MainActivity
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The Insights tab's search field, tapped, opens the search; a word submitted there finds the posts and groups of
     * the backend that hold it (and not the others), a name the members.
     */
    @Test
    fun theInsightsSearchFieldOpensTheSearchWhichFindsEachKindByAWord() {
        val session = ContentScreenSession()
        // Her unborn baby (the Insights tab is hers), made on the backend and fetched as the sign-in sync does.
        runBlocking {
            // A last period 150 days back, about 21 weeks, is sent as an ISO date string. Both
            // calls suspend, hence runBlocking, and the fetch copies the backend relative into the
            // local repository.
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(150).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        val author = session.member("Oriane")
        // A second member who matches none of the searched words lets the name search show that it
        // does not return everyone.
        session.member("Maelys")
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            // Only the first post holds the searched word; the second is the one that must not be
            // found.
            for (text in listOf("Which stroller for the bus?", "Sleep at six months"))
                BackendStore.Post(store.newId(), author.uuid, text, store.now()).let { store.posts[it.id] = it }
            // The club's name starts with a capital, so finding it with the lower-case query shows
            // the match ignores case.
            store.clubs["c-stroll"] = BackendStore.Club("c-stroll", author.uuid, "Stroller walks in Lyon").apply { members += author.uuid }
        }
        // The "insights" redirect extra opens the main screen on that tab, where the search field
        // is shown.
        val insights = Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "insights")
        val main = Robolectric.buildActivity(MainActivity::class.java, insights).setup().get()
        val hint = main.getString(R.string.searchHint)
        ComposeTexts.await(main, hint)
        ComposeTexts.tap(main, hint)
        // The tap starts the search activity instead of searching in place; a null intent fails
        // the check.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, opened?.component?.className)

        val activity = Robolectric.buildActivity(SearchActivity::class.java, opened).setup().get()
        // The !! fails if no HeaderCancelableSearch is anywhere in the window.
        val field = header(activity.window.decorView)!!.getSearchTextField()
        field.getEdittext().setText("stroller")
        // Invoking the callback submits the text just set; the !! fails if the field has no such
        // callback.
        field.onActionDownIntercepted!!.invoke()

        // Waits until both expected titles are shown and returns every text seen, which is also
        // the failure message.
        val texts = ComposeTexts.await({ listOf(activity.window.decorView) }, "Which stroller for the bus?", "Stroller walks in Lyon")
        assertTrue(texts.toString(), texts.any { it.contains("Which stroller for the bus?") })
        assertTrue(texts.toString(), texts.any { it.contains("Stroller walks in Lyon") })
        assertTrue(texts.toString(), texts.none { it.contains("Sleep at six months") })
        // Its tabs, the groups' one reading Groups.
        assertEquals(listOf("All", "Articles", "Groups", "Members"), ComposeTexts.texts(activity.findViewById<View>(R.id.searchListCompose)))
        AppStart.screenshot(activity.window.decorView, "search_results.png")
        assertShown(field.getEdittext(), header(activity.window.decorView)!!.getCancelButton())

        // Members by name.
        field.getEdittext().setText("Oriane")
        field.onActionDownIntercepted!!.invoke()
        // The author's name is awaited in lower case and matched ignoring case, so the check does
        // not depend on how the result row capitalises it.
        val members = ComposeTexts.await(activity, "oriane")
        assertTrue(members.toString(), members.any { it.contains("oriane", ignoreCase = true) })
        // The second member must not show up for the author's name.
        assertTrue(members.toString(), members.none { it.contains("Maelys", ignoreCase = true) })
        // Her row, on the members' tab, reads her first name beside her picture.
        ComposeTexts.click(activity, "Members")
        ComposeTexts.await(activity, "Oriane")
        // The EditText also holds the typed name, so it is excluded to reach the result row's
        // label.
        val name = views(activity.window.decorView).filterIsInstance<TextView>().first { it !is android.widget.EditText && it.text.toString() == "Oriane" }
        AppStart.screenshot(activity.window.decorView, "search_members.png")
        assertShown(name)
    }

    /** The search opened with a text shows that text's results at once, with no submit. */
    @Test
    fun theSearchOpenedWithATextShowsItsResults() {
        val session = ContentScreenSession()
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(150).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        val author = session.member("Oriane")
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            BackendStore.Post(store.newId(), author.uuid, "Which stroller for the bus?", store.now()).let { store.posts[it.id] = it }
        }
        // The text extra makes the search run on opening, without setting the field or submitting.
        val opened = Intent(session.app, SearchActivity::class.java).putExtra(SearchFragment.TEXT_SEARCH_EXTRA, "stroller")

        val activity = Robolectric.buildActivity(SearchActivity::class.java, opened).setup().get()
        val texts = ComposeTexts.await({ listOf(activity.window.decorView) }, "Which stroller for the bus?")
        assertTrue(texts.toString(), texts.any { it.contains("Which stroller for the bus?") })
        // isShown also needs every ancestor to be visible, so the whole results pager must be on
        // screen.
        assertTrue(activity.findViewById<View>(R.id.searchListViewPager).isShown)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the view itself if it is the header, otherwise the first header found depth first
     * among its children, or null.
     */
    private fun header(view: View): HeaderCancelableSearch? = view as? HeaderCancelableSearch
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { header(g.getChildAt(it)) } }
}
