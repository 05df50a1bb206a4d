package me

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLinearBinding
import fr.quanevia.content.presentation.model.TopicsItemUIModel

/** A card of suggested topics: its title, then the topics in two rows, each one reported when tapped. */
class TopicsViewHolder(private val binding: TwoLinearBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TopicsItemUIModel, onTopicClicked: (TopicsItemUIModel, TopicsItemUIModel.TopicUIModel) -> Unit) {
        binding.text.setText(item.titleRes)
        binding.first.removeAllViews()
        binding.second.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)
        // The first half of the topics goes in the first row, the rest in the second.
        val half = (item.topics.size + 1) / 2
        item.topics.forEachIndexed { index, topic ->
            val row = if (index < half) binding.first else binding.second
            val chip = inflater.inflate(android.R.layout.simple_list_item_1, row, false) as TextView
            chip.text = topic.name
            chip.setOnClickListener { onTopicClicked(item, topic) }
            row.addView(chip)
        }
    }
}
