/*
 * Sends one analytics event through the Koin-provided Analytics as soon as a Tracker is built.
 * With force off, the event is dropped for a signed-in user whose account is more than 30 days
 * old.
 */
package fr.quanevia.analytics

import account.AccountManager
import fr.quanevia.common.data.model.response.User
import java.util.Calendar
import java.util.HashMap

@Suppress("detekt:LongMethod")
open class Tracker @JvmOverloads constructor(eventName: String, params: HashMap<String, Any> = hashMapOf(), force: Boolean = true) {

    // The properties as the newer trackers pass them: a key whose value is null is left out.
    constructor(eventName: String, trackProperties: Map<String, Any?>) :
        this(eventName, HashMap<String, Any>().apply { trackProperties.forEach { (k, v) -> if (v != null) put(k, v) } })

    init {
        fun trackEvent() = AnalyticsInjector().value.event(eventName, params)

        val user: User? = AccountInjector().value.currentUser
        var tooOld = false
        // With no user or no creation time the event is always sent, and force true skips the age
        // check.
        if (!force && user != null) {
            val createdAt = user.createdAt
            if (createdAt != null) {
                // createdAt is compared in seconds, so the clock's milliseconds are divided down.
                val now = Calendar.getInstance().timeInMillis / 1000
                val fewDaysAgo = createdAt + 2592000 // 30 days in seconds
                // Example: createdAt 1,000,000 gives a limit of 3,592,000; at now 3,600,000 the
                // limit has passed and nothing is sent.
                tooOld = fewDaysAgo < now
            }
        }
        if (!tooOld) trackEvent()
    }
}
