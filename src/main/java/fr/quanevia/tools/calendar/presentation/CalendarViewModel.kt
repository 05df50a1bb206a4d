/*
 * Holds the screen state for a pregnancy calendar and timeline. At construction it finds the first
 * unborn relative and turns that relative's pregnancy stages into the title, progress bar and
 * due-date text. It then loads the stages and a timeline filtered by the selected tab, and maps
 * the result into display items. `updateState` and `selectTab` both replace `loadJob`, so only the
 * latest timeline collection writes `items` and `focusIndex` into `uiState`. Updates of the user's
 * relatives rerun `updateState`.
 */
package fr.quanevia.tools.calendar.presentation

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarItem
import app.calendar.CalendarItem.CalendarEvent.Category
import crashreporting.CrashReporter
import app.userdata.UserUpdate
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.BIRTH_DATE
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_DAYS
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.REMAINING_DAYS
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.OrdinalSuffix
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import molecules.TabLayoutUIModel
import app.ui.molecules.TabState
import app.ui.molecules.TabUIModel
import resources.R
import app.session.UserSession
import theme.Colors
import usecase.CalendarUseCase

/**
 * `params` and `userSession` are only read during construction. `application` supplies the
 * strings, plurals and context for the mapping helpers.
 */
class CalendarViewModel(
    params: Params,
    private val application: Application,
    private val calendarUseCase: CalendarUseCase,
    userSession: UserSession,
) : ViewModel() {

    data class Params(
        val isTabNavigation: Boolean,
    )

    /**
     * Display-ready rows for the timeline list, built in `onTimelineResource`. Section headers
     * become `Title`, and events become `PastEvent` or `UpcomingEvent`.
     */
    sealed class TimelineItem {
        /**
         * Each category carries the colour used to tint its events.
         */
        enum class EventCategory(val color: Color) {
            MILESTONE(Colors.milestone),
            TODO(Colors.todo),
            BABY(Colors.baby),
            MEDICAL_FOLLOWUP(Colors.medicalFollowup),
        }

        data class Title(
            val text: String,
        ) : TimelineItem()

        data class PastEvent(
            val id: String,
            val iconUrl: String,
            val name: String,
            val dateInfo: String,
            val category: EventCategory,
            val articleDeepLink: String?,
            val isGolden: Boolean,
        ) : TimelineItem()

        /**
         * Differs from `PastEvent` only by the optional `countdownInfo` string.
         */
        data class UpcomingEvent(
            val id: String,
            val iconUrl: String,
            val name: String,
            val dateInfo: String,
            val countdownInfo: String?,
            val category: EventCategory,
            val articleDeepLink: String?,
            val isGolden: Boolean,
        ) : TimelineItem()
    }

    /**
     * Single immutable snapshot exposed through `uiState`. Every change goes through `copy`, so
     * fields not named in a given update keep their previous values.
     */
    data class State(
        val isLoading: Boolean,
        val title: String,
        val progressValue: Float,
        val calendarInfo: String,
        val items: List<TimelineItem>,
        val focusIndex: Int,
        val tabLayoutUIModel: TabLayoutUIModel,
        val progressInfo: String,
        val progressInfoDays: String,
        val shouldShowTutorial: Boolean,
        val shouldShowBackButton: Boolean,
    )

    /**
     * `shouldShowTutorial` is read from the use case only once, here. After that only
     * `stopLoading` changes it, setting it to false. The back button is shown when the screen is
     * not opened from tab navigation.
     */
    private val _uiState: MutableStateFlow<State> = MutableStateFlow(
        State(
            isLoading = true,
            title = "",
            progressValue = 0f,
            calendarInfo = "",
            items = emptyList(),
            focusIndex = 0,
            tabLayoutUIModel = TabLayoutUIModel(),
            progressInfo = "",
            progressInfoDays = "",
            shouldShowTutorial = calendarUseCase.shouldShowTutorial(),
            shouldShowBackButton = !params.isTabNavigation,
        )
    )
    val uiState: StateFlow<State> = _uiState

    /**
     * Holds the five tab labels in fixed order. `tabIndex` is the position passed to
     * `categoryFor`, so reordering this list changes which category each tab filters on.
     */
    val tabsState: MutableStateFlow<TabState> = MutableStateFlow(
        TabState(
            tabs = listOf(
                TabUIModel(
                    text = application.getString(R.string.title_follow_ups),
                    textColor = Colors.medicalFollowup,
                    textBackgroundColor = Colors.medicalFollowup.copy(alpha = 0.1f)
                ),
                TabUIModel(
                    text = application.getString(R.string.title_milestones),
                    textColor = Colors.milestone,
                    textBackgroundColor = Colors.milestone.copy(alpha = 0.1f)
                ),
                TabUIModel(
                    text = application.getString(R.string.title_your_kid),
                    textColor = Colors.medicalFollowup,
                    textBackgroundColor = Colors.medicalFollowup.copy(alpha = 0.1f)
                ),
                TabUIModel(
                    text = application.getString(R.string.title_future_baby),
                    textColor = Colors.baby,
                    textBackgroundColor = Colors.baby.copy(alpha = 0.1f)
                ),
                TabUIModel(
                    text = application.getString(R.string.title_planning),
                    textColor = Colors.todo,
                    textBackgroundColor = Colors.todo.copy(alpha = 0.1f)
                ),
            ),
            tabIndex = 0,
        )
    )

    /**
     * Set from the first relative whose `isUnborn()` is true. It is null when there is no such
     * relative, and then all progress values fall back to 0 and empty text.
     */
    var relative: Relative? = null
    private val firstName: String
    private var selectedTitle: String? = null
    /**
     * Stage items cached from the last successful `stages()` emission. They let `selectTab`
     * rebuild the timeline without reloading the stages. The value is null until that first
     * success.
     */
    private var items: List<CalendarItem>? = null
    /**
     * Tracks the current timeline load so a newer load can cancel it before it overwrites state.
     */
    private var loadJob: Job? = null

    init {
        // Fills the header immediately from the session. The flow below then keeps it in sync with
        // later relative updates.
        relative = userSession.relatives?.relatives?.find { it.isUnborn() }
        firstName = userSession.user?.firstName.orEmpty()
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        updateState(firstName, relative)

        // Only `UpdateUserRelative` updates are handled here. Each one re-selects the unborn
        // relative and reruns `updateState`, which also restarts the timeline load.
        viewModelScope.launch(Dispatchers.IO) {
            userSession.relativesFlow
                .filterIsInstance<UserUpdate.UpdateUserRelative>()
                .collect { user ->
                    relative = user.relatives?.relatives?.find { it.isUnborn() }
                    updateState(firstName, relative)
                }
        }
    }

    /**
     * Returns the value of the first pregnancy stage whose period matches. When none matches, or
     * its value is null, it records a non-fatal exception and returns null. Callers cast the
     * result themselves.
     */
    private fun periodValue(
        stages: List<MaternityStageEntity>,
        period: MaternityStagePregnancyEntity.PregnancyPeriod
    ): Any? {
        val value = (stages.find {
            it is MaternityStagePregnancyEntity && it.period == period
        })?.value
        if (value == null) {
            CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
        }
        return value
    }

    private fun updateState(
        firstName: String,
        relative: Relative?
    ) {
        // Progress Pregnancy
        val stages = relative?.stagesEntity
        // The casts assume stage values are `Int` for day counts and `String` for the birth date.
        // A null relative or a missing stage gives 0 days.
        val currentDays = (stages?.let { periodValue(it, CURRENT_DAYS) } as Int?) ?: 0
        val remainingDays =
            ((stages?.let { periodValue(it, REMAINING_DAYS) } as Int?) ?: 0).coerceAtLeast(0)
        // Worked example: 140 current days and 140 remaining days give 140 / 280 = 0.5, shown as
        // "50%". Negative remaining days are raised to 0 first, so 300 current days and -5
        // remaining days give 1.0.
        val progressPregnanceValue = currentDays.toFloat() / (currentDays + remainingDays)
        // The birth date string is parsed with `DateUtils.parseDate`. Without a birth date,
        // `calendar` stays null and `calendarInfo` becomes an empty string.
        var calendar: Calendar? = stages?.let { periodValue(it, BIRTH_DATE) as String? }?.let {
            Calendar.getInstance().apply { time = DateUtils.parseDate(it) }
        }

        // English uses the full month before the day, for example "June 05". Other languages use
        // day then abbreviated month. The formatter follows the current default locale.
        val calendarInfoFormatter = SimpleDateFormat(
            if (Locale.getDefault().language == Locale.ENGLISH.language) {
                "MMMM dd"
            } else {
                "dd MMM"
            },
            Locale.getDefault()
        )
        _uiState.value = _uiState.value.copy(
            title = application.getString(R.string.calendar_title, firstName),
            progressValue = progressPregnanceValue.coerceAtMost(1f),
            calendarInfo = calendar?.let {
                // The day of month picks the ordinal suffix that is appended after the formatted
                // date, whose first letter is capitalised.
                val day = it[Calendar.DAY_OF_MONTH]
                application.getString(
                    R.string.calendar_info,
                    calendarInfoFormatter.format(it.time).replaceFirstChar { it.titlecaseChar() } +
                            OrdinalSuffix.suffixFor(day)
                )
            } ?: "",
            progressInfo = (progressPregnanceValue.coerceAtMost(1f) * 100).toInt().toString() + "%",
            progressInfoDays = application.resources.getQuantityString(
                R.plurals.calendar_remaining_days,
                remainingDays,
                remainingDays
            ),
        )

        // Timeline
        loadJob?.cancel()
        // Shows the loader again on every call. A `Failure` clears it, and other `Resource` states
        // are ignored. The nested `timelineFor` collect suspends this `stages()` collection, so
        // the next stages emission is handled only after that timeline flow completes.
        loadJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            calendarUseCase.stages().collect { notion ->
                when (notion) {
                    is Resource.Failure -> _uiState.value = _uiState.value.copy(isLoading = false)
                    is Resource.Success -> {
                        // Caches the stages for `selectTab`. The category comes from whichever tab
                        // is selected when this emission arrives.
                        items = notion.data
                        calendarUseCase.timelineFor(
                            items = notion.data,
                            category = categoryFor(tabsState.value.tabIndex),
                        ).collect(::onTimelineResource)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Maps each timeline emission into display rows and resets the loader. Both `updateState` and
     * `selectTab` route their results here.
     */
    private fun onTimelineResource(events: Resource<List<CalendarItem>>) {
        when (events) {
            is Resource.Failure -> _uiState.value = _uiState.value.copy(isLoading = false)
            is Resource.Success -> {
                // Captured once, so every event in one emission is dated against the same instant.
                val now = Date()
                // The mapping is one-to-one, so an index into `events.data` is also an index into
                // these rows, which `focusIndex` relies on.
                val items = events.data.orEmpty().map { item ->
                    when (item) {
                        is CalendarItem.CalendarEvent -> item.toCalendarItem(
                            context = application,
                            sourceDate = now,
                        )
                        CalendarItem.MonthlyTitle -> TimelineItem.Title(
                            text = application.getString(R.string.timeline_monthly_title)
                        )
                        CalendarItem.PastTitle -> TimelineItem.Title(
                            text = application.getString(R.string.timeline_past_title)
                        )
                        CalendarItem.TodayTitle -> TimelineItem.Title(
                            text = application.getString(R.string.timeline_today_title)
                        )
                        CalendarItem.UpcomingTitle -> TimelineItem.Title(
                            text = application.getString(R.string.timeline_upcoming_title)
                        )
                    }
                }
                // Focus goes to the event whose id setSelectedTitle stored; without it, to the first
                // "today" or "monthly" header; with neither present, the list opens at the top (index 0).
                val focusItemIndex = events.data.orEmpty().indexOfFirst { item ->
                    item is CalendarItem.CalendarEvent && item.id == selectedTitle
                }.takeIf { it >= 0 } ?: events.data.orEmpty().indexOfFirst { item ->
                    item is CalendarItem.TodayTitle || item is CalendarItem.MonthlyTitle
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    items = items,
                    focusIndex = if (focusItemIndex >= 0) focusItemIndex else 0,
                )
            }

            else -> {}
        }
    }

    /**
     * Tab 0, and any index outside 1 to 4, passes a null category to `timelineFor`.
     */
    private fun categoryFor(tabIndex: Int): Category? = when (tabIndex) {
        1 -> Category.MILESTONE
        2 -> Category.MEDICAL_FOLLOWUP
        3 -> Category.BABY
        4 -> Category.TODO
        else -> null
    }

    /**
     * Rebuilds the header and restarts the stages and timeline load from the stored name and
     * relative.
     */
    fun refresh() {
        updateState(firstName, relative)
    }

    /**
     * Calls the use case's `stop` and hides the tutorial. It does not change `isLoading`.
     */
    fun stopLoading() {
        calendarUseCase.stop()
        _uiState.value = _uiState.value.copy(shouldShowTutorial = false)
    }

    /**
     * Stores an event id, not a title. It is compared with `CalendarEvent.id` and only takes
     * effect on the next timeline emission, because this call does not reload.
     */
    fun setSelectedTitle(title: String?) {
        selectedTitle = title
    }

    /**
     * The tab index is updated even before any stages have loaded. In that case the pending
     * `updateState` load picks it up when stages succeed.
     */
    fun selectTab(tabIndex: Int) {
        tabsState.value = tabsState.value.copy(tabIndex = tabIndex)
        // Reloads the timeline only when `items` is cached. The loader is not shown during this
        // reload.
        items?.also {
            // This may cancel the job started by `updateState`, which also ends its `stages()`
            // collection. Later stage emissions are then missed until `refresh` or a relative
            // update runs `updateState` again.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                calendarUseCase.timelineFor(
                    items = it,
                    category = categoryFor(tabIndex),
                ).collect(::onTimelineResource)
            }
        }
    }
}
