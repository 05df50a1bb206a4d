/*
 * Holds a labeled row whose root runs onClick when tapped, and fills its label from an optional
 * name.
 */
package app.comment

import androidx.recyclerview.widget.RecyclerView
import app.binding2.LottieLabelBinding
import app.resources.ResourceIds

class ClubViewHolder(
    private val binding: LottieLabelBinding,
    private val onClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { onClick.invoke() }
    }

    fun bindName(name: String?) {
        val context = binding.root.context
        // A null name shows a fixed string; any other name, including an empty one, is passed as
        // the format argument of a second string.
        binding.label.text = when (name) {
            null -> context.getString(ResourceIds.resId2131953419)
            else -> context.getString(ResourceIds.resId2131953420, name)
        }
    }
}
