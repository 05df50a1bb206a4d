/*
 * Shows a ButtonItemUIModel's title on a single text view. A tap plays haptic feedback, then hands
 * the item to the onRedirectClicked callback passed to bind.
 */
package me

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SingleTextBinding
import fr.quanevia.content.presentation.model.ButtonItemUIModel

class ButtonViewHolder(
    private val binding: SingleTextBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The view argument is unused. Feedback plays on the root before the callback runs.
     */
    private fun onRedirectClick(
        onRedirectClicked: (ButtonItemUIModel) -> Unit,
        item: ButtonItemUIModel,
        view: View
    ) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onRedirectClicked.invoke(item)
    }

    private val button: AppCompatTextView
        get() = binding.text

    fun bind(item: ButtonItemUIModel, onRedirectClicked: (ButtonItemUIModel) -> Unit) {
        button.text = item.title
        // Replaces any listener from a previous bind, so a recycled holder reports only its
        // current item.
        button.setOnClickListener { view -> onRedirectClick(onRedirectClicked, item, view) }
    }
}
