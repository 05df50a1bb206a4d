/*
 * Uploads a picture to a POI from a queued job and reports over the default EventBus: progress
 * while the body is sent, a success event with the returned picture, or an error event on
 * cancellation.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.PoiPicture
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.pois.ApiPOIs

import org.greenrobot.eventbus.EventBus

class AddPoiPictureJob(private val picture: String, private val poiId: String) : AbstractJob(Params(1)), ProgressRequestBody.UploadCallbacks {

    @Throws(Throwable::class)
    override fun onRun() {
        // Passing this job as the upload callbacks routes request-body progress into
        // onProgressUpdate.
        val tmp: PoiPicture = ApiPOIs.addPicture(this.picture, poiId, this)
        EventBus.getDefault().post(AddPoiPictureSuccessEvent(tmp))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        super.onCancel(cancelReason, throwable)
        EventBus.getDefault().post(AddPoiPictureErrorEvent())
    }

    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(AddPoiPictureProgressEvent(percentage))
    }
}
