/*
 * Signs up a new account with email, password, first name and username, then starts the jobs that
 * follow a login. If no one is signed in yet, onRun calls ApiSignOn.signUp, stores the returned
 * token and uid, and hands the user to DaoUser and Analytics. Whether or not that happens, it then
 * queues a device sync, authenticates with Firebase and queues the app-open job. When the job is
 * cancelled, onCancel turns the failure into an EventBus event: wrong credentials, email taken,
 * username taken, or a generic error for anything else.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.Analytics
import fr.quanevia.business.auth.events.EmailNotAvailableEvent
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.business.auth.events.UsernameNotAvailableEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.EmailNotAvailableErrorException
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.exceptions.UsernameNotAvailableErrorException
import fr.quanevia.ws.backend.services.session.UploadSessionLogJob
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.firebase.FirebaseManager

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class SignUpAndPopulateOnboardingInformationJob(private val email: String, private val password: String, private val firstname: String, private val username: String) : AbstractJob(Params(1)) {

    override fun onRun() {
        // When a session already exists, the signup call is skipped and only the follow-up jobs
        // below run.
        if (!SessionUtils.isSignedIn()) {
            val loginResult = ApiSignOn.signUp(email, password, firstname, username, GeneralUtils.getPersistentDeviceId())
            // The timestamp is in whole seconds, so 1,700,000,123,456 ms becomes 1,700,000,123.
            JobMgr.getMgr().addJobInBackground(UploadSessionLogJob("create_account", (Calendar.getInstance().timeInMillis / 1000).toInt()))
            // The token is stored before the user's data, and the jobs queued below run only after
            // this step.
            SessionUtils.saveUserToken(loginResult.authToken)
            SessionUtils.setUid(loginResult.user!!.uid)
            DaoUser.updateCurrentUser(DaoUser.fromUser(loginResult.user))
            Analytics.mgr.identify(loginResult.user!!, loginResult.persistentUserId, loginResult.userIds, loginResult.signup)
        }
        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())
        FirebaseManager.auth()
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // A null throwable falls to the else branch, so screens still get the generic error event.
        when (throwable) {
            is InvalidCredentialsException -> EventBus.getDefault().post(InvalidCredentialsEvent())
            is EmailNotAvailableErrorException -> EventBus.getDefault().post(EmailNotAvailableEvent())
            is UsernameNotAvailableErrorException -> EventBus.getDefault().post(UsernameNotAvailableEvent())
            else -> EventBus.getDefault().post(SignInGenericErrorEvent())
        }
    }
}
