/*
 * Removes a profile picture locally on construction, then on the server when run, then posts the
 * deletion and queues a picture resync.
 */
package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.user.SyncProfilePicturesJob
import fr.quanevia.models.Picture
import fr.quanevia.ws.backend.services.profile.ApiUser

import org.greenrobot.eventbus.EventBus

class DeletePictureJob(private val uuid: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {
    init {
        // This runs when the job is built, so the local delete happens before any network attempt.
        Picture.delete(uuid)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        ApiUser.deleteProfilePicture(uuid)
        EventBus.getDefault().post(ProfilePictureDeletedEvent(uuid))
        JobMgr.getMgr().addJobInBackground(SyncProfilePicturesJob())
    }
}
