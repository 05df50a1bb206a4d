/*
 * Fills the empty-state card from an EmptyItemUIModel and forwards its button tap to
 * EmptyItemListener; each view's visibility is set on every bind, so a recycled card keeps nothing
 * from the previous item.
 */
package me

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PrimaryButtonCardBinding
import fr.quanevia.content.presentation.model.BaseItemUIModel

/** The empty state of a content list: icon, title, subtitle and, when the item has one, a button. */
class EmptyItemViewHolder(
    private val binding: PrimaryButtonCardBinding,
    private val listener: EmptyItemListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BaseItemUIModel.EmptyItemUIModel) {
        binding.titleText.text = item.title
        binding.titleText.isVisible = !item.title.isNullOrEmpty()
        binding.subtitleText.text = item.subtitle
        binding.subtitleText.isVisible = !item.subtitle.isNullOrEmpty()
        binding.icon.isVisible = item.iconRes != null
        item.iconRes?.let { binding.icon.setImageResource(it) }
        // A null tint clears the tint, so a recycled icon does not keep an earlier item's colour;
        // the tint is a colour resource resolved against the row's context.
        binding.icon.imageTintList = item.iconTint?.let {
            ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, it))
        }
        binding.button.text = item.buttonTitle
        binding.button.isVisible = item.buttonTitle != null
        binding.button.setOnClickListener { listener.onEmptyItemClicked() }
    }
}
