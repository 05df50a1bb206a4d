/*
 * Drives a reminder settings row: a switch enables the reminder, three buttons pick a day, week or
 * month repeat, and a text opens a time picker. User actions go to ReminderViewModel. The row is
 * redrawn from uiState, collected while the fragment is at least STARTED, which sets the switch,
 * content visibility, selected repeat and time text. The binding is created in onCreateView and
 * read through requireBinding everywhere else.
 */
package fr.quanevia.tools.telbedex.presentation.fragment

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding2.SettingsRowBinding
import androidx.lifecycle.Lifecycle
import extensions.collectOn
import telbedex.ui.ReminderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking.ReminderInterval

@Suppress("MagicNumber")
class TelbeDexReminderFragment : Fragment() {

    /**
     * Set in onCreateView; requireBinding throws if it is read while this is still null.
     */
    private var binding: SettingsRowBinding? = null
    private val viewModel: ReminderViewModel by viewModel()

    private val requireBinding: SettingsRowBinding
        get() = binding!!

    /**
     * Marks at most one of the three buttons as selected. A value other than DAY, WEEK or MONTH
     * leaves none selected.
     */
    private fun updatePeriodSelection(period: ReminderInterval) {
        requireBinding.actionButton.isSelected = period == ReminderInterval.DAY
        requireBinding.footerButton.isSelected = period == ReminderInterval.WEEK
        requireBinding.secondaryButton.isSelected = period == ReminderInterval.MONTH
    }

    companion object {
        fun newInstance(): TelbeDexReminderFragment {
            return TelbeDexReminderFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SettingsRowBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection is updated at once rather than waiting for the next uiState emission.
        fun applyPeriod(period: ReminderInterval) {
            updatePeriodSelection(period)
            viewModel.setRepeat(period)
        }

        // Each takes a View so it can be passed as a click listener reference.
        fun onDayClicked(view: View) = applyPeriod(ReminderInterval.DAY)
        fun onWeekClicked(view: View) = applyPeriod(ReminderInterval.WEEK)
        fun onMonthClicked(view: View) = applyPeriod(ReminderInterval.MONTH)

        requireBinding.actionButton.setOnClickListener(::onDayClicked)
        requireBinding.footerButton.setOnClickListener(::onWeekClicked)
        requireBinding.secondaryButton.setOnClickListener(::onMonthClicked)

        // Setting isChecked in observeReminder also fires this listener. Without the pressed
        // check, every state emission would call toggleReminder again.
        requireBinding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener // Ignore initial set from state
            val reminderIsEnabled = requireBinding.toggleSwitch.isChecked
            viewModel.toggleReminder(reminderIsEnabled)
            requireBinding.contentLayout.isVisible = reminderIsEnabled
        }

        // The picker opens on the view model's current hour and minutes, with a 24-hour clock if
        // the device uses one. The text changes only when uiState emits after setTime.
        fun onTimeClicked(view: View) {
            val fragment = this
            val timePickerDialog = TimePickerDialog(
                requireBinding.root.context,
                { timePicker: TimePicker, hourOfDay: Int, minute: Int ->
                    viewModel.setTime(hourOfDay, minute)
                },
                viewModel.getHour(),
                viewModel.getMinutes(),
                DateFormat.is24HourFormat(fragment.context),
            )
            timePickerDialog.show()
        }

        // Opens the time picker to choose the reminder time
        requireBinding.subtitleText.setOnClickListener(::onTimeClicked)

        observeReminder()
    }

    private fun observeReminder() {
        val reminder = viewModel.uiState
        // A null reminder turns the switch off and hides the content. Otherwise the switch is on,
        // and the repeat buttons and time text show the stored reminder.
        reminder.collectOn(this, Lifecycle.State.STARTED) { uiState ->
            if (uiState.reminder == null) {
                requireBinding.toggleSwitch.isChecked = false
                requireBinding.contentLayout.isVisible = false
            } else {
                requireBinding.toggleSwitch.isChecked = true
                requireBinding.contentLayout.isVisible = true
                updatePeriodSelection(uiState.reminder.reminderRepeat)
                requireBinding.subtitleText.text = uiState.reminder.repeatTime
            }
        }
    }
}
