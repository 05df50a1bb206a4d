/*
 * Builds the to-do list screen in code and mirrors PregnancyTodoListViewModel's state into it. The
 * state is either NormalState or EditState, and both carry a week and its tasks. Each emission
 * sets the week title and the label of the edit button, and shows either the delete button while
 * editing or the add row otherwise. User actions go straight to the view model: changing week,
 * adding, checking, toggling edit mode and deleting checked tasks. One-time messages arrive on a
 * separate events flow; each is shown as a toast and then cleared with clearEvent.
 */
package fr.quanevia.tools.pregnancytodolist.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.collectOn
import fr.quanevia.R
import fr.quanevia.analytics.trackers.OpenPregnancyTodoListTracker
import fr.quanevia.tools.pregnancytodolist.domain.TodoTask
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The pregnancy to-do list, driven by PregnancyTodoListViewModel and opened by the `todo` deep
 * link: the tasks of one week, checked or not, with the previous and next
 * weeks a tap away, a field to add a task to the shown week, and an edit mode whose checked tasks
 * are deleted together.
 */
class PregnancyTodoListActivity : AppCompatActivity() {

    private val viewModel: PregnancyTodoListViewModel by viewModel()

    /**
     * These lateinit views are assigned in buildViews, which onCreate runs before observe, so the
     * collectors never meet them unset.
     */
    private lateinit var weekTitle: TextView
    private lateinit var editButton: Button
    private lateinit var deleteButton: Button
    private lateinit var addRow: LinearLayout
    private lateinit var input: EditText
    /**
     * As an inner class, the adapter reaches the activity's view model directly when a box is
     * checked.
     */
    private val adapter = TaskAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildViews())
        observe()
    }

    private fun buildViews(): View {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val header = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        val previous = Button(this).apply { text = "<" }
        weekTitle = TextView(this).apply { textSize = 18f }
        val next = Button(this).apply { text = ">" }
        editButton = Button(this).apply { setText(R.string.todo_list_edit) }
        header.addView(previous)
        // Zero width with weight 1 makes the title take the space left between the buttons.
        header.addView(weekTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(next)
        header.addView(editButton)
        root.addView(header)

        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PregnancyTodoListActivity)
            adapter = this@PregnancyTodoListActivity.adapter
        }
        // Zero height with weight 1 lets the list fill whatever the header, the delete button and
        // the add row leave.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        deleteButton = Button(this).apply { setText(R.string.todo_list_delete) }
        root.addView(deleteButton)

        addRow = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        input = EditText(this).apply { setHint(R.string.todo_list_add_hint) }
        val add = Button(this).apply { setText(R.string.todo_list_add) }
        addRow.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addRow.addView(add)
        root.addView(addRow)

        // Weeks stay within 1..MAX_WEEK: on week 1 the previous button does nothing, on week 42
        // the next one does nothing, and in edit mode neither acts, because currentWeek returns
        // null.
        previous.setOnClickListener { currentWeek()?.let { if (it > 1) viewModel.loadWeek(it - 1) } }
        next.setOnClickListener { currentWeek()?.let { if (it < MAX_WEEK) viewModel.loadWeek(it + 1) } }
        editButton.setOnClickListener { viewModel.toggleEditMode() }
        deleteButton.setOnClickListener { viewModel.deleteCheckedTasks() }
        add.setOnClickListener {
            // Text is trimmed, so an entry of only spaces adds nothing and stays in the field; a
            // real task is handed to the view model and the field is cleared.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.addTask(text)
                input.text.clear()
            }
        }
        return root
    }

    /**
     * Reads the view model's current value rather than the one last drawn, so a tap always starts
     * from the latest week.
     */
    private fun currentWeek(): Int? = when (val state = viewModel.state.value) {
        is PregnancyTodoListViewModel.TodoListState.NormalState -> state.week
        // The week is not changed while tasks are being picked for deletion.
        is PregnancyTodoListViewModel.TodoListState.EditState -> null
    }

    private fun observe() {
        // Collection runs only while the activity is at least STARTED and pauses while it is
        // stopped.
        viewModel.state.collectOn(this, Lifecycle.State.STARTED) { state ->
            val editing = state is PregnancyTodoListViewModel.TodoListState.EditState
            val (week, tasks) = when (state) {
                is PregnancyTodoListViewModel.TodoListState.NormalState -> state.week to state.tasks
                is PregnancyTodoListViewModel.TodoListState.EditState -> state.week to state.tasks
            }
            weekTitle.text = getString(R.string.todo_list_week, week)
            editButton.setText(if (editing) R.string.todo_list_done else R.string.todo_list_edit)
            deleteButton.visibility = if (editing) View.VISIBLE else View.GONE
            addRow.visibility = if (editing) View.GONE else View.VISIBLE
            // The whole list is replaced on every state, including the state that follows a
            // checkbox tap.
            adapter.submit(tasks)
        }
        // Idle produces no toast; clearEvent is called only after a real message has been shown.
        viewModel.events.collectOn(this, Lifecycle.State.STARTED) { event ->
            val message = when (event) {
                is PregnancyTodoListViewModel.UiEvent.SuccessMessageEvent -> event.message
                is PregnancyTodoListViewModel.UiEvent.FailureMessageEvent -> event.message
                PregnancyTodoListViewModel.UiEvent.Idle -> null
            }
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                viewModel.clearEvent()
            }
        }
    }

    private inner class TaskAdapter : RecyclerView.Adapter<TaskAdapter.Holder>() {
        private var tasks: List<TodoTask> = emptyList()

        inner class Holder(val check: CheckBox) : RecyclerView.ViewHolder(check)

        /**
         * Every new list triggers a full rebind, with no diffing.
         */
        fun submit(newTasks: List<TodoTask>) {
            tasks = newTasks
            notifyDataSetChanged()
        }

        override fun getItemCount() = tasks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val task = tasks[position]
            // The listener is removed before isChecked is set; otherwise the rebinding itself
            // would fire it and send an update for the recycled row's previous task.
            holder.check.setOnCheckedChangeListener(null)
            holder.check.text = task.text
            holder.check.isChecked = task.checked
            holder.check.setOnCheckedChangeListener { _, checked ->
                val updated = task.copy(checked = checked)
                // The local list is updated at the holder's current position, so a rebind before
                // the next state still shows the new check mark; the task then goes to updateTask.
                tasks = tasks.toMutableList().also { it[holder.bindingAdapterPosition] = updated }
                viewModel.updateTask(updated)
            }
        }
    }

    companion object {
        /**
         * The last week the next button can reach.
         */
        private const val MAX_WEEK = 42

        fun start(activity: Context, tag: String, trackingFrom: String? = null) {
            // Building the tracker is all this line does; tag and trackingFrom go only to the
            // tracker and are not put into the Intent.
            OpenPregnancyTodoListTracker(tag, trackingFrom)
            activity.startActivity(Intent(activity, PregnancyTodoListActivity::class.java))
        }
    }
}
