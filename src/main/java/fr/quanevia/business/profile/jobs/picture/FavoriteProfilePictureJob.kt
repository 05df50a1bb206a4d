/*
 * Background job that marks a picture as the user's favorite on the backend, then applies the
 * result locally. It updates the current user's picture URL, clears any earlier favorite, saves
 * the new picture, posts FavoriteProfilePictureEvent and queues a profile-picture sync job.
 */
package fr.quanevia.business.profile.jobs.picture

import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.jobs.user.SyncProfilePicturesJob
import fr.quanevia.models.Picture
import fr.quanevia.ws.backend.services.profile.ApiUser

import org.greenrobot.eventbus.EventBus

class FavoriteProfilePictureJob(private val pictureId: String) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("favorite-profile-picture")) {

    @Throws(Throwable::class)
    override fun onRun() {
        val picture = ApiUser.favoritePicture(pictureId)
        // The backend's copy takes the requested id as its uuid, so it is saved under the id that
        // was sent.
        picture!!.uuid = pictureId
        val me = DaoUser.getMe()
        me.picture = picture.url
        DaoUser.updateCurrentUser(me)
        Picture.unfavorite()
        picture.save()
        EventBus.getDefault().post(FavoriteProfilePictureEvent(picture))

        JobMgr.getMgr().addJobInBackground(SyncProfilePicturesJob())
    }

}
