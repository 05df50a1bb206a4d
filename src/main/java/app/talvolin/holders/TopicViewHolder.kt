package app.talvolin.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonSubjectBinding
import app.topicsearch.TopicSearchAdapter

class TopicViewHolder(
    private val binding: ButtonSubjectBinding,
    onSelected: (Any?, Boolean) -> Boolean
) : RecyclerView.ViewHolder(binding.root) {

    var onSelected = onSelected
        private set

    fun bind(topic: TopicSearchAdapter.TopicItemData.TopicItem) {
        // The callback gets the topic object and the new selection state; its Boolean result is
        // returned to onSelected.
        binding.root.onSelected = { onSelected(topic.topic, it) }
        binding.root.setLabel(topic.topic.name, topic.isSelected)
    }

}
