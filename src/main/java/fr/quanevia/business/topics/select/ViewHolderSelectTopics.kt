/*
 * Fills one row: the title shows the topic's name, and a HashtagView shows the topic's children
 * followed by the topic itself as tags. Taps on tags go to the listener as selected or unselected.
 */
package fr.quanevia.business.topics.select

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.models.Topic

import io.github.inflationx.calligraphy3.TypefaceUtils

class ViewHolderSelectTopics(view: View): RecyclerView.ViewHolder(view) {

    @BindView(R.id.title_7c2)
    lateinit var title: TextView
    @BindView(R.id.topics)
    lateinit var topicsView: HashtagView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(topic: Topic, listener: SelectTopicsAdapter.TopicsSelectionListener, setUserSelectionState: Boolean) {
        title.text = topic.name!!

        val context = topicsView.context
        val typeface = TypefaceUtils.load(context.assets, "fonts/Nunito/Nunito-ExtraBold.ttf")

        topicsView.setTypeface(typeface)
        topicsView.setItemTextColorStateListRes(R.color.selector_topic_text_color)
        val topics = ArrayList<Topic>()
        topics.addAll(topic.topics)
        topics.add(topic)
        // The tags are emptied first and then set again. When setUserSelectionState is true, each
        // tag's starting selection comes from its isSelected.
        topicsView.setData(ArrayList<Topic>())
        if (setUserSelectionState) {
            topicsView.setData(topics, HashtagView.DataTransform<Topic> { it.name!! }, HashtagView.DataSelector<Topic> { it.isSelected })
        } else {
            topicsView.setData(topics, HashtagView.DataTransform<Topic> { it.name!! })
        }
        // RecyclerView reuses holders, so earlier listeners are dropped before the new one is
        // added. Otherwise a single tap would notify once for every past bind.
        topicsView.removeListeners()
        topicsView.addOnTagSelectListener { item, isSelected ->
            if (isSelected) {
                listener.onTopicSelected(item as Topic)
            } else {
                listener.onTopicUnselected(item as Topic)
            }
        }
    }

}
