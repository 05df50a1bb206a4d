package fr.quanevia.search.presentation

import android.view.View
import android.view.ViewGroup
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.HeaderCancelableSearch
import fr.quanevia.content.ComposeTexts
import app.userdata.UserRepository
import backend.EditorialRoutes
import backend.LocalBackend
import fr.quanevia.feed.FeedScreens
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.tools.ToolsKoin
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** Searching members for "Oriane" lists the member of that name the backend holds, and not the others. */
    @Test
    fun aSubmittedQueryListsTheMatchingMembers() {
        val session = ContentScreenSession()
        session.member("Oriane")
        session.member("Maelys")
        val activity = Robolectric.buildActivity(SearchActivity::class.java,
            session.started { SearchActivity.start(it, null, "profile") }).setup().get()

        val field = header(activity.window.decorView)!!.getSearchTextField()
        field.getEdittext().setText("Oriane")
        field.onActionDownIntercepted!!.invoke()

        val texts = ComposeTexts.await(activity, "Oriane")
        assertTrue(texts.toString(), texts.any { it.contains("Oriane") })
        assertTrue(texts.toString(), texts.none { it.contains("Maelys", ignoreCase = true) })
    }

    /** A member expecting a baby also searches articles: those whose title holds the text, from the backend. */
    @Test
    fun aSubmittedQueryListsTheMatchingArticles() {
        val session = ContentScreenSession()
        ToolsKoin.get<UserRepository>().setRelatives(Relatives(arrayListOf(Relative(kind = Relative.KIND_UNBORN))))
        synchronized(LocalBackend.store) {
            EditorialRoutes.articles["s-1"] = EditorialRoutes.Article("s-1", "Hiccups in the womb")
            EditorialRoutes.articles["s-2"] = EditorialRoutes.Article("s-2", "Choosing a stroller")
        }
        val activity = Robolectric.buildActivity(SearchActivity::class.java,
            session.started { SearchActivity.start(it, null, "article") }).setup().get()

        val field = header(activity.window.decorView)!!.getSearchTextField()
        field.getEdittext().setText("hiccups")
        field.onActionDownIntercepted!!.invoke()

        val texts = FeedScreens.awaitText(activity, "Hiccups in the womb")
        assertTrue(texts.toString(), texts.contains("Hiccups in the womb"))
        assertTrue(texts.toString(), texts.none { it.contains("stroller") })
    }

    private fun header(view: View): HeaderCancelableSearch? = view as? HeaderCancelableSearch
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { header(g.getChildAt(it)) } }
}
