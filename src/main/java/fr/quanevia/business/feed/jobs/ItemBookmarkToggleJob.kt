/*
 * Sends a bookmark on or off request for an item as a persisted job that needs network. Its group
 * key is built from the item id, so jobs for the same item run one after another. Success and
 * cancellation each post their own event.
 */
package fr.quanevia.business.feed.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.post.ApiPost

import org.greenrobot.eventbus.EventBus

class ItemBookmarkToggleJob(private val item: Item, private val bookmark: Boolean) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("post-bookmark-toggle-" + item.id)) {

    @Throws(Throwable::class)
    override fun onRun() {
        val id = item.id
        ApiPost.toggleBookmark(id, bookmark)
        EventBus.getDefault().post(BookmarkedToggledEvent(item))
    }

    /**
     * Runs when the queue gives up on the job, so subscribers learn that the toggle did not reach
     * the server.
     */
    override fun onCancel(i: Int, e: Throwable?) {
        super.onCancel(i, e)
        EventBus.getDefault().post(BookmarkedToggledErrorEvent(item))
    }
}
