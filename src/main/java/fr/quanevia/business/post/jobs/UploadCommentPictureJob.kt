/*
 * Uploads a picture for a comment and reports each stage on the default EventBus.
 * ApiMessages.uploadPicture calls onProgressUpdate while it sends, and each call posts a progress
 * event for the post. A successful upload posts CommentPictureUploadedEvent with the result, and a
 * cancellation posts CommentPictureUploadErrorEvent. The job is tagged, neither persisted nor
 * marked as needing network.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.post.events.CommentPictureUploadErrorEvent
import fr.quanevia.business.post.events.CommentPictureUploadProgressEvent
import fr.quanevia.business.post.events.CommentPictureUploadedEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.messages.ApiMessages

import org.greenrobot.eventbus.EventBus

class UploadCommentPictureJob(private val post: Item, private val pictureUri: String)
    : AbstractJob(Params(1).addTags(JOB_TAG_UPLOAD_COMMENT)), ProgressRequestBody.UploadCallbacks {

    override fun onRun() {
        val results = ApiMessages.uploadPicture(this.pictureUri, this)

        EventBus.getDefault().post(CommentPictureUploadedEvent(this.post, results))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(CommentPictureUploadErrorEvent(this.post))
    }

    override fun onProgressUpdate(percentage: Int) {
        // One event is posted for each callback, with the percentage passed through unchanged.
        EventBus.getDefault().post(CommentPictureUploadProgressEvent(this.post, percentage))
    }

    companion object {
        /**
         * Declared as var, so reassigning it changes the tag that later jobs receive.
         */
        var JOB_TAG_UPLOAD_COMMENT = "JOB_TAG_UPLOAD_COMMENT"
    }
}
