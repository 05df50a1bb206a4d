package fr.quanevia.extensions

import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.models.POI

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
