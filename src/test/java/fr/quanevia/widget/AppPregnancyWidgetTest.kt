package fr.quanevia.widget

import android.appwidget.AppWidgetManager
import android.widget.ImageView
import android.widget.TextView
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import app.resources.MainResourceIds
import app.resources.ResourceIds
import app.resources.ViewIds
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.tools.ToolsKoin
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppPregnancyWidgetTest {

    @After
    fun tearDown() = stopKoin()

    /** A placed widget shows her pregnancy's weeks and days, from the last period the backend gives her unborn baby. */
    @Test
    fun placedWidgetShowsWeeksAndDays() {
        val session = ContentScreenSession()
        // Her unborn baby, declared as the relative form does (by its conception date) and fetched as the sign-in sync does.
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "conception_date" to LocalDate.now().minusDays(10 * 7 + 3 - 14).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }

        val manager = shadowOf(AppWidgetManager.getInstance(session.app))
        val id = manager.createWidget(AppPregnancyWidget::class.java, MainResourceIds.widgetSmallLayout)

        val title = manager.getViewFor(id).findViewById<TextView>(ViewIds.titleView).text.toString()
        assertEquals(session.app.getString(ResourceIds.pregnancyWeeksFormat, "10") + ", " + session.app.getString(ResourceIds.pregnancyDaysFormat, "3"), title)
        // Its picture is her week's art.
        val icon = manager.getViewFor(id).findViewById<ImageView>(ViewIds.iconView).drawable
        assertEquals(session.app.resources.getIdentifier("ic_pregnancy_week_10", "drawable", session.app.packageName), shadowOf(icon).createdFromResId)
    }
}
