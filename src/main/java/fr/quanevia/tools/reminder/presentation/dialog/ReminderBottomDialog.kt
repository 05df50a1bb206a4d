/*
 * Builds the reminder sheet in code and keeps it in step with ReminderViewModel. newInstance packs
 * the reminder type, source, title and label ids and default repeat into the arguments and shows
 * the sheet. The view model is created from those arguments when it is first read. Each widget
 * only forwards the user's action to the view model: the switch, the time picker and the repeat
 * buttons. The collector in onViewCreated then writes the new state back into the switch, the time
 * text and the checked repeat button, so what is shown always comes from state and never from the
 * widgets themselves.
 */
package fr.quanevia.tools.reminder.presentation.dialog

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.extensions.showDialog
import app.tracking.ReminderInterval
import app.tracking.ReminderType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extensions.collectOn
import fr.quanevia.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import reminder3.ReminderViewModel

/**
 * The reminder sheet of a tool, driven by reminder3/ReminderViewModel and opened by the
 * `reminder/<type>` deep link: a switch that turns the reminder of [ReminderType] on or
 * off, its time (a time picker) and its repeat (day, week or month). Every change is scheduled at
 * once by the view model.
 */
class ReminderBottomDialog : BottomSheetDialogFragment() {

    /**
     * Built lazily on first access, once the arguments exist. A missing type name fails on the !!
     * and an unknown one fails in valueOf, so the sheet has to be created through newInstance.
     */
    private val viewModel: ReminderViewModel by viewModel {
        val args = requireArguments()
        // A missing category passes null as `from`, and a missing repeat name passes a null
        // defaultRepeat rather than failing.
        parametersOf(
            ReminderViewModel.Params(
                reminderType = ReminderType.valueOf(args.getString(ARG_TYPE)!!),
                from = args.getString(ARG_CATEGORY),
                defaultRepeat = args.getString(ARG_REPEAT)?.let { ReminderInterval.valueOf(it) },
            )
        )
    }

    /**
     * Assigned in onCreateView. They are only read by the state collector, which starts in
     * onViewCreated, so they are always set before any state arrives.
     */
    private lateinit var enabledSwitch: SwitchCompat
    private lateinit var timeText: TextView
    private lateinit var repeatGroup: RadioGroup
    /**
     * Filled in DAY, WEEK, MONTH order, so a state's repeat can find and check its own button.
     */
    private val repeatButtons = mutableMapOf<ReminderInterval, RadioButton>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply {
            textSize = 18f
            // Resource ids travel as ints, with 0 standing for none (see newInstance), so a 0 here
            // falls back to the default title.
            setText(args.getInt(ARG_TITLE).takeIf { it != 0 } ?: R.string.reminder_dialog_title)
        })
        // The label line is added only when a non-zero label id was given.
        args.getInt(ARG_LABEL).takeIf { it != 0 }?.let { label -> root.addView(TextView(context).apply { setText(label) }) }
        enabledSwitch = SwitchCompat(context).apply { setText(R.string.reminder_dialog_enabled) }
        root.addView(enabledSwitch)
        timeText = TextView(context)
        root.addView(timeText)
        repeatGroup = RadioGroup(context)
        listOf(
            ReminderInterval.DAY to R.string.reminder_dialog_repeat_day,
            ReminderInterval.WEEK to R.string.reminder_dialog_repeat_week,
            ReminderInterval.MONTH to R.string.reminder_dialog_repeat_month,
        ).forEach { (interval, text) ->
            val button = RadioButton(context).apply {
                // A RadioGroup tracks its checked child by id, so each button needs its own id for
                // checking one to uncheck the others.
                id = View.generateViewId()
                setText(text)
                // A click listener rather than a check-change listener: when the collector sets
                // isChecked from state, it does not call back into the view model.
                setOnClickListener { viewModel.updateRepeat(interval) }
            }
            repeatButtons[interval] = button
            repeatGroup.addView(button)
        }
        root.addView(repeatGroup)

        // The listener reads the switch's new checked value after the tap. Setting isChecked from
        // state does not fire it, so state updates cannot loop back here.
        enabledSwitch.setOnClickListener { viewModel.toggleNotification(enabledSwitch.isChecked) }
        timeText.setOnClickListener {
            // The picker opens on the view model's current hour and minutes, in 12- or 24-hour
            // form as the device is set, and the chosen time goes straight to updateTime.
            TimePickerDialog(context, { _, hour, minutes -> viewModel.updateTime(hour, minutes) },
                viewModel.getHour(), viewModel.getMinutes(), DateFormat.is24HourFormat(context)).show()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle rather than the fragment's, because the collector writes
        // to widgets that only exist between onCreateView and the view's destruction.
        viewModel.state.collectOn(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            val reminder = state.reminder
            // No reminder held means it is off: the time and repeat are shown only when it is on.
            enabledSwitch.isChecked = reminder != null
            timeText.visibility = if (reminder != null) View.VISIBLE else View.GONE
            repeatGroup.visibility = if (reminder != null) View.VISIBLE else View.GONE
            if (reminder != null) {
                // The repeat time is put into the string resource as is. Checking a button through
                // the map unchecks whichever one was checked before.
                timeText.text = getString(R.string.reminder_dialog_time, reminder.repeatTime)
                repeatButtons[reminder.reminderRepeat]?.isChecked = true
            }
        }
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_CATEGORY = "category"
        private const val ARG_TITLE = "title"
        private const val ARG_LABEL = "label"
        private const val ARG_NOTIFICATION = "isNotificationReminder"
        private const val ARG_REPEAT = "defaultRepeat"

        /** Builds the sheet and shows it on [fragmentManager]. */
        fun newInstance(
            fragmentManager: FragmentManager,
            type: ReminderType,
            category: String?,
            title: Int?,
            label: Int?,
            isNotificationReminder: Boolean,
            defaultRepeat: ReminderInterval? = null,
        ): ReminderBottomDialog {
            val dialog = ReminderBottomDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type.name)
                    putString(ARG_CATEGORY, category)
                    // A null title or label is stored as 0, which onCreateView reads as "none".
                    putInt(ARG_TITLE, title ?: 0)
                    putInt(ARG_LABEL, label ?: 0)
                    putBoolean(ARG_NOTIFICATION, isNotificationReminder)
                    // A null default repeat stores a null string, which the view model's params
                    // turn back into null.
                    putString(ARG_REPEAT, defaultRepeat?.name)
                }
            }
            // Tagged with the class name, and returned after it has already been handed to the
            // fragment manager.
            dialog.showDialog(fragmentManager, ReminderBottomDialog::class.java.name)
            return dialog
        }
    }
}
