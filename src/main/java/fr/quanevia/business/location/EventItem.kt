package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import fr.quanevia.models.Event

/**
 * Cluster item wrapping an event; latitude and longitude must be non-null or getPosition throws.
 */
class EventItem(val event: Event) : ClusterItem {
    override fun getPosition(): LatLng {
        return LatLng(event.latitude!!, event.longitude!!)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getZIndex(): Float? {
        return null
    }

    /**
     * Items are equal by event uuid, so removing an EventItem built anew removes the one on the map.
     */
    override fun equals(other: Any?): Boolean {
        return other is EventItem && other.event.uuid == event.uuid
    }

    override fun hashCode(): Int {
        return event.uuid?.hashCode() ?: 0
    }
}
