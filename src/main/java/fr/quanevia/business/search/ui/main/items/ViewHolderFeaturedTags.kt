package fr.quanevia.business.search.ui.main.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.business.topics.topics.DiscoverAdapter

/** The first row of search's discover list: the featured hashtags; a tap opens that tag's feed. */
class ViewHolderFeaturedTags(root: View) : RecyclerView.ViewHolder(root) {
    private val tagsView: HashtagView = root.findViewById(R.id.tags_view)

    fun bind(tags: ArrayList<String>, listener: DiscoverAdapter.TopicsListener) {
        tagsView.setData(tags, HashtagView.DataTransform<String> { "#$it" })
        // A rebound row drops the listener it had before.
        tagsView.removeListeners()
        tagsView.addOnTagClickListener(object : HashtagView.TagsClickListener {
            override fun onItemClicked(item: Any?) {
                listener.onFeaturedTagClicked(item as String)
            }
        })
    }
}
