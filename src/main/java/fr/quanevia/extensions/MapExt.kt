package fr.quanevia.extensions

import android.location.Address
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
}
