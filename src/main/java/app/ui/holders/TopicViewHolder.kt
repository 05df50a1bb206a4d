/*
 * Renders a list of topics as TopicButton chips inside the ChipGroupBinding root and passes a
 * tapped chip's topic to the callback.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChipGroupBinding
import fr.quanevia.design.atoms.buttons.TopicButton
import fr.quanevia.models.items.Topic

class TopicViewHolder(
    private val binding: ChipGroupBinding,
    private val onTopicClicked: (Topic) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindTopics(topics: List<Topic>) {
        // Clearing first is needed because holders are recycled; without it, chips from an earlier
        // bind would pile up.
        binding.root.removeAllViews()
        topics.forEach { topic ->
            binding.root.addView(
                TopicButton(binding.root.context).apply {
                    text = topic.name
                    setOnClickListener {
                        onTopicClick(topic, it)
                    }
                }
            )
        }
    }

    private fun onTopicClick(topic: Topic, ignored: View) {
        onTopicClicked(topic)
    }
}
