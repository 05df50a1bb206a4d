/*
 * Background job that sends a password-forgotten request for the given email and posts
 * PasswordRecoverySentEvent when it succeeds. All such jobs share the single-instance id
 * "recover-password", so the queue treats them as one job rather than stacking duplicates.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.LogInAskPasswordRecoveryTracker
import fr.quanevia.business.auth.events.PasswordRecoveryErrorEvent
import fr.quanevia.business.auth.events.PasswordRecoverySentEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.signon.ApiSignOn

import org.greenrobot.eventbus.EventBus

class RecoverPasswordJob(private val email: String) : AbstractJob(Params(1).singleInstanceBy("recover-password")) {

    override fun onAdded() {
        super.onAdded()
        // The tracker is created when the job is added, so the request is counted even if the run
        // later fails.
        LogInAskPasswordRecoveryTracker()
    }

    override fun onRun() {
        ApiSignOn.passwordForgotten(email)
        EventBus.getDefault().post(PasswordRecoverySentEvent())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Every cancellation, whatever its reason or throwable, posts the same error event.
        EventBus.getDefault().post(PasswordRecoveryErrorEvent())
    }
}
