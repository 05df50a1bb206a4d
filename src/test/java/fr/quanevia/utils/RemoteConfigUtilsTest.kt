/*
 * Checks that RemoteConfigUtils has already set its synced flag when it posts
 * RemoteConfigSyncedEvent. The test registers on the default EventBus, calls init, drains the main
 * looper, and reads the flag its subscriber captured.
 */
package fr.quanevia.utils

import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigUtilsTest {

    /**
     * Stays null until the event arrives, so a missing event fails the assertion with null rather
     * than false.
     */
    private var syncedOnEvent: Boolean? = null

    @Subscribe
    fun onRemoteConfigSynced(event: RemoteConfigSyncedEvent) {
        syncedOnEvent = RemoteConfigUtils.synced
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Reset because synced is static and would otherwise carry into later tests.
        RemoteConfigUtils.synced = false
    }

    /** The synced event reaches a subscriber once the config is synced. */
    @Test
    fun theSyncedEventFindsTheConfigSynced() {
        EventBus.getDefault().register(this)
        RemoteConfigUtils.init()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, syncedOnEvent)
    }
}
