/*
 * Shows a "create" row for the typed name and reports that name when tapped.
 */
package app.talvolin.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearTextBinding
import resources.R
import app.topicsearch.TopicSearchAdapter

class CreateButtonViewHolder(
    private val binding: LinearTextBinding,
    private val onCreateClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TopicSearchAdapter.TopicItemData.CreateTopicItem) {
        binding.text.text = binding.root.resources.getString(R.string.topic_search_hint_create, data.name)
        // The listener is reassigned on every bind, so a recycled holder reports the name of its
        // latest item.
        binding.root.setOnClickListener { onCreateClick(data.name) }
    }

}
