/*
 * Shows one row per top-level topic and hands the listener and the selection-state flag to each
 * holder. setTopics keeps the given list itself and redraws everything. updateTopic patches
 * entries in that list.
 */
package fr.quanevia.business.topics.select

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.models.Topic

class SelectTopicsAdapter(private val listener: TopicsSelectionListener, private val setUserSelectionState: Boolean):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var topics: ArrayList<Topic> = ArrayList()

    fun setTopics(topics: ArrayList<Topic>) {
        this.topics = topics
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderSelectTopics(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_select_topics, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderSelectTopics).bind(topics[position], listener, setUserSelectionState)
    }

    override fun getItemCount() = topics.size

    fun updateTopic(updatedTopic: Topic) {

        // Matches rely on Topic equality. A matching top-level entry is replaced first, then a
        // matching child in each top-level topic's own list. Only the data changes; no notify call
        // is made.
        val rootIndex = topics.indexOf(updatedTopic)
        if (rootIndex != -1) {
            topics[rootIndex] = updatedTopic
        }

        topics.forEach {
            val index = it.topics.indexOf(updatedTopic)
            if (index != -1) {
                it.topics[index] = updatedTopic
            }
        }

    }

    interface TopicsSelectionListener {
        fun onTopicSelected(topic: Topic)
        fun onTopicUnselected(topic: Topic)
    }

}
