package fr.quanevia.utils

import android.appwidget.AppWidgetManager
import android.widget.TextView
import app.resources.MainResourceIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.userdata.UserRepository
import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel
import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel.State.Step
import fr.quanevia.models.Relatives
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.widget.AppPregnancyWidget
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The week and due-date arithmetic of the pregnancy tools: weeks of amenorrhea from the due date (DateUtils), the
 * widget's weeks and days since the last period, and the 3D baby's countdown to the due date.
 */
@RunWith(RobolectricTestRunner::class)
class PregnancyWeeksTest {

    @After
    fun tearDown() = stopKoin()

    private val day = 86_400_000L

    /** Amenorrhea starts 287 days (41 weeks) before the due date; the weeks are whole weeks, also past the due date. */
    @Test
    fun amenorrheaWeeksFromTheDueDate() {
        val now = System.currentTimeMillis()
        fun weeksIfDueIn(days: Long) = DateUtils.getPregnancyInAmenorrheaWeeks((now + days * day - 60_000) / 1000)
        assertEquals(0, weeksIfDueIn(287))
        assertEquals(1, weeksIfDueIn(280))
        assertEquals(40, weeksIfDueIn(7))
        assertEquals(41, weeksIfDueIn(0))
        assertEquals(42, weeksIfDueIn(-10))
    }

    /** Week 0 shows only the days, a whole week only the weeks, and past week 40 the fruit of week 40 is kept. */
    @Test
    fun widgetWeeksAndDaysAtTheBounds() {
        val app = ToolsKoin.startWithTrackers()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        fun title(lastPeriodDaysAgo: Int): String {
            ToolsKoin.get<UserRepository>().setRelatives(relatives(""""period":"last_period_date","value":"${dayString(-lastPeriodDaysAgo)}""""))
            val id = manager.createWidget(AppPregnancyWidget::class.java, MainResourceIds.widgetSmallLayout)
            return manager.getViewFor(id).findViewById<TextView>(ViewIds.titleView).text.toString()
        }
        assertEquals(app.getString(ResourceIds.pregnancyDaysFormat, "0"), title(0))
        assertEquals(app.getString(ResourceIds.pregnancyWeeksFormat, "2"), title(14))
        assertEquals(app.getString(ResourceIds.pregnancyWeeksFormat, "41") + ", " + app.getString(ResourceIds.pregnancyDaysFormat, "2"), title(41 * 7 + 2))
    }

    /** The countdown counts the remaining days' weeks, nights and meals, and zeros once the due date has passed. */
    @Test
    fun countdownToTheDueDate() {
        ToolsKoin.startWithTrackers()
        fun steps(dueInDays: Int): List<Step> {
            ToolsKoin.get<UserRepository>().setRelatives(relatives(
                """"period":"birth_date","value":"${dayString(dueInDays)}"},{"maternity_stage_type":"pregnancy","period":"remaining_days","value":"$dueInDays""""))
            return runBlocking { ToolsKoin.get<CountdownViewModel>().state.first().steps.drop(1) }
        }
        assertEquals(listOf(Step.Weeks(2), Step.Nights(20), Step.Meals(60)), steps(20).drop(1))
        assertEquals(listOf(Step.Hours(0), Step.Weeks(0), Step.Nights(0), Step.Meals(0)), steps(-3))
    }

    private fun dayString(daysFromToday: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysFromToday) }.time)

    private fun relatives(stage: String): Relatives =
        GsonBuilder().registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter()).create().fromJson(
            """{"relatives":[{"kind":"unborn","stages":[{"maternity_stage_type":"pregnancy",$stage}]}]}""",
            Relatives::class.java,
        )
}
