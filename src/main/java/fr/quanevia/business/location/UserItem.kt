package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import fr.quanevia.models.UserMap

/**
 * Exposes a UserMap to the clustering library; title and snippet are left empty.
 */
class UserItem(val user: UserMap) : ClusterItem {
    override fun getPosition(): LatLng {
        // Position comes from latitude_2 and longitude_2.
        return LatLng(user.latitude_2, user.longitude_2)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }
}
