/*
 * Background job that deletes the current account on the backend, then creates a tracker and logs
 * out. On cancellation, InvalidCredentialsException maps to InvalidCredentialsEvent and every
 * other cause maps to SignInGenericErrorEvent.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.DeleteAccountTracker
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.services.profile.ApiUser

import org.greenrobot.eventbus.EventBus

class DeleteAccountJob : AbstractJob(Params(1)) {

    override fun onRun() {
        // The uid is read from the locally stored current user when the job runs, not when it is
        // created. A throw here skips the tracker and the logout.
        ApiUser.deleteAccount(DaoUser.getMe().uid)
        DeleteAccountTracker()
        SessionUtils.logOut(true)
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        if (throwable is InvalidCredentialsException) {
            EventBus.getDefault().post(InvalidCredentialsEvent())
        } else {
            EventBus.getDefault().post(SignInGenericErrorEvent())
        }
    }
}
