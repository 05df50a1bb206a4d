package fr.quanevia.extensions

import com.google.maps.android.clustering.Cluster
import fr.quanevia.business.location.POIItem
import fr.quanevia.models.POI

/** The place a cluster of places is drawn as: the first one with unread reviews, else its first one. */
fun Cluster<POIItem>.getPOI(): POI =
    (items.firstOrNull { (it.poi.unreads ?: 0) > 0 } ?: items.first()).poi
