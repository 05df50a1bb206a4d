package fr.quanevia.tools.calendar.presentation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.tools.ToolsKoin
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CalendarActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** The calendar screen lists the events the backend dates from her pregnancy, under her progress (day 151 of 280). */
    @Test
    fun theScreenShowsTheEventsOfThePregnancy() {
        val session = ContentScreenSession()
        // Her unborn baby, declared on the backend and fetched as the sign-in sync does.
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(150).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        // The loader and the golden event's shimmer animate forever: frames wait for the clock, or idle() never ends.
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("fr.quanevia.tools.calendar.presentation.CalendarActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(screen, Intent(session.app, screen)).setup().get()

        val deadline = System.currentTimeMillis() + 10_000
        var texts = ComposeTexts.nestedTexts(activity)
        while (texts.none { it.contains("ultrasound") } && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            texts = ComposeTexts.nestedTexts(activity)
        }
        assertTrue(texts.toString(), texts.any { it.contains("ultrasound") } && "53%" in texts)
    }

    /** Opened for one of her events (the third ultrasound, `calendar-32`), the list opens at that event. */
    @Test
    fun theScreenOpenedForAnEventOpensAtIt() {
        val session = ContentScreenSession()
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(150).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("fr.quanevia.tools.calendar.presentation.CalendarActivity") as Class<Activity>
        val controller = Robolectric.buildActivity(screen, Intent(session.app, screen).putExtra("elementId", "calendar-32")).setup()
        val activity = controller.get()
        // The fragment is added when the screen's first frame composes its container.
        val state = { (activity as FragmentActivity).supportFragmentManager.fragments.singleOrNull()?.let { ViewModelProvider(it)[CalendarViewModel::class.java].uiState.value } }

        val deadline = System.currentTimeMillis() + 10_000
        while (state()?.items.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val focused = state()!!.let { (it.items[it.focusIndex] as? CalendarViewModel.TimelineItem.UpcomingEvent)?.name }
        // The screen closes, and the frame its animations asked for is drawn, so none stays pending for the next test.
        controller.pause().stop().destroy()
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
        assertEquals("Third ultrasound", focused)
    }
}
