/*
 * Copies the model's title into the single label of a one-text row; the row gets no click
 * handling.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.SingleTextBinding2
import fr.quanevia.content.presentation.model.ComingSoonUIModel

/** A "coming soon" row: only its title. */
class ComingSoonViewHolder(private val binding: SingleTextBinding2) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ComingSoonUIModel) {
        binding.label.text = item.title
    }
}
