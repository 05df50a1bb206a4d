package fr.quanevia.extensions

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.location.ClubItem
import fr.quanevia.business.location.EventItem
import fr.quanevia.business.location.POIItem
import fr.quanevia.models.POI
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToInt

/** Map helpers of the older screens: an address as one line, a distance (in km, as the API gives it) as text. */
object MapExt {

    /** The address lines joined into one, or the locality when the geocoder gave no line. */
    @JvmStatic
    fun getAddress(address: Address): String =
        if (address.maxAddressLineIndex < 0) address.locality ?: ""
        else (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }

    /** Under 1 km in metres ("350 m"), else in km with one decimal ("2.4 km"); nothing when unknown. */
    @JvmStatic
    fun toDistance(km: Double?): String = when {
        km == null -> ""
        km < 1 -> "${(km * 1000).roundToInt()} m"
        else -> String.format(Locale.getDefault(), "%.1f km", km)
    }

    /** The address the geocoder gives for a point of the map, or null when it gives none (or is unreachable). */
    @JvmStatic
    fun address(latLng: LatLng): Address? = try {
        Geocoder(QuaneviaApplication.getInstance(), Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
    } catch (e: IOException) {
        null
    }

    /** The event a tapped cluster of events stands for: its first one. */
    @JvmStatic
    fun getEventItem(cluster: Cluster<EventItem>): EventItem = cluster.items.first()

    /** The club a tapped cluster of clubs stands for: its first one. */
    @JvmStatic
    fun getClubItem(cluster: Cluster<ClubItem>): ClubItem = cluster.items.first()
}

/**
 * The name of a place's kind (POI.SHOP, ACTIVITY, HEALTH, FOOD) as a place's card in the local feed shows it; another
 * kind reads as food, as its avatar does (displayPoiSquaredAvatar).
 */
fun MapExt.toPOI(type: String?): String = QuaneviaApplication.getInstance().getString(
    when (type) {
        POI.SHOP -> R.string.poi_type_shop
        POI.ACTIVITY -> R.string.poi_type_activity
        POI.HEALTH -> R.string.poi_type_health
        else -> R.string.poi_type_food
    }
)

/** The place a cluster of places is drawn as: the first one with unread reviews, else its first one. */
fun Cluster<POIItem>.getPOI(): POI =
    (items.firstOrNull { (it.poi.unreads ?: 0) > 0 } ?: items.first()).poi
