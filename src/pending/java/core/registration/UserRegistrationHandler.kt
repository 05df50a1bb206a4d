/*
 * Holds an optional scheduler and stops it when the app goes to the background, so no further
 * scheduled work runs. onAppBackground returns early when there is no scheduler or it is already
 * shut down, and it logs any throwable instead of rethrowing it.
 */
package core.registration

import android.content.Context
import model.SdkInstance
import java.util.concurrent.ScheduledExecutorService

internal class UserRegistrationHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_UserRegistrationHandler"

    /**
     * Null until it is set; onAppBackground treats null the same as a stopped scheduler.
     */
    private var scheduler: ScheduledExecutorService? = null

    private var started = false

    fun isStarted() = started


    internal fun onAppBackground() {
        try {
            if (scheduler == null || scheduler?.isShutdown == true) {
                return
            }
            sdkInstance.logger.log {
                "$tag onAppBackground() : Shutting down scheduler."
            }
            // shutdownNow also tries to interrupt running tasks and drops any queued ones.
            scheduler?.shutdownNow()
        } catch (e: Throwable) {
            // Level 1 is used for failures, together with the caught throwable.
            sdkInstance.logger.log(1, e) {
                "$tag onAppBackground() : "
            }
        }
    }
}
