package fr.quanevia.content

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Android's runtime always holds a default uncaught-exception handler; the JVM hosting the tests holds none.
 * Crashlytics chains to the handler it finds at start and calls System.exit when there is none, which ends the
 * test JVM at the first exception a background thread leaves uncaught. The host gets one that reports the
 * exception as the JVM itself would.
 */
class HostUncaughtExceptionHandler : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
    }
}
