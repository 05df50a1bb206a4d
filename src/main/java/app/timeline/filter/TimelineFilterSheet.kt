/*
 * Shows a bottom-sheet dialog that lists every Period2 value, highlights the one equal to the
 * current filter, and reports the user's pick through a callback. showFilterSheet inflates the
 * list layout and shows the dialog. It then maps each value to a TimelineFilterUi that carries an
 * isCurrent flag. FilterAdapter passes the click lambda to every FilterViewHolder it creates, and
 * each holder binds one entry's icon, title, colors and check mark. A row click goes back through
 * that lambda to showFilterSheet, which forwards a new choice and closes the dialog.
 */
package app.timeline.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding2.ImagePairBinding
import app.binding2.RecyclerListBinding
import app.filter.Period2
import app.resources.ColorResources
import app.resources.R
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.setTintColor

object TimelineFilterSheet {

    fun showFilterSheet(
        context: Context,
        currentFilter: Period2,
        onFilterSelected: (Period2) -> Unit
    ) {
        // The parent is null because this layout becomes the dialog's content view rather than
        // being attached to an existing view group.
        val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), null, false)

        val bottomSheetNew = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
        bottomSheetNew.setContentView(binding.root)
        bottomSheetNew.show()

        with(binding.recyclerView) {
            // For example, with three values and currentFilter equal to the second, data holds
            // isCurrent false, true, false.
            val data = Period2.values().map {
                TimelineFilterUi(it, it == currentFilter)
            }

            // Picking the filter that is already active only closes the sheet
            adapter = FilterAdapter(data) {
                if (!it.isCurrent) {
                    onFilterSelected(it.filter)
                }
                bottomSheetNew.dismiss()
            }
        }
    }

    private data class TimelineFilterUi(
        val filter: Period2,
        val isCurrent: Boolean
    )

    private class FilterAdapter(
        data: List<TimelineFilterUi>,
        private val onClick: (TimelineFilterUi) -> Unit,
    ) : RecyclerView.Adapter<FilterViewHolder>() {
        private val data = data

        override fun getItemCount() = this.data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val binding = ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterViewHolder(binding, onClick)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            holder.bind(this.data[position])
        }
    }

    private class FilterViewHolder(
        private val binding: ImagePairBinding,
        private val onClick: (TimelineFilterUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(filter: TimelineFilterUi) {
            // One color resource drives both the icon tint and the text color, so the whole row
            // changes color together.
            val colorRes =
                if (filter.isCurrent) ColorResources.selectedColor else ColorResources.defaultColor
            with(binding) {
                icon1.setImageResource(filter.filter.iconResId)
                icon1.setTintColor(colorRes)
                text.setText(filter.filter.titleResId)
                icon2.visibility = if (filter.isCurrent) View.VISIBLE else View.GONE
                text.setTextColor(
                    ContextCompat.getColor(binding.root.context, colorRes)
                )
                // The listener is replaced on every bind, so a recycled holder reports the entry
                // it currently shows and not an earlier one.
                root.setOnClickListener { onClick(filter) }
            }
        }
    }
}
