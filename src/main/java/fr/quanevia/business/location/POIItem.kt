package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import fr.quanevia.models.POI

/**
 * Cluster item wrapping a POI; latitude and longitude must be non-null or getPosition throws.
 */
class POIItem(val poi: POI) : ClusterItem {
    override fun getPosition(): LatLng {
        return LatLng(poi.latitude!!, poi.longitude!!)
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
     * Items are equal by POI uuid, so a refetched POI matches its existing marker. hashCode is
     * overridden to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is POIItem && other.poi.uuid == poi.uuid
    }

    override fun hashCode(): Int {
        return poi.uuid?.hashCode() ?: 0
    }
}
