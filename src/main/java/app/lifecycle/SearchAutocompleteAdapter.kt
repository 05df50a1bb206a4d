/*
 * Shows search suggestions in a RecyclerView as a mix of title rows and clickable suggestion rows.
 * The ListAdapter diffs each list given to submitData against the current one using the callback
 * below. getItemViewType maps each item's subtype to a view type, onCreateViewHolder builds the
 * holder for that type, and onBindViewHolder casts the item to what that holder expects. Clicks on
 * suggestion rows reach the listener given at construction as a String.
 */
package app.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearImageTextBinding
import app.binding2.TextViewBinding
import app.search3.SearchSuggestion
import app.suggestion.SuggestionViewHolder
import app.suggestion.TitleViewHolder

class SearchAutocompleteAdapter(private val interactor: SuggestionClickListener) : ListAdapter<SearchSuggestion, RecyclerView.ViewHolder>(
        object: DiffUtil.ItemCallback<SearchSuggestion>() {
            override fun areItemsTheSame(oldItem: SearchSuggestion, newItem: SearchSuggestion): Boolean {
                // Items of different subtypes never match; two items of one subtype match when
                // their titles are equal, so the title acts as the row identity.
                return ((oldItem is SearchSuggestion.Suggestion && newItem is SearchSuggestion.Suggestion && oldItem.title == newItem.title))
                        || (oldItem is SearchSuggestion.Title && newItem is SearchSuggestion.Title && oldItem.title == newItem.title)
            }

            override fun areContentsTheSame(oldItem: SearchSuggestion, newItem: SearchSuggestion): Boolean {
                // A suggestion with an unchanged title but a different icon counts as the same
                // item and is rebound, not removed and reinserted.
                return ((oldItem is SearchSuggestion.Suggestion && newItem is SearchSuggestion.Suggestion && oldItem.title == newItem.title && oldItem.icon == newItem.icon))
                        || (oldItem is SearchSuggestion.Title && newItem is SearchSuggestion.Title && oldItem.title == newItem.title)
            }

        }
) {
    companion object

    fun submitData(data: List<SearchSuggestion>) {
        submitList(data)
    }

    // View types: 1 for title rows, 2 for suggestion rows
    override fun getItemViewType(position: Int) = when(this.currentList[position]) {
        is SearchSuggestion.Title -> 1
        is SearchSuggestion.Suggestion -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            // These casts hold only while view type 1 means Title and every other type means
            // Suggestion, as getItemViewType and onCreateViewHolder set up.
            holder is TitleViewHolder -> holder.bindTitle(item as SearchSuggestion.Title)
            holder is SuggestionViewHolder -> holder.bind(item as SearchSuggestion.Suggestion)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        1 -> {
            val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TitleViewHolder(binding)
        }
        else -> {
            val binding = LinearImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SuggestionViewHolder(binding) { interactor.onSuggestionClicked(it) }
        }
    }

    interface SuggestionClickListener {
        fun onSuggestionClicked(it: String)
    }
}
