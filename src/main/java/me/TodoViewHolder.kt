package me

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintCompatBinding
import fr.quanevia.content.presentation.model.TodoItemUIModel

/** The to-do card of the feed: its title opens the whole list, each task can be ticked in place. */
class TodoViewHolder(private val binding: ConstraintCompatBinding) : RecyclerView.ViewHolder(binding.root) {

    interface TodoListener {
        fun onTodoListRequested()

        fun onTodoTaskChanged(todoItemUIModel: TodoItemUIModel, taskUIModel: TodoItemUIModel.TaskUIModel)
    }

    fun bind(item: TodoItemUIModel, listener: TodoListener) {
        binding.text.text = item.title
        binding.header.setOnClickListener { listener.onTodoListRequested() }
        // Old boxes are removed first, otherwise a recycled card would add the new tasks after the
        // previous item's boxes.
        binding.compat.removeAllViews()
        item.tasks.forEach { task ->
            val box = CheckBox(binding.root.context)
            box.text = task.text
            box.isChecked = task.isChecked
            box.setOnCheckedChangeListener { _, checked ->
                task.isChecked = checked
                listener.onTodoTaskChanged(item, task)
            }
            binding.compat.addView(box)
        }
    }
}
