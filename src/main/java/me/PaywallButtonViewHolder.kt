/*
 * Shows a paywall button row whose title is rendered from HTML. A tap plays haptic feedback and
 * then hands the bound item to onRedirectClicked.
 */
package me

import android.text.Html
import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding4
import fr.quanevia.content.presentation.model.PaywallButtonItemUIModel

class PaywallButtonViewHolder(private val binding: CardItemBinding4, private val onRedirectClicked: (PaywallButtonItemUIModel) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PaywallButtonItemUIModel) {
        // The title may contain HTML markup, which is shown as styled text instead of raw tags.
        binding.label.text = Html.fromHtml(item.title, Html.FROM_HTML_MODE_LEGACY)

        binding.root.setOnClickListener {
            binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

            onRedirectClicked(item)
        }
    }
}
