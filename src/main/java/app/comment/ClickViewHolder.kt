/*
 * Holds a row view whose whole root runs the given onClick callback when tapped.
 */
package app.comment

import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextOnlyBinding

class ClickViewHolder(binding: TextOnlyBinding, private val onClick: () -> Unit): RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick.invoke() }
    }
}
