package fr.quanevia.utils

import android.appwidget.AppWidgetManager
import android.widget.TextView
import app.resources.MainResourceIds
import app.resources.ResourceIds
import app.resources.ViewIds
import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel
import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel.State.Step
import fr.quanevia.widget.AppPregnancyWidget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.repository.UserRelativeRepository
import auth.repository.AuthRepository
import backend.LocalBackend
import backend.OnboardingRoutes
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.models.Relative
import java.time.LocalDate
import org.junit.After
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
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
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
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
        LocalBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        fun title(lastPeriodDaysAgo: Int): String {
            signedUpPregnant(lastPeriodDaysAgo)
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
        fun steps(dueInDays: Int): List<Step> {
            signedUpPregnant(280 - dueInDays)
            return runBlocking { GlobalContext.get().get<CountdownViewModel>().state.first().steps.drop(1) }
        }
        // Due in 21 days: the backend counts today among the days gone, 20 days to go.
        assertEquals(listOf(Step.Weeks(2), Step.Nights(20), Step.Meals(60)), steps(21).drop(1))
        assertEquals(listOf(Step.Hours(0), Step.Weeks(0), Step.Nights(0), Step.Meals(0)), steps(-3))
    }

    /**
     * A mum-to-be signed up through the app's own sign-up, her pregnancy sent with it; once she is signed in, later calls
     * move her last period on the backend (she does not sign up again without signing out, as in the app). The app reads
     * her relatives back.
     */
    private fun signedUpPregnant(lastPeriodDaysAgo: Int) {
        LocalBackend.start()
        AppStart.createProviders()
        val lastPeriod = LocalDate.now().minusDays(lastPeriodDaysAgo.toLong()).toString()
        runBlocking {
            if (CurrentUser.isLoggedIn) synchronized(LocalBackend.store) {
                OnboardingRoutes.relatives[CurrentUser.uid]!!.values.single().addProperty("last_period_date", lastPeriod)
            } else {
                GlobalContext.get().get<AuthRepository>().signUpWithEmail("weeks-${System.nanoTime()}@mail.example", "secret-pw", "Ana", Relative(kind = "unborn", lastPeriodDate = lastPeriod), false, null)
            }
            GlobalContext.get().get<UserRelativeRepository>().fetchRelatives()
        }
    }
}
