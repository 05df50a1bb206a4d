package fr.quanevia.tools.ralrimex.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralrimex.RalriMexRepository
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.tools.ralrimex.presentation.all.RalriMexAllAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RalriMexActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** Once the app's start-up has loaded the catalog, the main page's first tab lists its names. */
    @Test
    fun theMainPageListsTheNamesOfTheCatalog() {
        val session = ContentScreenSession()
        runBlocking(Dispatchers.IO) { KoinPlatform.getKoin().get<RalriMexRepository>().loadRalriMex() }
        val activity = Robolectric.buildActivity(RalriMexActivity::class.java, Intent(session.app, RalriMexActivity::class.java)).setup().get()

        val deadline = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        while ((list?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            list = namesList(activity.window.decorView)
            Thread.sleep(20)
        }
        assertNotNull(list)
        val first = (list!!.adapter as RalriMexAllAdapter).snapshot().items.first()
        assertEquals(true, texts(list.getChildAt(0)).contains(first.name))
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "baby_names.png")
        assertShown(activity.findViewById(fr.quanevia.R.id.header_selector_pager_selector), activity.findViewById(fr.quanevia.R.id.value_text))
        assertRows(list, 2)
    }

    private fun namesList(view: View): RecyclerView? = (view as? RecyclerView)?.takeIf { it.adapter is RalriMexAllAdapter }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { namesList(g.getChildAt(it)) } }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
