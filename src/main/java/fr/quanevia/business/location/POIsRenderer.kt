/*
 * Draws points of interest on a Google Map through the clustering library, using one reusable icon
 * per category: shop, health, activity and food, with any other type falling to food. For single
 * items and for clusters, the before-render hook calls generate. generate first sets the unread
 * badge in that category's inflated layout, then has the category's IconGenerator draw the layout
 * into a bitmap. That bitmap is stored in the shared icon field and set on the marker options.
 * Once a marker is on the map it is passed to ViewAnim.appear, and groups of more than five items
 * are drawn as clusters.
 */
package fr.quanevia.business.location

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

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
import fr.quanevia.QuaneviaApplication
import fr.quanevia.extensions.getPOI
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.POI

/**
 * The GoogleMap and ClusterManager go to the library base class along with the Facebook SDK
 * application context; the activity is only used to inflate the four layouts in init.
 */
class POIsRenderer(activity: Activity, map: GoogleMap, mClusterManager: ClusterManager<POIItem>) : DefaultClusterRenderer<POIItem>(FacebookSdk.getApplicationContext(), map, mClusterManager) {
    private val iconGeneratorShop = IconGenerator(QuaneviaApplication.getInstance())
    /**
     * Each layout is inflated once and reused for every marker of its category, so its badge state
     * carries over from one call to the next until unread sets it again.
     */
    private val layoutShop: FrameLayout
    private val iconGeneratorHealth: IconGenerator
    private val layoutHealth: FrameLayout
    private val iconGeneratorActivity: IconGenerator
    private val layoutActivity: FrameLayout
    private val iconGeneratorFood: IconGenerator
    private val layoutFood: FrameLayout
    private val unreadShop: ImageView
    private val unreadHealth: ImageView
    private val unreadActivity: ImageView
    private val unreadFood: ImageView
    override fun onBeforeClusterItemRendered(poi: POIItem, markerOptions: MarkerOptions) {
        icon = generate(poi.poi)
        // generate has just assigned icon on the line above, so the non-null assertion reads the
        // bitmap that was built for this item.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon!!))
        // POI markers sit at z index 2, below user markers at 6.
        markerOptions.zIndex(2f)
    }

    override fun onClusterItemRendered(item: POIItem, marker: Marker) {
        ViewAnim.appear(marker)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<POIItem>, options: MarkerOptions) {
        // A cluster gets the icon and badge of the single POI that getPOI returns; it shows no
        // item count.
        val poi = cluster.getPOI()
        icon = generate(poi)
        options.icon(BitmapDescriptorFactory.fromBitmap(icon!!))
        options.zIndex(2f)
    }

    private var icon: Bitmap? = null


    // Shows or hides the unread badge on the icon of the POI's category
    private fun unread(poi: POI) {
        // A null or zero unreads count hides the badge; for example, unreads 3 on a health POI
        // makes unreadHealth visible.
        if (poi.unreads != null && poi.unreads!! > 0) {
            if (poi.type == POI.SHOP) {
                unreadShop.visibility = View.VISIBLE
            } else if (poi.type == POI.HEALTH) {
                unreadHealth.visibility = View.VISIBLE
            } else if (poi.type == POI.ACTIVITY) {
                unreadActivity.visibility = View.VISIBLE
            } else {
                unreadFood.visibility = View.VISIBLE
            }
        } else {
            // This branch is needed because the layouts are shared: without it, a badge shown for
            // one POI would stay on the next POI of the same category.
            if (poi.type == POI.SHOP) {
                unreadShop.visibility = View.GONE
            } else if (poi.type == POI.HEALTH) {
                unreadHealth.visibility = View.GONE
            } else if (poi.type == POI.ACTIVITY) {
                unreadActivity.visibility = View.GONE
            } else {
                unreadFood.visibility = View.GONE
            }
        }
    }

    private fun generate(poi: POI): Bitmap {
        // The badge must be set before makeIcon, which draws the layout exactly as it is at that
        // moment.
        unread(poi)
        return if (poi.type == POI.SHOP) {
            iconGeneratorShop.makeIcon()
        } else if (poi.type == POI.HEALTH) {
            iconGeneratorHealth.makeIcon()
        } else if (poi.type == POI.ACTIVITY) {
            iconGeneratorActivity.makeIcon()
        } else {
            iconGeneratorFood.makeIcon()
        }
    }

    override fun onClusterRendered(cluster: Cluster<POIItem>, marker: Marker) {
        ViewAnim.appear(marker)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<POIItem>): Boolean {
        // Five items stay as separate markers; six or more become one cluster marker.
        return cluster.size > 5
    }

    init {
        layoutShop = activity.layoutInflater.inflate(R.layout.view_map_poi_shop, null) as FrameLayout
        iconGeneratorHealth = IconGenerator(QuaneviaApplication.getInstance())
        layoutHealth = activity.layoutInflater.inflate(R.layout.view_map_poi_health, null) as FrameLayout
        iconGeneratorActivity = IconGenerator(QuaneviaApplication.getInstance())
        layoutActivity = activity.layoutInflater.inflate(R.layout.view_map_poi_activity, null) as FrameLayout
        iconGeneratorFood = IconGenerator(QuaneviaApplication.getInstance())
        layoutFood = activity.layoutInflater.inflate(R.layout.view_map_poi_food, null) as FrameLayout
        unreadShop = layoutShop.findViewById(R.id.view_map_poi_shop_unread)
        // A null background removes the IconGenerator's default bubble, so only the inflated
        // layout is drawn.
        iconGeneratorShop.setBackground(null)
        iconGeneratorShop.setContentView(layoutShop)
        unreadHealth = layoutHealth.findViewById(R.id.view_map_poi_medical_unread)
        iconGeneratorHealth.setBackground(null)
        iconGeneratorHealth.setContentView(layoutHealth)
        unreadActivity = layoutActivity.findViewById(R.id.view_map_poi_activity_unread)
        iconGeneratorActivity.setBackground(null)
        iconGeneratorActivity.setContentView(layoutActivity)
        unreadFood = layoutFood.findViewById(R.id.view_map_poi_food_unread)
        iconGeneratorFood.setBackground(null)
        iconGeneratorFood.setContentView(layoutFood)
    }
}
