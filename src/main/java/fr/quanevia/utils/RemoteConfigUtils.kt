/*
 * Prepares the shared Firebase Remote Config instance with bundled defaults and developer mode
 * off, then fetches remote values once init is called. When the fetch completes, it sets synced
 * and posts a RemoteConfigSyncedEvent on the default EventBus.
 */
package fr.quanevia.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import fr.quanevia.R
import org.greenrobot.eventbus.EventBus

object RemoteConfigUtils {

    var synced = false

    fun init() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaults(R.xml.remote_config_defaults)

        initRemoteConfigDeveloperMode(remoteConfig)
        fetchRemoteConfig(remoteConfig)
    }

    private fun initRemoteConfigDeveloperMode(remoteConfig: FirebaseRemoteConfig) {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
        remoteConfig.setConfigSettings(configSettings)
    }

    private fun fetchRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        // A cache expiration of 0 asks for server values rather than a cached copy.
        remoteConfig.fetch(0)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // On failure nothing is activated, so the values already active stay in
                        // use, yet synced and the event still follow.
                        remoteConfig.activateFetched()
                    }

                    // Set, and the values activated, before the event is posted, so a subscriber
                    // reads synced as true and the fetched values.
                    synced = true
                    EventBus.getDefault().post(RemoteConfigSyncedEvent())
                }
    }
}
