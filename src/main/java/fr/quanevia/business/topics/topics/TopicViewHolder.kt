/*
 * Shows one topic row. Views are bound once when the holder is created, and bind fills the image
 * and name and sets a click listener. On reuse the new listener replaces the old one, so a click
 * reports the topic currently shown.
 */
package fr.quanevia.business.topics.topics

import android.view.View
import fr.quanevia.R
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Topic

class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.name) lateinit var name: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(topic: Topic, listener: DiscoverAdapter.TopicsListener) {
        IVUtils.loadCenterCrop(picture, topic.picture)
        name.text = topic.name
        itemView.setOnClickListener { listener.onTopicClicked(topic) }
    }
}
