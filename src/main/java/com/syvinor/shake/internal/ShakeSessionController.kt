/*
 * Closes any running shake session and opens ShakeActivity with a screen code, after filling the
 * shared invocationData holder with a screenshot, video and report (or clearing them). Each public
 * entry point cancels registerAppUseCase, returns early unless a session is active, runs
 * closeShake, writes invocationData, and then calls openActivity. The launched variants run on
 * Dispatchers.Default and switch to Main for closing and for starting the activity. openTicket and
 * startReportFlow first clear the user and fall back to reset if that fails.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import android.content.Intent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShakeSessionController(
    private val screenProvider: ActivityReference,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val screenRecordingManager: ScreenRecordingManager,
    private val invocationData: InvocationData,
    private val reportBuilder: ShakeReportManager,
    private val registerAppUseCase: AppStartupAction,
    private val userRepository: UserRepository,
) {

    /**
     * Scope used by openTicket, startReportFlow and prepareReport; their UI steps move to Main
     * through withContext.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Optional callback told when a session closes; when it is null, no one is notified.
     */
    private var listener: ShakeListener? = null

    fun setListener(listener: ShakeListener?) {
        this.listener = listener
    }

    fun reset() {
        // This runs before the session check, so it is cancelled even when the method then returns
        // early.
        registerAppUseCase.cancel()

        if (!featureFlagProvider.isSessionActive()) {
            return
        }

        closeShake()

        // Cleared so that no media or report from an earlier invocation stays in the shared
        // holder.
        invocationData.video = null
        invocationData.screenshot = null
        invocationData.report = null

        openActivity(0)
    }

    fun openTicket(ticketId: String) {
        scope.launch {
            // If clearing the user fails, reset runs on Main instead, which opens code 0 rather
            // than the ticket screen.
            val userCleared = userRepository.clearUser()
            if (!userCleared) {
                withContext(Dispatchers.Main) { reset() }
                return@launch
            }

            registerAppUseCase.cancel()

            if (!featureFlagProvider.isSessionActive()) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                closeShake()
            }

            // These writes run on Default between the two Main switches, so closeShake has
            // finished before the data is cleared.
            invocationData.video = null
            invocationData.screenshot = null
            invocationData.report = null

            withContext(Dispatchers.Main) {
                openActivity(3, ticketId)
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the launched variants, and stores the given values as
     * they are without building a report.
     */
    fun storeReport(screenshot: String, video: String, report: ShakeReport) {
        registerAppUseCase.cancel()
        if (!featureFlagProvider.isSessionActive()) {
            return
        }

        closeShake()

        invocationData.video = video
        invocationData.screenshot = screenshot
        invocationData.report = report

        openActivity(1)
    }

    fun startReportFlow() {
        scope.launch {
            val userCleared = userRepository.clearUser()
            if (!userCleared) {
                withContext(Dispatchers.Main) { reset() }
                return@launch
            }
            registerAppUseCase.cancel()
            if (!featureFlagProvider.isSessionActive()) return@launch

            withContext(Dispatchers.Main) {
                closeShake()
            }

            // Screenshot and logs are always requested; only recording follows the flag.
            val isScreenRecordingEnabled = featureFlagProvider.isRecordingEnabled()
            val data = reportBuilder.createReport(true, isScreenRecordingEnabled, true)
            invocationData.video = data.video
            invocationData.screenshot = data.screenshot
            invocationData.report = data.report
            withContext(Dispatchers.Main) {
                openActivity(99)
            }
        }
    }

    fun prepareReport(
        isScreenRecordingEnabled: Boolean,
        isScreenshotEnabled: Boolean,
        isLogsEnabled: Boolean,
    ) {
        scope.launch {
            registerAppUseCase.cancel()

            if (!featureFlagProvider.isSessionActive()) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                // Passing false leaves screen recording running, unlike every other path, which
                // stops it.
                closeShake(false)
            }

            // createReport takes screenshot, recording, logs in that order, so the first two
            // arguments are swapped relative to this method's parameters.
            val data =
                reportBuilder.createReport(isScreenshotEnabled, isScreenRecordingEnabled, isLogsEnabled)
            invocationData.video = data.video
            invocationData.screenshot = data.screenshot
            invocationData.report = data.report
            withContext(Dispatchers.Main) {
                openActivity(1)
            }
        }
    }

    /**
     * Marks the shared state closed, notifies the listener, stops touch tracking and, by default,
     * stops recording with a null argument.
     */
    private fun closeShake(stopRecording: Boolean = true) {
        ShakeState.isClosed = true

        listener?.onShakeClosed()

        touchTracker.stop()

        if (stopRecording) screenRecordingManager.stopRecording(null)
    }

    // The screen code is handed to ShakeActivity through the "shakeScreen" extra.
    private fun openActivity(shakeScreen: Int, ticketId: String = "") {
        ShakeLogger.logDebug("Opening Shake.")

        // Prefers the activity held by screenProvider; if that reference is null, cleared or not a
        // Context, it falls back to the application, and if both are null nothing opens.
        val context = (screenProvider.activityRef?.get() as? Context) ?: ShakeState.getApplication()
        if (context != null) {
            ShakeLogger.logDebug("Context found.")

            val intent = Intent(context, ShakeActivity::class.java)

            intent.putExtra("shakeScreen", shakeScreen)
            intent.putExtra("ticketId", ticketId)

            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only on the application fallback.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The open listener fires only when shake is not disabled and debug mode is off.
            if (!featureFlagProvider.isShakeDisabled() && !featureFlagProvider.isDebugMode()) {
                ShakeState.getConfiguration().shakeOpenListener?.onShakeOpen()
            }

            // Both flags are reset whether or not the listener fired, just before the activity
            // starts.
            ShakeState.isInvoked = false
            ShakeState.isActive = false

            context.startActivity(intent)
        }
    }
}
