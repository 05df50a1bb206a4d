package fr.quanevia.widget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import app.resources.MainResourceIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.userdata.UserRepository
import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.models.Relatives
import fr.quanevia.tools.ToolsKoin
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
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

    /** A placed widget shows the pregnancy's weeks and days since the last period of the unborn relative. */
    @Test
    fun placedWidgetShowsWeeksAndDays() {
        val app = ToolsKoin.startWithTrackers()
        val lastPeriod = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -(10 * 7 + 3)) }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastPeriod.time)
        val gson = GsonBuilder().registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter()).create()
        val relatives = gson.fromJson(
            """{"relatives":[{"kind":"unborn","stages":[{"maternity_stage_type":"pregnancy","period":"last_period_date","value":"$date"}]}]}""",
            Relatives::class.java,
        )
        ToolsKoin.get<UserRepository>().setRelatives(relatives)

        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(AppPregnancyWidget::class.java, MainResourceIds.widgetSmallLayout)

        val title = manager.getViewFor(id).findViewById<TextView>(ViewIds.titleView).text.toString()
        assertEquals(app.getString(ResourceIds.pregnancyWeeksFormat, "10") + ", " + app.getString(ResourceIds.pregnancyDaysFormat, "3"), title)
    }
}
