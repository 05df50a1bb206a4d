/*
 * Sends analytics events to the Facebook App Events SDK through a logger that exists only between
 * activate() and deactivate(), so event() and flush() do nothing outside that window.
 */
package fr.quanevia.analytics.channels

import android.app.Application
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.User

import java.io.Serializable

class ChannelFacebook(
    private val application: Application,
) : Channel {

    private var logger: AppEventsLogger? = null

    override fun activate() {
        // Because of the null check, a repeated call neither creates a second logger nor runs
        // activateApp again.
        if (logger != null) {
            return
        }

        logger = AppEventsLogger.newLogger(application)
        AppEventsLogger.activateApp(application)
    }

    override fun addUserProperty(key: String, value: String) {
        // no op
    }

    override fun deactivate() {
        logger = null
        // Besides dropping the logger, this clears the user data and the user ID that identify()
        // may have stored in the SDK.
        AppEventsLogger.clearUserData()
        AppEventsLogger.clearUserID()
    }

    override fun event(name: String, params: HashMap<String, Any>) {
        logger?.let { logger ->
            val bundle = Bundle().apply {
                params.forEach {
                    // Every param value must be Serializable, or this cast throws
                    // ClassCastException.
                    putSerializable(it.key, it.value as Serializable)
                }
            }
            logger.logEvent(name, bundle)
        }
    }

    override fun flush() {
        logger?.flush()
    }

    override fun identify(user: User, id: String?, tags: Array<String>?, overrideFacebookEvents: Boolean) {
        // This sets static SDK state, so it takes effect even before activate() has run.
        AppEventsLogger.setUserID(user.uid)
    }

    override fun user(user: User?) {
        // no op
    }

    override fun setPersistentUserUserProperties(email: String?, topics: Array<String>?) {
        // no op
    }

    override fun logOut() {
        // no op
    }
}
