/*
 * A header holder whose root view is the text view itself; bindTitle writes the title's text
 * straight into it.
 */
package app.suggestion

import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextViewBinding
import app.search3.SearchSuggestion

class TitleViewHolder(private val binding: TextViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindTitle(title: SearchSuggestion.Title) {
        binding.root.text = title.title
    }
}
