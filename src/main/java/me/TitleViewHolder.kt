package me

import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoTextsBinding
import fr.quanevia.content.presentation.model.TitleItemUIModel

/** A section title of the content list, in the item's size, with an optional call-to-action that reports the item. */
class TitleViewHolder(
    private val binding: TwoTextsBinding,
    private val onClick: (TitleItemUIModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TitleItemUIModel) {
        binding.title.text = item.title
        binding.title.isVisible = !item.title.isNullOrEmpty()
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize.toFloat())
        // The call-to-action shows only with both a text and a link; a recycled row loses the previous one.
        val hasCta = !item.ctaText.isNullOrEmpty() && !item.ctaDeeplink.isNullOrEmpty()
        binding.subtitle.text = item.ctaText
        binding.subtitle.isVisible = hasCta
        binding.subtitle.setOnClickListener(if (hasCta) View.OnClickListener { onClick(item) } else null)
    }
}
