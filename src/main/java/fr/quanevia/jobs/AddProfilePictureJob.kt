package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.AddProfilePictureTracker
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.user.SyncUserJob
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.profile.ApiUser

import org.greenrobot.eventbus.EventBus

/**
 * Job used to add a picture to a user's profile.
 */
class AddProfilePictureJob(private val picture: String) : AbstractJob(Params(1).persist()), ProgressRequestBody.UploadCallbacks {

    /**
     * The local session picture is set only after the upload call returns, so a failed upload
     * leaves it unchanged.
     */
    override fun onRun() {
        // upload picture on our servers and save the returned picture
        ApiUser.addProfilePicture(picture, this).save()

        // update user's picture in current session
        DaoUser.setPicture(picture)

        // emit event
        EventBus.getDefault().post(AddProfilePictureSuccessEvent())

        // refresh user
        JobMgr.getMgr().addJobInBackground(SyncUserJob())

        // track
        AddProfilePictureTracker()
    }

    /**
     * Runs once the queue gives up on this job; listeners learn of the failure only through this
     * event.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        super.onCancel(cancelReason, throwable)
        EventBus.getDefault().post(AddProfilePictureErrorEvent())
    }

    /**
     * Called by the upload body while sending; each call becomes one progress event.
     */
    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(AddProfilePictureProgressEvent(percentage))
    }
}
