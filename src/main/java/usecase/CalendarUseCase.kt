package usecase

import app.calendar.CalendarItem
import app.calendar.CalendarItem.CalendarEvent.Category
import app.extensions.handleErrors
import calendardomain.CalendarRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.AppPreferences
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The pregnancy calendar: its events, and the timeline the calendar screen lists them in, with the
 * past events, today's, the rest of this month's and the later ones under their own titles.
 */
class CalendarUseCase(private val repository: CalendarRepository) {

    /** The calendar tooltip is shown until the user has opened an event once. */
    fun shouldShowTutorial(): Boolean = !AppPreferences.getTutorialCalendarShown()

    /** The user opened an event: the tooltip is not shown again. */
    fun stop() {
        AppPreferences.setTutorialCalendarShown(true)
    }

    /** Loading, then every event of the calendar. */
    fun stages(): Flow<Resource<List<CalendarItem>>> = flow {
        emit(Resource.loading())
        emit(Resource.success<List<CalendarItem>>(repository.getCalendarEvents()))
    }.handleErrors()

    /**
     * The events of [items] (only those of [category] when one is given) by date, each group under
     * its title: past, today, later this month, upcoming. A group without events has no title.
     */
    fun timelineFor(items: List<CalendarItem>?, category: Category? = null): Flow<Resource<List<CalendarItem>>> = flow {
        val events = items.orEmpty()
            .filterIsInstance<CalendarItem.CalendarEvent>()
            .filter { category == null || it.category == category }
            .sortedBy { it.date }
        val today = Calendar.getInstance()
        val groups = events.groupBy { event ->
            val day = Calendar.getInstance().apply { time = event.date }
            when {
                day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) -> CalendarItem.TodayTitle
                event.date.before(today.time) -> CalendarItem.PastTitle
                day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        day.get(Calendar.MONTH) == today.get(Calendar.MONTH) -> CalendarItem.MonthlyTitle
                else -> CalendarItem.UpcomingTitle
            }
        }
        val timeline = buildList<CalendarItem> {
            listOf(CalendarItem.PastTitle, CalendarItem.TodayTitle, CalendarItem.MonthlyTitle, CalendarItem.UpcomingTitle)
                .forEach { title ->
                    groups[title]?.let { group ->
                        add(title)
                        addAll(group)
                    }
                }
        }
        emit(Resource.success(timeline))
    }.handleErrors()
}
