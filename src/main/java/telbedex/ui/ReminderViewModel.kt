/*
 * Holds the editable state of the kick-counter reminder and keeps it in step with the scheduler.
 * On creation it starts collecting the stored reminder and merges its time and repeat into a local
 * copy. The setters and the toggle change that copy, publish it to uiState, and then reschedule or
 * cancel. A null reminder in State means the reminder is off.
 */
package telbedex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reminder.ReminderScheduler
import app.tracking.ReminderInterval
import app.tracking.ReminderType
import fr.quanevia.analytics.trackers.ToggleTelbeDexNotificationTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.reminder.data.model.ReminderNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import reminder2.ReminderNotificationUiModel
import reminder2.toUiModel
import java.util.Calendar

class ReminderViewModel(private val reminderUseCase: ReminderScheduler) : ViewModel() {

    data class State(val reminder: ReminderNotificationUiModel?)

    /**
     * Starts as null, so the UI shows the reminder as off until a stored reminder arrives or the
     * user turns it on.
     */
    private val _uiState = MutableStateFlow(State(null))
    val uiState: Flow<State> = _uiState

    /**
     * Default used until a stored reminder is collected: the current hour and minute, repeating
     * daily. It is kept while the reminder is off, so turning it back on restores the last chosen
     * time.
     */
    private var reminder = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }.let { calendar ->
        ReminderNotification(
            type = ReminderType.KICK_COUNTER.key,
            hour = calendar.get(Calendar.HOUR_OF_DAY),
            minutes = calendar.get(Calendar.MINUTE),
            repeatKey = ReminderInterval.DAY.ordinal
        )
    }

    init {
        viewModelScope.launch {
            reminderUseCase.observeReminder(ReminderType.KICK_COUNTER)
                .collect { resource ->
                    if (resource is Resource.Success) {
                        // Error results, loading results and null data leave the local reminder
                        // and the state unchanged. Inside apply, hour, minutes and repeatKey are
                        // read from the received data, while type keeps its local value.
                        resource.data?.apply {
                            reminder = reminder.copy(hour = hour, minutes = minutes, repeatKey = repeatKey)
                            _uiState.value = State(reminder.toUiModel())
                        }
                    }
                }
        }
    }

    fun setTime(targetHour: Int, targetMinutes: Int) {
        reminder = reminder.copy(hour = targetHour, minutes = targetMinutes)
        // copy always sets a non-null reminder, so changing the time while the reminder is off
        // also shows it as on, and the next line schedules it.
        _uiState.value = _uiState.value.copy(reminder = reminder.toUiModel())
        reminderUseCase.scheduleReminder(reminder)
    }

    fun toggleReminder(isChecked: Boolean) {
        ToggleTelbeDexNotificationTracker(isChecked, "tab")
        if (isChecked) {
            _uiState.value = State(reminder.toUiModel())
            reminderUseCase.scheduleReminder(reminder)
        } else {
            _uiState.value = State(null)
            reminderUseCase.cancelReminder(ReminderType.KICK_COUNTER)
        }
    }

    fun setRepeat(repeat: ReminderInterval) {
        reminder = reminder.copy(repeatKey = repeat.key)
        _uiState.value = _uiState.value.copy(reminder = reminder.toUiModel())
        reminderUseCase.scheduleReminder(reminder)
    }

    /**
     * Reads the local copy, so it returns the default or last chosen time even while the reminder
     * is off.
     */
    fun getHour(): Int {
        return reminder.hour
    }

    fun getMinutes(): Int {
        return reminder.minutes
    }

}
