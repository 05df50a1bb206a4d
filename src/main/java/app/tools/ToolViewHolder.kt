/*
 * Binds one carousel tool to a card: its texts, its image and a click that reports the tool.
 */
package app.tools

import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselTool
import databinding.ToolCardBinding
import app.extensions.loadImage

internal class ToolViewHolder internal constructor(
    private val binding: ToolCardBinding,
    private val onClick: (CarouselTool) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tool: CarouselTool) {
        // The listener is replaced on every bind, so a recycled card reports the tool it shows
        // now, not an earlier one.
        binding.root.setOnClickListener { onClick(tool) }
        binding.subtitleText.setText(tool.title)
        binding.titleText.setText(tool.subtitle)
        binding.cardImage.loadImage(tool.imageUrl)
    }

}
