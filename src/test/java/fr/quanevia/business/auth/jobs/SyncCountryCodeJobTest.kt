/*
 * Checks that a country code set on the session reaches both the member's profile and her device
 * record on LocalBackend. The test sets up preferences, a device id, the job manager and a
 * signed-up session. It subscribes to EventBus and sets the code, then waits for the device job's
 * UpdateDeviceEvent. It then polls the profile field and reads the device found by her uid.
 */
package fr.quanevia.business.auth.jobs

import android.provider.Settings
import backend.LocalBackend
import fr.quanevia.business.auth.events.UpdateDeviceEvent
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncCountryCodeJobTest {

    /**
     * Count of 1: the first UpdateDeviceEvent releases the wait.
     */
    private val synced = CountDownLatch(1)

    /**
     * Without a ThreadMode, EventBus calls this on the thread that posted the event, so the
     * count-down comes from the job's thread.
     */
    @Subscribe
    fun onDeviceSynced(event: UpdateDeviceEvent) = synced.countDown()

    /** A country code set in the session is synced to the profile and, through the device job, to the device record. */
    @Test
    fun theSessionCountryReachesTheProfileAndTheDevice() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        // A device has an ANDROID_ID (the persistent device id the device record carries).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-cc")
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("cc-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-cc")
        SessionUtils.saveUserToken(session.authToken)
        SessionUtils.setUid(session.user!!.uid)
        // Registers just before setCountryCode so the event cannot be missed, and unregisters in
        // finally so this instance does not stay on the default bus.
        EventBus.getDefault().register(this)
        try {
            SessionUtils.setCountryCode("BE")
            // await returns false after 30 s without the event, which fails the assertion.
            assertTrue(synced.await(30, TimeUnit.SECONDS))
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // The device event can arrive before the profile field is written, so the profile is
        // polled for up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        val user = LocalBackend.store.users[session.user!!.uid]!!
        while (user.fields["country_code"] != "BE" && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals("BE", user.fields["country_code"])
        // Picks the first device whose userIds hold her uid; first throws if no device matches.
        assertEquals("BE", LocalBackend.store.devices.values.first { session.user!!.uid in it.userIds }.fields["country_code"])
    }
}
