package fr.quanevia.analytics.channels

import android.app.Application
import android.content.Context
import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.User
import java.util.UUID

/**
 * The product-analytics channel. Its device id (sent to the backend as Amplitude-Device-Id) is made
 * once and kept on the device. No Amplitude SDK is in the app, so while active the channel keeps the
 * user's id and properties and the events it is given; while inactive it keeps nothing.
 */
class ChannelAmplitude(private val context: Application) : Channel {

    private var active = false
    private var userId: String? = null
    private val userProperties = LinkedHashMap<String, Any?>()
    private val sentEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

    val deviceId: String
        get() {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return prefs.getString(DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_ID, it).apply() }
        }

    val isActive: Boolean get() = active

    /** The events sent while the channel was active, oldest first. */
    val events: List<Pair<String, Map<String, Any?>>> get() = sentEvents.toList()

    override fun activate() {
        active = true
    }

    override fun deactivate() {
        active = false
        sentEvents.clear()
    }

    override fun event(eventName: String, propertiesMap: HashMap<String, Any>) {
        if (active) sentEvents.add(eventName to HashMap(propertiesMap))
    }

    override fun user(user: User?) {
        if (active && user != null) userId = user.uid
    }

    override fun identify(user: User, userId: String?, traits: Array<String>?, isNewUser: Boolean) {
        user(user)
    }

    override fun addUserProperty(property: String, value: String) {
        if (active) userProperties[property] = value
    }

    fun addUserProperty(property: String, values: List<String>) {
        if (active) userProperties[property] = values.toList()
    }

    override fun setPersistentUserUserProperties(property: String?, values: Array<String>?) {
        if (active) {
            userProperties["persistent_user_id"] = property
            userProperties["persistent_user_ids"] = values?.toList()
        }
    }

    override fun logOut() {
        userId = null
        userProperties.clear()
    }

    override fun flush() = Unit

    companion object {
        private const val PREFS = "analytics_amplitude"
        private const val DEVICE_ID = "device_id"

        /** The "from" of a tracked action as sent to this channel: the source's own name, or "unknown". */
        @JvmStatic
        fun fromToAmplitudeTracking(from: String?): String = from ?: "unknown"
    }
}
