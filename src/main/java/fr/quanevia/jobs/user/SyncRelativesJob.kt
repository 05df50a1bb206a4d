/*
 * Replaces the locally stored relatives with the server's list for the session uid, and does
 * nothing while no uid is set.
 */
package fr.quanevia.jobs.user

import com.activeandroid.ActiveAndroid
import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Relative
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

class SyncRelativesJob: RetryIfNoInternetConnexionJob(Params(1).requireNetwork().singleInstanceBy("synchronise-relatives").persist()){


    override fun onRun() {
        if (SessionUtils.getUid() == null) return
        val relativesResults = ApiRelatives.getRelatives(SessionUtils.getUid())
        // Deleting and saving share one transaction, so any exception, including a null relatives
        // list, leaves the previous rows in place.
        val transaction = ActiveAndroid.beginTransaction()
        try {
            Relative.deleteAll()
            for (pic in relativesResults.relatives!!) {
                pic.save()
            }
            ActiveAndroid.setTransactionSuccessful(transaction)
        } finally {
            ActiveAndroid.endTransaction(transaction)
        }
    }
}
