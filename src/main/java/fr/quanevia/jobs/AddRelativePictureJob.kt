package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.models.Picture
import fr.quanevia.models.Relative
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

import org.greenrobot.eventbus.EventBus

/**
 * Job used to add a picture to a relative's profile.
 */
class AddRelativePictureJob(private val picture: String, private val relative: Relative, private val asFavorite: Boolean) : AbstractJob(Params(1).persist()), ProgressRequestBody.UploadCallbacks {

    /**
     * relative.id must be set before the job runs, or the non-null assertion throws.
     */
    override fun onRun() {
        // upload picture on our servers and return the uploaded picture
        val uploadedPicture: Picture = ApiRelatives.addRelativePicture(relative.id!!, picture, this)

        // Only a favorite upload replaces the relative's displayed picture and is saved locally.
        if (asFavorite) {
            // set as relative's picture
            relative.pictureUrl = uploadedPicture.url
            relative.save()
        }

        // emit event
        EventBus.getDefault().post(AddRelativePictureEvent())
    }

    /**
     * Unlike the profile job, this skips the base cancel handling and only posts the error event.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(AddRelativePictureErrorEvent())
    }

    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(AddRelativePictureProgressEvent(percentage))
    }
}
