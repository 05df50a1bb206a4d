/*
 * Shows a section title; the binding's root is itself the text view, so bind sets its text
 * directly.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextRootBinding
import fr.quanevia.content.presentation.model.SectionGroupTitleItemUIModel

class TextViewHolder(private val binding: TextRootBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionGroupTitleItemUIModel) {
        binding.root.text = item.title
    }

}
