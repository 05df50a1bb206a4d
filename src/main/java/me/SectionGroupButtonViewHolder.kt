/*
 * Binds a SectionGroupButtonItemUIModel to a text view styled as a button, choosing the background
 * drawable and text color from item.isHighlight. A tap plays haptic feedback on the root and
 * passes the item to the callback given to bind.
 */
package me

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SimpleTextBinding
import fr.quanevia.content.presentation.model.SectionGroupButtonItemUIModel
import app.resources.ColorResources
import app.resources.DrawableIds

class SectionGroupButtonViewHolder(
    private val binding: SimpleTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun onRedirectClick(
        onRedirectClicked: (SectionGroupButtonItemUIModel) -> Unit,
        item: SectionGroupButtonItemUIModel,
        view: View
    ) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onRedirectClicked.invoke(item)
    }

    private val button: AppCompatTextView
        get() = binding.text

    fun bind(item: SectionGroupButtonItemUIModel, onRedirectClicked: (SectionGroupButtonItemUIModel) -> Unit) {
        // Background and text color are set on every bind for both cases, so a recycled holder
        // never keeps the highlight style of a previous item.
        button.setBackgroundResource(
            when (item.isHighlight) {
                true -> DrawableIds.buttonHighlight
                false -> DrawableIds.buttonDefault
            }
        )
        button.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                when (item.isHighlight) {
                    true -> ColorResources.buttonTextHighlight
                    false -> ColorResources.buttonTextDefault
                }
            )
        )
        button.text = item.title
        // The click lambda captures the current item and callback, and rebinding overwrites it.
        button.setOnClickListener { view -> onRedirectClick(onRedirectClicked, item, view) }
    }
}
