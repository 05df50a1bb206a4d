/*
 * Signs up with only email and password, since first name and username are passed as null. It then
 * stores the session, registers the user with DaoUser and Analytics, authenticates with Firebase,
 * and queues the device sync, account-creation log and app-open jobs. Unlike the onboarding
 * variant, it always calls signUp, without first checking for an existing session. onCancel
 * reports only InvalidCredentialsException on its own; email or username conflicts arrive as the
 * generic sign-in error.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.Analytics
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.services.session.UploadSessionLogJob
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.firebase.FirebaseManager

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class SignUpJob(private val email: String, private val password: String) : AbstractJob(Params(1)) {
    override fun onRun() {
        // Any exception here stops onRun before the session is saved, so none of the jobs below
        // are queued.
        val loginResult = ApiSignOn.signUp(email, password, null, null,GeneralUtils.getPersistentDeviceId())
        SessionUtils.saveUserToken(loginResult.authToken)
        SessionUtils.setUid(loginResult.user!!.uid)
        DaoUser.updateCurrentUser(DaoUser.fromUser(loginResult.user))
        Analytics.mgr.identify(loginResult.user!!, loginResult.persistentUserId, loginResult.userIds, loginResult.signup)
        FirebaseManager.auth()
        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())
        JobMgr.getMgr().addJobInBackground(UploadSessionLogJob("create_account", (Calendar.getInstance().timeInMillis / 1000).toInt()))
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // The screen waiting on this job listens for exactly these two events to reset its loading
        // state.
        if (throwable is InvalidCredentialsException) EventBus.getDefault().post(InvalidCredentialsEvent())
        else EventBus.getDefault().post(SignInGenericErrorEvent())
    }
}
