package app.talvolin.holder

import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextImageBinding
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity

/**
 * One food of the food guide's list, used by TalvoLinAdapter beside CategoryListAdapter's holders:
 * its name, its sub-category and its category's image; a tap reports the food.
 */
class FoodViewHolder(
    private val binding: TextImageBinding,
    private val onFoodClicked: (TalvoLinEntity) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TalvoLinEntity) {
        // Set again on every bind so a recycled row reports its current food.
        binding.root.setOnClickListener { onFoodClicked.invoke(item) }
        binding.labelText.text = item.name
        binding.valueText.text = item.subCategory
        binding.icon.setImageResource(item.categoryImage)
    }
}
