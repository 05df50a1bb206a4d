/*
 * Connects the discover screen, its model and the adapter's callbacks. init starts the fetch and
 * registers for lifecycle events, and every resume decides again which local row the view shows.
 * Fetch results and clicks are forwarded to the view, and destroy cancels pending requests through
 * the model.
 */
package fr.quanevia.business.topics.topics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import fr.quanevia.analytics.trackers.OpenMapTracker
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Topic
import fr.quanevia.utils.AppPreferences

import java.util.ArrayList

class DiscoverPresenter(private val view: SearchFragment) : LifecycleObserver, DiscoverAdapter.TopicsListener, DiscoverAdapter.SearchLocalListener {

    private val model = DiscoverModel(this)

    fun init() {
        model.fetch()
        view.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        local()
    }

    /**
     * A user with an address gets the access row whatever the preference. Otherwise the stored
     * preference chooses between the set-house prompt and hiding.
     */
    internal fun local() {
        if (DaoUser.getMe().hasAddress()) {
            view.showAccessToLocal()
        } else if (AppPreferences.getDisplayLocalInDiscover()) {
            view.showSetHouse()
        } else {
            view.hideLocal()
        }
    }

    /**
     * The preference is written before re-evaluating, so local() ends in hideLocal unless the user
     * already has an address.
     */
    override fun onHideLocalClicked() {
        AppPreferences.setDisplayLocalInDiscover(false)
        local()
    }

    override fun onOpenMapClicked() {
        OpenMapTracker()
        view.openMap()
    }

    override fun onOpenLocalClicked(viewType: String) {
        view.openLocal(viewType)
    }

    fun onTopicsFetched(topics: ArrayList<Topic>) = view.showTopics(topics)

    fun onFeaturedTagsFetched(tags: ArrayList<String>) = view.showFeaturedTags(tags)

    fun onTopicsFetchError() = view.showRetry()

    /**
     * Sends the model's full topic list together with the clicked topic.
     */
    override fun onTopicClicked(topic: Topic) = view.openTopic(topic, model.topics)

    override fun onFeaturedTagClicked(tag: String) = view.openFeaturedTag(tag)



    fun destroy() {
        model.destroy()
    }
}
