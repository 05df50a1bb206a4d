/*
 * Holds one reminder of a given ReminderType as a local ReminderNotification, publishes it to the
 * UI as State, and forwards every change to ReminderScheduler. On creation it starts from the
 * current time and a default repeat. It then overwrites hour, minutes and repeat with whatever
 * stored reminder the scheduler emits. Time and repeat edits reschedule immediately. Toggling
 * either schedules the current values or cancels the type, and a null reminder in State means the
 * notification is off.
 */
package reminder3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reminder.ReminderScheduler
import app.tracking.ReminderInterval
import app.tracking.ReminderType
import fr.quanevia.analytics.trackers.ToggleDailyArticleNotificationTracker
import fr.quanevia.analytics.trackers.ToggleTelbeDexNotificationTracker
import fr.quanevia.analytics.trackers.TogglePregnancyWeightNotificationTracker
import fr.quanevia.analytics.trackers.ToggleTimelapseReminderTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.reminder.data.model.ReminderNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import reminder2.toUiModel
import reminder2.ReminderNotificationUiModel
import java.util.Calendar

class ReminderViewModel(
    private val reminderUseCase: ReminderScheduler,
    private val params: Params
) : ViewModel() {

    data class State(val reminder: ReminderNotificationUiModel?) {
        fun withReminder(reminder: ReminderNotificationUiModel?): State =
            State(reminder)
    }

    data class Params(
        val reminderType: ReminderType,
        val from: String?,
        val defaultRepeat: ReminderInterval?
    )

    private val mutableState = MutableStateFlow(State(null))
    val state: Flow<State> = mutableState

    /**
     * Working copy that every setter edits before scheduling; copies never change its type, which
     * stays params.reminderType.key.
     */
    private var reminder: ReminderNotification

    init {
        val calendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }

        // Example: created at 14:35 with no defaultRepeat, the default is 14:35 with WEEK's
        // ordinal as repeatKey.
        reminder = ReminderNotification(
            type = params.reminderType.key,
            hour = calendar.get(Calendar.HOUR_OF_DAY),
            minutes = calendar.get(Calendar.MINUTE),
            repeatKey = (params.defaultRepeat ?: ReminderInterval.WEEK).ordinal
        )

        viewModelScope.launch {
            // Only successful emissions with non-null data update the copy and the state. Any
            // other emission keeps the previous values, so the state stays null until a stored
            // reminder arrives.
            reminderUseCase.observeReminder(params.reminderType).collect { reminderResource ->
                if (reminderResource is Resource.Success<*>) {
                    (reminderResource.data as ReminderNotification?)?.let {
                        reminder = reminder.copy(hour = it.hour, minutes = it.minutes, repeatKey = it.repeatKey)
                        mutableState.value = State(
                            reminder.toUiModel()
                        )
                    }
                }
            }
        }
    }

    /**
     * Before a stored reminder arrives, this is the hour at which the view model was created.
     */
    fun getHour(): Int = reminder.hour

    fun getMinutes(): Int = reminder.minutes

    /**
     * Publishes a non-null reminder and reschedules even if the notification had been toggled off.
     */
    fun updateTime(hour: Int, minutes: Int) {
        reminder = reminder.copy(hour = hour, minutes = minutes)
        mutableState.value = mutableState.value.withReminder(
            reminder.toUiModel()
        )
        reminderUseCase.scheduleReminder(reminder)
    }

    fun toggleNotification(checked: Boolean) {
        // Creates the analytics tracker that matches the type, passing the new value and
        // params.from; other types are not tracked.
        when (params.reminderType) {
            ReminderType.PREGNANCY_WEIGHT_TRACKER -> TogglePregnancyWeightNotificationTracker(
                checked,
                params.from
            )

            ReminderType.TIMELAPSE -> ToggleTimelapseReminderTracker(
                checked,
                params.from
            )

            ReminderType.KICK_COUNTER -> ToggleTelbeDexNotificationTracker(
                checked,
                params.from
            )

            ReminderType.DAILY_ARTICLE -> ToggleDailyArticleNotificationTracker(
                checked,
                params.from
            )

            else -> Unit
        }

        if (checked) {
            mutableState.value = State(reminder.toUiModel())
            reminderUseCase.scheduleReminder(reminder)
        } else {
            mutableState.value = State(null)
            reminderUseCase.cancelReminder(params.reminderType)
        }
    }

    fun updateRepeat(repeat: ReminderInterval) {
        reminder = reminder.copy(repeatKey = repeat.key)
        mutableState.value = mutableState.value.withReminder(
            reminder.toUiModel()
        )
        reminderUseCase.scheduleReminder(reminder)
    }
}
