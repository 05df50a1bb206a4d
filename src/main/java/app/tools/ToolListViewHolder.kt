/*
 * Holds a nested tool list whose root view gets its own ToolListAdapter. setItems hands each new
 * list to that adapter for diffing.
 */
package app.tools

import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselTool
import databinding.ToolListBinding

internal class ToolListViewHolder internal constructor(
    binding: ToolListBinding,
    listener: CarouselToolsListener
) : RecyclerView.ViewHolder(binding.root) {

    private var adapter = ToolListAdapter(listener)

    init {
        binding.root.setAdapter(adapter)
    }

    fun setItems(items: List<CarouselTool>) {
        adapter.submitList(items)
    }

}
