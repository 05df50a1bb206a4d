/*
 * Signs in with email and password in the background. The job stores the returned token and uid,
 * writes the current user locally, and queues the device sync and app-open jobs around the
 * analytics identify and Firebase auth calls. If it is cancelled, the throwable type chooses which
 * of three events is posted.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.Analytics
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.business.auth.events.UsernameNotSetEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.exceptions.UsernameNotSetException
import fr.quanevia.ws.backend.services.session.UploadSessionLogJob
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.firebase.FirebaseManager

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class SignInJob(private val email: String,
                private val password: String,
                private val username: String?) : AbstractJob(Params(1)) {

    override fun onRun() {
        val session = ApiSignOn.signIn(email, password, username, GeneralUtils.getPersistentDeviceId())

        // The log_in session log is queued right after the sign-in call succeeds and before the
        // token is stored, so it stays queued even if a later step throws.
        JobMgr.getMgr().addJobInBackground(UploadSessionLogJob("log_in", (Calendar.getInstance().timeInMillis / 1000).toInt()))

        SessionUtils.saveUserToken(session.authToken)
        // This asserts that the session carries a user; if it does not, the job throws after the
        // token has been saved.
        SessionUtils.setUid(session.user!!.uid)
        DaoUser.updateCurrentUser(DaoUser.fromUser(session.user))

        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())
        Analytics.mgr.identify(session.user!!, session.persistentUserId, session.userIds, session.signup)
        FirebaseManager.auth()
        // OnAppOpenJob is queued only after every earlier step has run without throwing.
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // The checks run in order; a null throwable or any other exception falls through to the
        // generic error event.
        if (throwable is InvalidCredentialsException) {
            EventBus.getDefault().post(InvalidCredentialsEvent())
        } else if (throwable is UsernameNotSetException) {
            EventBus.getDefault().post(UsernameNotSetEvent())
        } else {
            EventBus.getDefault().post(SignInGenericErrorEvent())
        }
    }
}
