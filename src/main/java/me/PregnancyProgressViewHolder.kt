/*
 * Shows a caption and a horizontal progress bar for a pregnancy-progress item. The bar is the
 * first placeholder, sized as a fraction of the second placeholder's measured width. The sizing
 * waits until after layout, and the third placeholder stays invisible until then.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ShimmerPlaceholderBinding
import fr.quanevia.content.presentation.model.PregnancyProgressItemUIModel

class PregnancyProgressViewHolder(private val binding: ShimmerPlaceholderBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {

    fun bind(item: PregnancyProgressItemUIModel) {
        binding.captionText.text = item.title
        binding.thirdPlaceholder.visibility = View.INVISIBLE
        // Posted so the container's measured width is known
        binding.firstPlaceholder.post { showProgressBar(item) }
    }

    private fun showProgressBar(entity: PregnancyProgressItemUIModel) {
        val layoutParams = binding.firstPlaceholder.layoutParams as ViewGroup.MarginLayoutParams
        // Values above 1.0 are capped, so the bar never gets wider than the second placeholder.
        // For example, 1.3 becomes 1.0, while 0.4 on a 300 px track gives a width of 120.
        val progress = if (entity.percentage > 1.0) 1.0 else entity.percentage
        layoutParams.width = (binding.secondPlaceholder.measuredWidth * progress).toInt()
        // A fixed height of 14 dp, converted to pixels with the system display metrics.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            14f,
            Resources.getSystem().displayMetrics
        ).toInt()
        binding.firstPlaceholder.layoutParams = layoutParams
        // Revealed only once the bar has its final size, so nothing flashes at the wrong width.
        binding.thirdPlaceholder.visibility = View.VISIBLE
    }
}
