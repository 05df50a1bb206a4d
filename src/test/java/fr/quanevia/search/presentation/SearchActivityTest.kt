package fr.quanevia.search.presentation

import android.view.View
import android.view.ViewGroup
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.HeaderCancelableSearch
import fr.quanevia.content.ComposeTexts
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

    private fun header(view: View): HeaderCancelableSearch? = view as? HeaderCancelableSearch
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { header(g.getChildAt(it)) } }
}
