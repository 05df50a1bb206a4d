/*
 * Shows one post type choice: bind keeps the PostType, sets its icon and title resources, and
 * shows the second image only when the item is selected; row taps hand the kept type to the
 * listener.
 */
package app.ui.viewholders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoImageTextBinding
import fr.quanevia.post.domain.model.PostType
import targets.TargetViewItem

class IconItemViewHolder(
    private val binding: TwoImageTextBinding,
    private val itemClickListener: (PostType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until bind runs, so an early tap is ignored.
     */
    private var selectedItem: PostType? = null

    init {
        binding.root.setOnClickListener(::onRootClicked)
    }

    private fun onRootClicked(view: View) {
        selectedItem?.let(itemClickListener::invoke)
    }

    fun bind(item: TargetViewItem.GeneralTargetViewItem) {
        selectedItem = item.target
        binding.firstImage.setImageResource(item.target.icon)
        binding.secondImage.isVisible = item.isSelected
        binding.label.setText(item.target.title)
    }
}
