/*
 * Wraps a UserMap as a clustering item whose map position comes from the user; title and snippet
 * are empty, and a null z index leaves stacking to the marker options.
 */
package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import fr.quanevia.models.UserMap

class UserItem(val user: UserMap) : ClusterItem {
    override fun getPosition(): LatLng {
        // Position is the home position when known, else the current one.
        return LatLng(user.homeOrLatitude(), user.homeOrLongitude())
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
}
