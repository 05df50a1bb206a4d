/*
 * Shows one feature as an image-only row: a tap hands the item to the callback, and the item's
 * icon name is looked up as a drawable in the app's package.
 */
package app.calmevel

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageOnlyBinding
import app.extensions.getDrawableId
import fr.quanevia.cymedor.domain.model.CymeDorFeature

class BabyFeatureViewHolder(
    private val binding: ImageOnlyBinding,
    private val onClick: (CymeDorFeature) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CymeDorFeature) {
        binding.root.setOnClickListener { onClick(item) }
        val context = binding.root.context
        // runCatching swallows any failure in the lookup or the set, so the row keeps whatever
        // image it already had.
        runCatching { binding.image.setImageResource(context.resources.getDrawableId(context.packageName, item.icon)) }
    }
}
