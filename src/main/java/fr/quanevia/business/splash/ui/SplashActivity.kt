/*
 * Splash screen that signs the user in and sends them on. onCreate queues OnAppOpenJob, registers
 * for EventBus events and starts a Branch session. It then fades in the logo and baseline, and
 * starts authentication when the baseline fade ends. Results come back as events: a connection
 * moves on at once; no connection triggers the persistent ID check, and onboarding opens once
 * remote config is also synced, whichever finishes last. Errors show a retry-or-log-out dialog.
 */
package fr.quanevia.business.splash.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.analytics.Analytics
import fr.quanevia.business.auth.events.ConnectedEvent
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.business.auth.events.NotConnectedEvent
import fr.quanevia.business.auth.ui.FacebookSignInUpActivity
import fr.quanevia.business.onboarding.ui.OnboardingNewUserActivity
import fr.quanevia.business.splash.events.PersistentIdCheckErrorEvent
import fr.quanevia.extensions.views.fadeIn
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundJob
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.utils.RemoteConfigSyncedEvent
import fr.quanevia.utils.RemoteConfigUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.views.EnhancedAlertDialog
import fr.quanevia.ws.firebase.FirebaseManager

import io.branch.referral.Branch
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : FacebookSignInUpActivity() {
    companion object {
        fun startOnTop(context: Context) {
            context.startActivity(buildStartIntent(context))
        }

        fun buildStartIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the
                // current task so the splash becomes its only activity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    @BindView(R.id.splash_baseline) lateinit var baseline: TextView
    @BindView(R.id.splash_logo) lateinit var logo: ImageView

    /**
     * Set when the persistent ID check ends before remote config has synced; onRemoteConfigSynced
     * reads it to open onboarding later.
     */
    private var waitingForRemoteConfig = false
    private val checkPersistentIdRequest = CheckPersistentIdRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())
        // Registration happens before auth starts, so no sign-in event can arrive while the
        // activity is not yet listening.
        EventBus.getDefault().register(this)

        Branch.getInstance().initSession({ _, _ -> }, intent.data, this)

        logo.fadeIn(duration = 100)
        baseline.fadeIn(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // Auth starts only after the 400 ms baseline fade completes.
                FirebaseManager.auth()
            }
        }, 400)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectedEvent(event: ConnectedEvent) {
        JobMgr.getMgr().addJobInBackground(OnAppForegroundJob())
        jumpOnIsConnected()
        // Finishing removes the splash from the back stack after the jump.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotConnectedEvent(event: NotConnectedEvent) {
        checkPersistentIdRequest.call(Consumer {
            // A null persistentUser passes null for both values.
            Analytics.mgr.setPersistentUserId(it.persistentUser?.uuid, it.persistentUser?.userIds)

            onPersistentIdChecked()
        }, Consumer {
            // The response can arrive after the activity has finished, so the dialog is shown only
            // while it is still alive.
            if (!isDestroyed && !isFinishing) {
                updateError()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionErrorEvent(event: ConnectionErrorEvent) {
        updateError()
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent is stored before Branch re-initialises, so the session reads the latest
        // intent data.
        setIntent(intent)
        super.onNewIntent(intent)
        Branch.getInstance().reInitSession(this) { _, _ -> }
    }

    private fun updateError() {
        // Retry calls auth again, and its result comes back through the same event handlers;
        // cancel logs out instead.
        val dialog = EnhancedAlertDialog.Builder(this@SplashActivity)
        dialog.setMessage(getString(R.string.splash_discrete_login_failed))
        dialog.setPositiveButton(getString(R.string.splash_retry)) { _, _ ->
            FirebaseManager.auth()
        }
        dialog.setNegativeButton(R.string.splash_cancel) { _, _ ->
            SessionUtils.logOut(false)
        }
        dialog.show()
    }

    private fun onPersistentIdChecked() {
        if (!isDestroyed && !isFinishing) {
            // Remote config already synced opens onboarding now; otherwise the flag defers it to
            // onRemoteConfigSynced.
            if (RemoteConfigUtils.synced) {
                showOnboarding()
            } else {
                waitingForRemoteConfig = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPersistentIdCheckErrorEvent(event: PersistentIdCheckErrorEvent) {
        updateError()
    }

    /**
     * No threadMode means EventBus's default posting mode, so this runs on whichever thread posted
     * the event.
     */
    @Subscribe
    fun onRemoteConfigSynced(event: RemoteConfigSyncedEvent) {
        if (waitingForRemoteConfig) {
            showOnboarding()
        }
    }

    private fun showOnboarding() {
        OnboardingNewUserActivity.start(this)
        finish()
    }
}
