/*
 * Binds one selectable option row: the label shows the name and tapping reports that model to the
 * callback.
 */
package bottomselect2

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelWithIconBinding
import fr.quanevia.design.dialog.bottomselect.model.BottomSelectModel

class BottomSelectViewHolder(
    private val binding: LabelWithIconBinding,
    private val onClick: (BottomSelectModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: BottomSelectModel) {
        binding.label.text = model.name
        // isInvisible keeps the icon's space, so the row layout does not shift with selection.
        binding.icon.isInvisible = !model.isSelected

        itemView.setOnClickListener { onClick(model) }
    }
}
