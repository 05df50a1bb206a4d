/*
 * Gives every marker on a ClubItem clustering map one pin bitmap, made once when the renderer is
 * built. The clustering library calls the onBefore hooks to fill MarkerOptions before a marker is
 * placed, then the rendered hooks with the placed Marker to start its appear animation. A group of
 * clubs is drawn with no count.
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
 * Draws each club, and each cluster of clubs, as the club pin.
 */
class ClubRenderer(activity: Activity, map: GoogleMap, clusterManager: ClusterManager<ClubItem>) : DefaultClusterRenderer<ClubItem>(FacebookSdk.getApplicationContext(), map, clusterManager) {
    /**
     * The ImageView holds the pin drawable and the generator's background is removed, so the
     * bitmap is the bare pin.
     */
    private val icon = IconGenerator(activity).let {
        val pin = ImageView(activity)
        pin.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pin_forum))
        it.setBackground(null)
        it.setContentView(pin)
        it.makeIcon()
    }

    override fun onBeforeClusterItemRendered(item: ClubItem, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        // Z-index 4 draws these above map markers with a lower z-index.
        markerOptions.zIndex(4f)
    }

    override fun onClusterItemRendered(item: ClubItem, marker: Marker) {
        ViewAnim.appear(marker)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<ClubItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        markerOptions.zIndex(4f)
    }

    override fun onClusterRendered(cluster: Cluster<ClubItem>, marker: Marker) {
        ViewAnim.appear(marker)
    }
}
