package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import fr.quanevia.models.Club

/**
 * Cluster item wrapping a club; latitude and longitude must be non-null or getPosition throws.
 */
class ClubItem(val club: Club) : ClusterItem {
    override fun getPosition(): LatLng {
        return LatLng(club.latitude!!, club.longitude!!)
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
     * Items are equal by club uuid, so removing a ClubItem built anew removes the one on the map.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClubItem && other.club.uuid == club.uuid
    }

    override fun hashCode(): Int {
        return club.uuid?.hashCode() ?: 0
    }
}
