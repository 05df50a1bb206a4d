/*
 * Shows carousel tools as cards in a RecyclerView. Each submitted list is diffed against the
 * previous one, and a tapped card is passed to the listener's onToolClicked.
 */
package app.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import carousel.CarouselTool
import databinding.ToolCardBinding

internal class ToolListAdapter(
    private val listener: CarouselToolsListener
) : ListAdapter<CarouselTool, ToolViewHolder>(object : DiffUtil.ItemCallback<CarouselTool>() {
    override fun areItemsTheSame(oldItem: CarouselTool, newItem: CarouselTool): Boolean {
        // Identity is the deeplink, so a tool whose deeplink stays the same but whose other fields
        // change is updated in place rather than removed and inserted.
        return oldItem.deeplink == newItem.deeplink
    }
    override fun areContentsTheSame(oldItem: CarouselTool, newItem: CarouselTool): Boolean {
        // Contents are compared with equals; DiffUtil rebinds the existing row only when this
        // returns false.
        return oldItem == newItem
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        val binding = ToolCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(binding) { listener.onToolClicked(it) }
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        val listItem = getItem(position)
        holder.bind(listItem)
    }

}
