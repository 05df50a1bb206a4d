/*
 * Serializable holder around an optional Event, exposing its display fields and switching
 * membership level on subscribe or unsubscribe.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.models.Event

import java.io.Serializable
import java.util.Date

class EventModel : Serializable {
    var event: Event? = null

    fun getName(): String? {
        return if (event != null) {
            event!!.name
        } else null
    }

    fun getPictureUrl(): String? {
        return if (event != null) {
            event!!.picture
        } else null
    }

    fun subscribe() {
        event?.level = Event.MEMBER_LEVEL
    }

    fun unsubscribe() {
        event?.level = Event.NOT_MEMBER_LEVEL
    }

    fun getCreatorName(): String? {
        return event?.creatorName
    }

    /**
     * happensAt is taken as seconds and scaled to Date's milliseconds, so 60 gives 60000; throws
     * if event or happensAt is null.
     */
    fun getHappensAt(): Date {
        return Date(event!!.happensAt!! * 1000)
    }

    fun getCity(): String {
        return event!!.city!!
    }
}
