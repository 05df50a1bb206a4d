/*
 * Saves a health appointment on a fixed day through the CalendarDataSource from Koin. It then
 * reads the appointment back from the selected tab's calendar, which is keyed by date string.
 * Finally it deletes the appointment and checks that LocalBackend's store no longer holds it.
 */
package calendar.data

import backend.LocalBackend
import calendar.CalendarItemCategory
import calendar.CalendarItemTag
import calendar.CalendarItemType
import calendar.FullCalendarItemEntity
import domain.CalendarDataSource
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.utils.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    /** An event the member adds to her full calendar is kept by the backend, listed under its day in the tab, and deleted. */
    @Test
    fun anEventAddedIsListedUnderItsDayThenDeleted() = runBlocking {
        ContentScreenSession()
        val calendar = ToolsKoin.get<CalendarDataSource>()
        // The same date string keys the listed calendar map further down.
        val day = DateUtils.parseDate("2027-01-15")
        // The entity goes in with an empty id. The returned copy's id is then matched against the
        // listed item and used for the delete.
        val saved = calendar.saveItem(
            FullCalendarItemEntity(
                "", "Midwife visit", null, day, day, null, null, true, null, null, CalendarItemTag.StripedCustom,
                CalendarItemType.Appointment, null, null, null, true, null, null, CalendarItemCategory.Health,
                TrackableDataEntity(""), null
            )
        )

        // orEmpty turns a missing day into an empty list, so the next assertion reports a plain
        // mismatch instead of a null failure.
        val listed = calendar.getCalendar(calendar.getTabs().selectedTab)["2027-01-15"].orEmpty()
        // Pairing the title with stripedCategory checks that the category survives the round trip,
        // and that exactly one item is listed that day.
        assertEquals(listOf("Midwife visit" to CalendarItemCategory.Health), listed.map { it.title to it.stripedCategory })
        assertEquals(saved.id, listed.single().id)
        calendar.deleteItem(saved)
        // The store is read under its own lock, as the other tests here do whenever they touch it.
        assertTrue(synchronized(LocalBackend.store) { saved.id !in LocalBackend.store.calendarEvents })
    }
}
