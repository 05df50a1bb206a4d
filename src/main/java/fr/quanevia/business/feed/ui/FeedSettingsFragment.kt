/*
 * Lets the user pick the topics behind the recommended feed: once the view exists it fetches the
 * topic list, shows it through a SelectTopicsAdapter, and queues a background select or unselect
 * job on each toggle. The toggle callbacks and the close button share the hasChanged flag. The
 * close button hands that flag to the host activity, so any activity hosting this fragment must
 * implement FeedSettingsListener.
 */
package fr.quanevia.business.feed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.topics.select.SelectTopicsAdapter
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Topic
import fr.quanevia.models.Topics
import fr.quanevia.ws.backend.services.topics.GetTopicsRequest
import fr.quanevia.ws.backend.services.topics.SelectTopicJob
import fr.quanevia.ws.backend.services.topics.UnselectTopicJob

import io.reactivex.functions.Consumer

class FeedSettingsFragment : Fragment(), SelectTopicsAdapter.TopicsSelectionListener {
    private val request = GetTopicsRequest()
    private val adapter = SelectTopicsAdapter(this, true)
    /**
     * Set to true by any toggle and never reset, so selecting and then unselecting the same topic
     * still reports a change.
     */
    private var hasChanged: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topics = requireView().findViewById(R.id.fragment_select_topics_topics) as RecyclerView
        topics.adapter = adapter
        getTopics()
        // The cast throws ClassCastException if the host activity does not implement
        // FeedSettingsListener.
        requireView().findViewById<ImageView>(R.id.fragment_select_topics_close).setOnClickListener {
            (requireActivity() as FeedSettingsListener).onCloseClicked(hasChanged)
        }
    }

    private fun getTopics() {
        request.reset()
        request.call(Consumer<Topics> { response ->
            if (view == null) return@Consumer
            // The response can arrive after the view is gone, and the null check above stops
            // requireView from throwing in that case; otherwise the spinner is hidden and the list
            // shown.
            val loading = requireView().findViewById(R.id.fragment_select_topics_loading) as ProgressBar
            loading.visibility = View.GONE
            val topics = requireView().findViewById(R.id.fragment_select_topics_topics) as RecyclerView
            topics.visibility = View.VISIBLE
            adapter.setTopics(response.topics)
        }, Consumer<Throwable> {
            // A failed fetch closes the whole screen without calling setResult, so the caller gets
            // the default RESULT_CANCELED.
            activity?.finish()
        })
    }

    override fun onTopicSelected(topic: Topic) {
        JobMgr.getMgr().addJobInBackground(SelectTopicJob(topic, "recommended feed preferences"))
        // The topic is marked locally as soon as the job is queued, without waiting for the job to
        // run, so the list shows the choice at once.
        topic.isSelected = true
        hasChanged = true
        adapter.updateTopic(topic)
    }

    override fun onTopicUnselected(topic: Topic) {
        JobMgr.getMgr().addJobInBackground(UnselectTopicJob(topic, "recommended feed preferences"))
        topic.isSelected = false
        hasChanged = true
        adapter.updateTopic(topic)
    }

    interface FeedSettingsListener {
        fun onCloseClicked(hasChanged: Boolean)
    }

    companion object {

        fun newInstance(): FeedSettingsFragment {
            return FeedSettingsFragment()
        }
    }
}
