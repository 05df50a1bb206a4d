/*
 * Background job that asks the backend to deactivate the account, then creates a tracker and logs
 * the session out. On cancellation, InvalidCredentialsException posts InvalidCredentialsEvent; any
 * other cause, including a null throwable, posts SignInGenericErrorEvent.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.DeactivateAccountTracker
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.services.profile.ApiUser

import org.greenrobot.eventbus.EventBus

class DeactivateAccountJob : AbstractJob(Params(1)) {

    override fun onRun() {
        // If this call throws, the tracker and logout lines do not run, so the session stays
        // logged in.
        ApiUser.deactivateAccount()
        DeactivateAccountTracker()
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
