/*
 * Creates a post on the backend as a persisted job that waits for network, then records app
 * indexing and tracking. onRun sends every field to ApiPost.create and passes itself as the upload
 * progress callback. It then posts PostCreatedEvent on the default EventBus and derives a share
 * target for CreatePostTracker. If the job is cancelled, subscribers receive
 * PostCreationErrorEvent instead.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.CreatePostTracker
import fr.quanevia.business.post.events.PostCreatedEvent
import fr.quanevia.business.post.events.PostCreationErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.utils.AppIndexingUtils
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.post.ApiPost

import org.greenrobot.eventbus.EventBus

class CreatePostJob(private val text: String?,
                    private val pictureUri: String?,
                    private val category: String?,
                    private val radius: String?,
                    private val clubId: String?,
                    private val clubName: String?,
                    private val eventId: String?,
                    private val forumId: String?,
                    private val topicId: String?,
                    private val topicName: String?,
                    private val tags: String,
                    private val isWelcomePost: Boolean,
                    s: String?)
    : AbstractJob(Params(1).requireNetwork().persist()), ProgressRequestBody.UploadCallbacks {

    override fun onRun() {
        // The job passes itself as the ProgressRequestBody callback, so progress arrives in
        // onProgressUpdate; tags is the only text field that cannot be null.
        val post = ApiPost.create(this.text, this.category, this.pictureUri, this.radius, this.clubId, this.eventId, this.forumId, this.topicId, this.tags, this)

        AppIndexingUtils.actionAddPost(post.content, post.externalLink)
        AppIndexingUtils.indexPost(post.content, post.externalLink, post.externalLink, post.externalLink)

        // Subscribers hear of the new post before the tracker is built, so tracking runs after the
        // event has already been posted.
        EventBus.getDefault().post(PostCreatedEvent(post))

        // Track post created

        var shareTo: String? = null

        // The checks run in order, so a club wins over an event and both win over radius; clubId
        // "12" with radius "all" gives "group". A radius outside the three handled values leaves
        // shareTo null.
        if (this.clubId != null) {
            shareTo = "group"
        } else if (this.eventId != null) {
            shareTo = "event"
        } else if (this.radius == "local") {
            shareTo = "local"
        } else if (this.radius == "follow") {
            shareTo = "followers"
        } else if (this.radius == "all") {
            shareTo = "community"
        }

        // The content-type list holds "picture" when a pictureUri was given, and "text" otherwise.
        CreatePostTracker(shareTo, this.text, post.id, this.pictureUri != null, false, false, this.isWelcomePost, this.clubId, this.clubName, null, listOf(if (this.pictureUri != null) "picture" else "text"))
    }

    /**
     * Cancellation covers failures after retries are exhausted as well as explicit cancels; either
     * way, subscribers see the same error event.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        super.onCancel(cancelReason, throwable)

        EventBus.getDefault().post(PostCreationErrorEvent())
    }

    /**
     * Upload progress is received here but not passed on.
     */
    override fun onProgressUpdate(percentage: Int) {

    }
}
