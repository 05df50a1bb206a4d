/*
 * Refreshes the signed-in user. It queues the relatives and pictures syncs, fetches the profile,
 * and queues push opt-in and advertising id syncs seeded with the server's values. Then it stores
 * the profile and uid and replaces the local badges. singleInstanceBy keeps a single queued
 * instance.
 */
package fr.quanevia.jobs.user

import android.util.Log
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import com.birbit.android.jobqueue.Params
import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser

class SyncUserJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().singleInstanceBy("synchronise-user").persist()) {

    override fun onRun() {
        if (!SessionUtils.isSignedIn()) return

        val select = Select().from(DaoUser::class.java)
        select.where("uuid = ?", SessionUtils.getUid())

        select.execute<DaoUser>().iterator().forEach {
            Log.e("uuid", it.uid)
        }
        JobMgr.getMgr().addJobInBackground(SyncRelativesJob())
        JobMgr.getMgr().addJobInBackground(SyncProfilePicturesJob())

        // The fetched values go to the child jobs, so those jobs upload only when the device value
        // differs.
        val otherUser = ApiUser.getOtherUser(SessionUtils.getUid())

        JobMgr.getMgr().addJobInBackground(SyncPushOptInJob(otherUser.pushOptIn))
        JobMgr.getMgr().addJobInBackground(SyncAdvertisingIdJob(otherUser.advertisingId))
        DaoUser.updateCurrentUser(otherUser)
        SessionUtils.setUid(otherUser.uid)
        // Badges are deleted and re-saved in one transaction, so a failure keeps the old set.
        val transaction = ActiveAndroid.beginTransaction()
        try {
            Badge.deleteAll()
            for (badge in otherUser.badges) {
                badge.save()
            }
            ActiveAndroid.setTransactionSuccessful(transaction)
        } finally {
            ActiveAndroid.endTransaction(transaction)
        }
    }
}
