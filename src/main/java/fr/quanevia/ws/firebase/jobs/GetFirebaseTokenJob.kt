/*
 * Background job that fetches a custom token from the backend, signs in to Firebase Authentication
 * with it, and then queues GetUserAndConnectJob. If the job is cancelled, a ConnectionErrorEvent
 * is posted instead.
 */
package fr.quanevia.ws.firebase.jobs

import com.birbit.android.jobqueue.Params
import com.google.firebase.auth.FirebaseAuth
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.GetUserAndConnectJob
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

/**
 * Priority 1, and the single-instance id keeps the queue from holding duplicate token jobs.
 */
class GetFirebaseTokenJob : AbstractJob(
    Params(1).singleInstanceBy(
        "get-firebase-token"
    )
) {

    override fun onRun() {
        val firebaseToken = ApiUser.getFirebaseToken()
        FirebaseAuth.getInstance().signInWithCustomToken(firebaseToken.token)
        JobMgr.getMgr().addJobInBackground(GetUserAndConnectJob())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ConnectionErrorEvent())
    }

}
