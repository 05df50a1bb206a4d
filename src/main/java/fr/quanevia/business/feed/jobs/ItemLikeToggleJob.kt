/*
 * Persisted, network-requiring job that sends a like on or off request for an item, grouped by a
 * key built from the item id.
 */
package fr.quanevia.business.feed.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.items.ApiItems

class ItemLikeToggleJob(private val item: Item, private val like: Boolean?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("post-follow-toggle-" + item.id)) {

    @Throws(Throwable::class)
    override fun onRun() {
        // like must be non-null by the time the job runs, or the !! throws.
        ApiItems.toggleLike(this.item, like!!)
    }

}
