/*
 * Shows a search entry row. bind sets the text to item.hint and makes the whole root tappable. A
 * tap plays haptic feedback and passes the item to the onRedirectClicked callback given at
 * construction.
 */
package me

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameTextBinding
import fr.quanevia.content.presentation.model.SectionGroupSearchItemUIModel

class SectionGroupSearchViewHolder(
    private val binding: FrameTextBinding,
    private val onRedirectClicked: (SectionGroupSearchItemUIModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private fun onActionClick(item: SectionGroupSearchItemUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onRedirectClicked.invoke(item)
    }

    fun bind(item: SectionGroupSearchItemUIModel) {
        // The listener captures this item, so a recycled holder redirects with whichever item it
        // was last bound to.
        binding.root.setOnClickListener { view -> onActionClick(item, view) }
        binding.text.text = item.hint
    }
}
