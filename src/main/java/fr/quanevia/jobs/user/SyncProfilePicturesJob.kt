/*
 * Replaces the locally stored profile pictures with the server's list for the session uid, and
 * does nothing while no uid is set.
 */
package fr.quanevia.jobs.user

import com.activeandroid.ActiveAndroid
import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Picture
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser

class SyncProfilePicturesJob: RetryIfNoInternetConnexionJob(Params(1).requireNetwork().singleInstanceBy("synchronise-profile-pictures").persist()) {


    override fun onRun() {
        if (SessionUtils.getUid() == null) return

        val picturesResults = ApiUser.getProfilePictures(SessionUtils.getUid())
        // The delete and the saves share one transaction. A failed save, or a null list, skips
        // setTransactionSuccessful, so the old pictures remain.
        val transaction = ActiveAndroid.beginTransaction()
        try {
            Picture.deleteAll()
            for (pic in picturesResults.pictures!!) {
                pic.save()
            }
            ActiveAndroid.setTransactionSuccessful(transaction)
        } finally {
            ActiveAndroid.endTransaction(transaction)
        }
    }
}
