/*
 * Extension helpers that check sign-up strings and fill TextViews for post counts, map colors and
 * a map place panel. The file-level JvmName lets Java callers reach them as static methods of
 * StringUtils. The functions share no state. The three place initializers pick their content by
 * the runtime type of the place, and each leaves the view untouched for a place of any other type.
 */
@file:JvmName("StringUtils")

package fr.quanevia.extensions.views

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import fr.quanevia.R
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Club
import fr.quanevia.models.Event
import fr.quanevia.models.MapObject
import fr.quanevia.models.POI
import fr.quanevia.models.UserMap
import fr.quanevia.utils.Constants

fun String.isValidEmail(): Boolean {
    // Empty input is rejected before the regex runs; otherwise the whole string must match
    // Constants.EMAIL_ADDRESS_REGEX, not just part of it.
    return isNotEmpty() && Constants.EMAIL_ADDRESS_REGEX.matcher(this).matches()
}

fun String.isValidPassword(): Boolean {
    // Only a minimum length is required, with no character rules: 'abc123' passes and 'abc12'
    // fails.
    return isNotEmpty() && length >= 6
}

fun String.isValidUsername(): Boolean {
    return isNotEmpty()
}

fun String.asUserName(): String {
    // Empty stays empty so no lone '@' is shown, while 'user' becomes '@user'.
    return if (isEmpty()) "" else "@$this"
}

fun TextView.formatLoves(count: Int?) {
    text = when (count) {
        // A null count is shown as zero with the zero plural form; otherwise count both selects
        // the plural form and fills the format argument.
        null -> context.resources.getQuantityString(R.plurals.post_loves, 0, 0)
        else -> context.resources.getQuantityString(R.plurals.post_loves, count, count)
    }
}

fun TextView.formatReviews(count: Int?) {
    text = when (count) {
        null -> context.resources.getQuantityString(R.plurals.reviews, 0, 0)
        else -> context.resources.getQuantityString(R.plurals.reviews, count, count)
    }
}

fun TextView.colorAsPoi(poi: POI) {
    when (poi.type) {
        POI.SHOP -> {
            setTextColor(ContextCompat.getColor(context, R.color.map_shop))
        }
        POI.ACTIVITY -> {
            setTextColor(ContextCompat.getColor(context, R.color.map_activity))
        }
        POI.HEALTH -> {
            setTextColor(ContextCompat.getColor(context, R.color.map_health))
        }
        else -> {
            // Any type other than shop, activity or health, including unknown values, falls back
            // to the food color.
            setTextColor(ContextCompat.getColor(context, R.color.map_food))
        }
    }
}

fun formatUnread(unread: Int): String {
    // Caps the badge text at three characters: 100 gives '99+' and 99 gives '99', while zero and
    // negative values pass through as plain digits.
    return if (unread > 99)
        "99+"
    else
        unread.toString()
}

fun TextView.initMapPlaceTitle(place: Any) {
    when (place) {
        is POI -> text = resources.getString(R.string.map_place_poi)
        is Event -> text = resources.getString(R.string.map_place_event)
        is Club -> text = resources.getString(R.string.map_place_forum)
        is UserMap -> text = resources.getString(R.string.location_map_place_home_title)
    }
}

fun TextView.initMapPlaceCta(place: Any) {
    when (place) {
        is POI -> {
            // Background and label are set together for each kind, so a reused view switches both
            // at once.
            background = ContextCompat.getDrawable(context, R.drawable.map_poi_cta_background)
            text = resources.getString(R.string.map_place_poi_cta)
        }
        is Event -> {
            background = ContextCompat.getDrawable(context, R.drawable.map_event_cta_background)
            text = resources.getString(R.string.map_place_event_cta)
        }
        is Club -> {
            background = ContextCompat.getDrawable(context, R.drawable.map_forum_cta_background)
            text = resources.getString(R.string.map_place_forum_cta)
        }
        is UserMap -> {
            background = ContextCompat.getDrawable(context, R.drawable.map_me_cta_background)
            text = resources.getString(R.string.location_map_place_home_cta)
        }
    }
}

fun TextView.initMapPlaceRemove(place: Any) {
    when (place) {
        is POI -> visibility = View.GONE
        is Event -> visibility = View.GONE
        is Club -> visibility = View.GONE
        is UserMap -> {
            // The remove action only makes sense once a home location is set
            if (DaoUser.getMe().homeLat != null) {
                // Only homeLat decides whether a home exists, and the label is set only in this
                // branch, so a hidden view keeps whatever text it had before.
                visibility = View.VISIBLE
                text = resources.getString(R.string.location_map_place_home_remove)
            } else {
                visibility = View.GONE
            }
        }
    }
}
