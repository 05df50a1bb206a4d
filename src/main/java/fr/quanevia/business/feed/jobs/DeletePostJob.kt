/*
 * Deletes a post through a persisted job that needs network. Building the job posts
 * ItemDeletedEvent at once, and onRun later calls the delete API and then asks galleries to
 * refresh.
 */
package fr.quanevia.business.feed.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.feed.events.ItemDeletedEvent
import fr.quanevia.business.feed.events.RefreshGalleryEvent
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.post.ApiPost

import org.greenrobot.eventbus.EventBus

class DeletePostJob(item: Item) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

    private val item: Item = item

    /**
     * init runs at construction, so the deletion event fires before the job runs, even if the
     * request later fails.
     */
    init {
        EventBus.getDefault().post(ItemDeletedEvent(this.item))
    }

    @Throws(Throwable::class)
    override fun onRun() {
        val id = this.item.id
        ApiPost.delete(id)
        // Reached only if ApiPost.delete returns without throwing.
        EventBus.getDefault().post(RefreshGalleryEvent(null))
    }

}
