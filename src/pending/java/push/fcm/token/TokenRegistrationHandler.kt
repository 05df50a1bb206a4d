/*
 * Gets the Firebase Cloud Messaging token and hands it to each SDK instance that has FCM
 * registration enabled. registerForPush requests the token asynchronously. The completion listener
 * checks the result and either passes it to processPushToken or schedules a retry. Retries run on
 * a single-thread scheduler that is created lazily and only while the app is in the foreground.
 * Each retry just calls registerForPush again, so the loop ends on success or when onAppBackground
 * shuts the scheduler down and cancels pending retries.
 */
package push.fcm.token

import android.content.Context
import app.AppState
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.pushbase.internal.l_2
import evaluator.SdkInstanceManager
import logging.Logger
import notifications.PushProvider
import sdk.SdkInstance
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object TokenRegistrationHandler {

    private val TAG = "FCM_6.3.1_TokenRegistrationHandler"

    /**
     * Null until the first retry, and replaced by a new pool whenever the previous one has been
     * shut down.
     */
    private var scheduler: ScheduledExecutorService? = null

    fun registerForPush(context: Context) {
        try {
            Logger.log { "$TAG registerForPush() : Will try to register for push" }
            // Skips the token request when no instance has registration enabled, which includes
            // having no instances at all.
            if (SdkInstanceManager.getAllInstances().isPushEnabled().not()) {
                return
            }
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                onTokenTaskComplete(context, task)
            }
        } catch (e: Throwable) {
            Logger.log(1, e) { "$TAG registerForPush() : " }
        }
    }

    fun onAppBackground(context: Context) {
        try {
            Logger.log { "$TAG onAppBackground() : " }
            if (scheduler != null && scheduler?.isShutdown == false) {
                // shutdownNow also interrupts a retry that is already running, not only the queued
                // ones.
                scheduler?.shutdownNow()
            }
        } catch (e: Throwable) {
            Logger.log(1, e) { "$TAG onAppBackground() : " }
        }
    }

    private fun onTokenTaskComplete(context: Context, task: Task<*>) {
        try {
            processTokenResult(task, context)
        } catch (e: Throwable) {
            Logger.log(1, e) { "$TAG registerForPush() : " }
            // An exception while handling the result, such as a failed String cast, also leads to
            // a retry.
            scheduleTokenRegistrationRetry(context)
        }
    }

    private fun processTokenResult(
        task: Task<*>,
        context: Context,
    ) {
        if (task.isSuccessful.not()) {
            Logger.log(1, task.exception) { "$TAG processTokenRegistrationResult() : Task<InstanceIdResult> failed. " }
            scheduleTokenRegistrationRetry(context)
            return
        }
        val token = task.result
        // The result is untyped, so a null or blank string counts as a failed fetch.
        if (token == null || token is String && token.isBlank()) {
            scheduleTokenRegistrationRetry(context)
            return
        }
        processPushToken(context, token as String)
    }

    private fun scheduleTokenRegistrationRetry(context: Context) {
        // In the background no retry is queued, and registration waits for the next explicit
        // registerForPush call.
        if (AppState.isForeground.not()) return
        Logger.log {
            "$TAG scheduleTokenRegistrationRetry() : "
        }
        if (scheduler == null || scheduler != null && scheduler?.isShutdown == true) {
            scheduler = Executors.newScheduledThreadPool(1)
        }
        val runnable = Runnable { retryRegistration(context) }
        // The delay is counted in seconds.
        scheduler?.schedule(runnable, l_2.l(SdkInstanceManager.getAllInstances()), TimeUnit.SECONDS)
    }

    private fun retryRegistration(context: Context) {
        Logger.log {
            "$TAG run() : Will attempt to register for token"
        }
        // Runs on the scheduler thread, so the whole registration chain may then run off the main
        // thread.
        registerForPush(context)
    }

    // True when at least one SDK instance has FCM registration enabled.
    private fun Map<String, SdkInstance>.isPushEnabled(): Boolean =
        values.any { it.config.push.fcm.isRegistrationEnabled }

    fun processPushToken(
        context: Context,
        pushToken: String,
    ) {
        Logger.log { "$TAG processPushToken() : Token: $pushToken" }
        val token = normalizeToken(pushToken)
        l_2.o(token, PushProvider.FCM, FcmTokenSource.source)
        SdkInstanceManager.getAllInstances().values.forEach {
            if (it.config.push.fcm.isRegistrationEnabled) {
                // Every enabled instance gets the same normalized token through its own
                // controller.
                FcmControllerProvider.getController(it).processToken(context, token, "MoE")
            }
        }
    }
}
