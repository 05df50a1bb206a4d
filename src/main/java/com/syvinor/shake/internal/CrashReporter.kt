/*
 * Turns throwables into crash-type ShakeReports built from MetadataStore's report data. An
 * uncaught exception reaches report once start has made this object crashHandler's reporter and
 * install has made crashHandler the default handler; CrashReportHandler.handleCrash then keeps
 * that report on the device. reportError instead runs on the main thread, screenshots the current
 * activity and passes the report and screenshot to handleError.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType

/**
 * Makes crash reports (written from its callers): it stands as the app's handler of uncaught
 * exceptions once installed, handing each crash on to the handler that was there before, and
 * makes a report of each error the app hands over (Shake.handleError) with a screenshot.
 */
internal class CrashReporter(
    private val application: Application,
    private val screenProvider: ActivityReference,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val screenshotTaker: ScreenshotTaker,
    private val reportBuilder: ReportBuilder,
    private val reportUploader: ReportUploader,
    private val crashHandler: CrashHandler,
    private val errorHandlerFactory: ErrorHandlerFactory,
    private val dataCollector: DataCollector,
    private val crashReportHandler: CrashReportHandler,
    private val screenRecordingManager: ScreenRecordingManager,
) : ExceptionReporter {

    fun start() {
        crashHandler.setReporter(this)
    }

    fun install() {
        // The previous handler is read before the next line replaces the default, so crashHandler
        // stores the earlier handler and not itself.
        crashHandler.setDefaultHandler(errorHandlerFactory.previousHandler())
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    override fun report(thread: Thread, exception: Throwable) {
        if (!ApiConfig.isCrashReportingEnabled()) return
        // A failure while making the report is only logged, so it does not throw a second
        // exception from inside the uncaught-exception path.
        try {
            crashReportHandler.handleCrash(buildReport(exception, null))
        } catch (e: Exception) {
            Log.d("Shake", "Failed to make the crash report", e)
        }
    }

    fun reportError(error: Throwable, slug: String?) {
        // The screenshot reads the activity's views, which Android allows only on the main thread;
        // the report is made after reportError has returned.
        Handler(Looper.getMainLooper()).post {
            val activity = screenProvider.activityRef?.get() as? Activity
            // With no activity, or a cleared reference, this yields an empty string, which
            // handleError turns into a null screenshot when it sends at once.
            val screenshot = activity?.let { screenshotTaker.takeScreenshot(it) }.orEmpty()
            crashReportHandler.handleError(buildReport(error, slug), screenshot)
        }
    }

    private fun buildReport(error: Throwable, slug: String?): ShakeReport =
        reportBuilder.forData(MetadataStore.getShakeReportData()).withType(ReportType.CRASH).build().apply {
            // A given slug wins; without one, a NullPointerException gets the title
            // "NullPointerException".
            title = slug ?: error.javaClass.simpleName
            stackTrace = Log.getStackTraceString(error)
        }
}
