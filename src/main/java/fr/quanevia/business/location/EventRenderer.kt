/*
 * Gives every marker on an EventItem clustering map one pin bitmap, made once from the pin_event
 * drawable when the renderer is built. Before each marker is placed, the clustering library has
 * the onBefore hooks set its icon and z-index. Once it is placed, the rendered hooks start the
 * appear animation, for single events and groups alike.
 */
package fr.quanevia.business.location

import android.app.Activity
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.facebook.FacebookSdk
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import fr.quanevia.R
import fr.quanevia.extensions.views.ViewAnim

/**
 * Draws each event, and each cluster of events, as the event pin.
 */
class EventRenderer(activity: Activity, map: GoogleMap, clusterManager: ClusterManager<EventItem>) : DefaultClusterRenderer<EventItem>(FacebookSdk.getApplicationContext(), map, clusterManager) {
    /**
     * Setting a null background leaves only the pin in the bitmap.
     */
    private val icon = IconGenerator(activity).let {
        val pin = ImageView(activity)
        pin.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pin_event))
        it.setBackground(null)
        it.setContentView(pin)
        it.makeIcon()
    }

    override fun onBeforeClusterItemRendered(item: EventItem, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        markerOptions.zIndex(4f)
    }

    override fun onClusterItemRendered(item: EventItem, marker: Marker) {
        ViewAnim.appear(marker)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<EventItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        // A group takes the same z-index as a single event, so neither is raised above the other.
        markerOptions.zIndex(4f)
    }

    override fun onClusterRendered(cluster: Cluster<EventItem>, marker: Marker) {
        ViewAnim.appear(marker)
    }
}
