/*
 * Persisted, network-requiring job that sends a follow on or off request for an item, grouped by a
 * key built from the item id.
 */
package fr.quanevia.business.feed.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.post.ApiPost

class ItemFollowToggleJob(private val item: Item, private val follow: Boolean?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("post-follow-toggle-" + item.id)) {

    @Throws(Throwable::class)
    override fun onRun() {
        val id = item.id
        // follow must be non-null by the time the job runs, or the !! throws.
        ApiPost.toggleFollow(id, follow!!)
    }

}
