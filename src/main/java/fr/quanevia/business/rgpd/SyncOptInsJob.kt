package fr.quanevia.business.rgpd

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.birbit.android.jobqueue.Params
import fr.quanevia.dao.OptIn
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.rgpd.ApiRgpd

/**
 * Replaces the opt-ins kept on the device with the server's list (rgpd/optins), in one transaction, so OptIn.get
 * answers what the user consented to on any device. Queued on app open.
 */
class SyncOptInsJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().singleInstanceBy("sync-opt-ins")) {

    override fun onRun() {
        if (!SessionUtils.isSignedIn()) return
        val optIns = ApiRgpd.getOptIns()
        val transaction = ActiveAndroid.beginTransaction()
        try {
            Delete().from(OptIn::class.java).execute<OptIn>()
            for (optIn in optIns) {
                optIn.save()
            }
            ActiveAndroid.setTransactionSuccessful(transaction)
        } finally {
            ActiveAndroid.endTransaction(transaction)
        }
    }
}
