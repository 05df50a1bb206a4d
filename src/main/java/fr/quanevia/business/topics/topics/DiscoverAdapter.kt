/*
 * Feeds the discover list with a featured-tags row at position 0, an optional local row, a header
 * row, and then one row per topic. The flags showSetHouse and showAccessToLocal decide whether the
 * local row exists and which layout it uses. getItemCount, getItemViewType and topicOffset all
 * read these flags, so row positions stay consistent with each other. Setting tags or topics
 * replaces the whole list and refreshes every row.
 */
package fr.quanevia.business.topics.topics

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.post.ui.show.ViewHeaderHolder
import fr.quanevia.business.search.ui.main.items.ViewHolderDiscoverLocal
import fr.quanevia.business.search.ui.main.items.ViewHolderDiscoverLocalSetHouse
import fr.quanevia.business.search.ui.main.items.ViewHolderFeaturedTags
import fr.quanevia.models.Topic

import java.util.ArrayList

class DiscoverAdapter(private val listener: TopicsListener, private val localListener: SearchLocalListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TAGS = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_LOCAL_SET_HOUSE = 3
        private const val TYPE_LOCAL = 4
        private const val TYPE_TOPIC = 5
        /**
         * Each fixed row above the topics takes one position, so topics start at 3 (tags, local,
         * header) or at 2 (tags, header).
         */
        private const val OFFSET_FEATURED_TAGS = 1
        private const val OFFSET_HEADER = 1
        private const val OFFSET_TOPIC_WITH_LOCAL = 3
        private const val OFFSET_TOPIC_WITHOUT_LOCAL = 2
        private const val OFFSET_ITEM_WITH_LOCAL = 1
    }

    private var topics: ArrayList<Topic> = ArrayList()
    private var tags: ArrayList<String> = ArrayList()
    /**
     * After any of the three show/hide methods at most one flag is true, and either one being true
     * adds the local row.
     */
    private var showSetHouse = false
    private var showAccessToLocal = false

    fun setTopics(topics: ArrayList<Topic>) {
        this.topics = topics
        notifyDataSetChanged()
    }

    fun setTags(tags: ArrayList<String>) {
        this.tags = tags
        notifyDataSetChanged()
    }

    /**
     * Any unknown view type falls to the else branch and gets a topic row, so TYPE_TOPIC needs no
     * case of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TAGS -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_featured_tags, parent, false)
                ViewHolderFeaturedTags(itemView)
            }
            TYPE_HEADER -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_topics_header, parent, false)
                ViewHeaderHolder(itemView)
            }
            TYPE_LOCAL_SET_HOUSE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_discover_local_set_house, parent, false)
                ViewHolderDiscoverLocalSetHouse(itemView)
            }
            TYPE_LOCAL -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_discover_local, parent, false)
                ViewHolderDiscoverLocal(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_topic, parent, false)
                TopicViewHolder(itemView)
            }
        }
    }

    /**
     * TYPE_HEADER has no case, so the header stays as inflated. A topic row subtracts topicOffset
     * from its position: with a local row, position 3 binds topics[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TAGS ->
                (holder as ViewHolderFeaturedTags).bind(tags, listener)
            TYPE_LOCAL ->
                (holder as ViewHolderDiscoverLocal).bind(localListener)
            TYPE_LOCAL_SET_HOUSE ->
                (holder as ViewHolderDiscoverLocalSetHouse).bind(localListener)
            TYPE_TOPIC ->
                (holder as TopicViewHolder).bind(topics[position - topicOffset()], listener)
        }
    }

    /**
     * For example, 5 topics with a local row gives 5 + 1 + 1 + 1 = 8 rows, and without it 7.
     */
    override fun getItemCount(): Int {
        var it = topics.size + OFFSET_FEATURED_TAGS + OFFSET_HEADER
        if (showSetHouse || showAccessToLocal)
            it += OFFSET_ITEM_WITH_LOCAL
        return it
    }

    private fun topicOffset(): Int {
        return if (showSetHouse || showAccessToLocal) OFFSET_TOPIC_WITH_LOCAL else OFFSET_TOPIC_WITHOUT_LOCAL
    }

    /**
     * Branches are checked in order, so position 0 is always tags. With no local row,
     * positionLocal returns -1, which no position matches, and the header falls to position 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_TAGS
            positionLocal() -> if (showSetHouse) TYPE_LOCAL_SET_HOUSE else TYPE_LOCAL
            positionHeader() -> TYPE_HEADER
            else -> TYPE_TOPIC
        }
    }

    private fun positionLocal(): Int {
        return if (showSetHouse || showAccessToLocal) {
            OFFSET_FEATURED_TAGS + 0
        } else {
            -1
        }
    }

    /**
     * The header is at 2 when the local row is shown and at 1 when it is not.
     */
    private fun positionHeader(): Int {
        return if (positionLocal() != -1) OFFSET_HEADER + positionLocal() else OFFSET_FEATURED_TAGS
    }

    fun showAccessToLocal() {
        showSetHouse = false
        showAccessToLocal = true
        notifyDataSetChanged()
    }

    fun showSetHouse() {
        showSetHouse = true
        showAccessToLocal = false
        notifyDataSetChanged()
    }

    /**
     * The old flag is captured first because it is cleared before notifying. Removing the
     * set-house row is reported as a single removal at position 1, and every other case refreshes
     * the whole list.
     */
    fun hideLocal() {
        val wasShowingSetHouse = showSetHouse
        showSetHouse = false
        showAccessToLocal = false
        if (wasShowingSetHouse)
            notifyItemRemoved(OFFSET_FEATURED_TAGS)
        else
            notifyDataSetChanged()
    }

    interface TopicsListener {
        fun onTopicClicked(topic: Topic)
        fun onFeaturedTagClicked(tag: String)
    }

    interface SearchLocalListener {
        fun onHideLocalClicked()
        fun onOpenLocalClicked(viewType: String)
        fun onOpenMapClicked()
    }
}
