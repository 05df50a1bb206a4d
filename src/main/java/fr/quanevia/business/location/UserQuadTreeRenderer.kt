/*
 * Draws users on a Google Map as round profile pictures on a pin background, loaded asynchronously
 * with Glide. Each single item or cluster is first added as a transparent blank marker. Once it is
 * on the map, a new ImageView and IconGenerator are built for it and the picture is loaded into
 * the view. When the picture arrives, the generator draws pin plus picture into a bitmap that
 * replaces the marker icon. A cluster uses its first user's picture, and groups of more than three
 * users are clustered.
 */
package fr.quanevia.business.location

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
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
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.utils.glide.GlideApp
import fr.quanevia.utils.image.glide.GlideCircleTransform

/**
 * The activity is kept for its resources, which give the size and padding of the picture view in
 * generate.
 */
class UserQuadTreeRenderer(private val activity: Activity, map: GoogleMap, mClusterManager: ClusterManager<UserItem>) : DefaultClusterRenderer<UserItem>(FacebookSdk.getApplicationContext(), map, mClusterManager) {
    override fun onBeforeClusterItemRendered(user: UserItem, markerOptions: MarkerOptions) {
        // Invisible empty marker until the picture is loaded
        val iconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        iconGenerator.setBackground(null)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
        // User markers sit at z index 6, above POI markers at 2.
        markerOptions.zIndex(6f)
        markerOptions.alpha(0f)
    }

    override fun onClusterItemRendered(user: UserItem, marker: Marker) {
        // Each marker gets its own generator and image view, so picture loads running at the same
        // time do not draw into each other's views.
        val iconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        val mImageView = generate()
        iconGenerator.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.pin_mom))
        iconGenerator.setContentView(mImageView)
        // This target is built here and handed to Glide in the also block, so its callback runs
        // whenever Glide delivers the picture.
        object : DrawableImageViewTarget(mImageView) {
            // Because of thumbnail 0.1, this callback can run twice, first with the small preview
            // and then with the full picture, and the icon is rebuilt each time.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                super.onResourceReady(resource, transition)
                mImageView.setImageDrawable(resource)
                val icon = iconGenerator.makeIcon()
                // Icons are only swapped on markers that are still visible; an exception thrown
                // during the update is logged, and the marker keeps its previous icon.
                if (marker.isVisible) {
                    try {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                        ViewAnim.appear(marker)
                    } catch (e: Exception) {
                        Log.e("MARKER", "ERROR")
                    }
                }
            }
        }.also {
            GlideApp.with(mImageView.context)
                    .load(user.user.picture)
                    .transform(GlideCircleTransform(mImageView.context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(it)
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<UserItem>, markerOptions: MarkerOptions) {
        val iconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        iconGenerator.setBackground(null)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
        markerOptions.zIndex(6f)
        markerOptions.alpha(0f)
    }

    override fun onClusterRendered(cluster: Cluster<UserItem>, marker: Marker) {
        val iconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        val mImageView = generate()
        iconGenerator.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.pin_mom))
        iconGenerator.setContentView(mImageView)
        object : DrawableImageViewTarget(mImageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                super.onResourceReady(resource, transition)
                mImageView.setImageDrawable(resource)
                val icon = iconGenerator.makeIcon()
                if (marker.isVisible) {
                    try {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                        ViewAnim.appear(marker)
                    } catch (e: Exception) {
                        Log.e("MARKER", "ERROR")
                    }
                }
            }
        }.also {
            // A cluster shows the picture of its first user
            GlideApp.with(mImageView.context)
                    .load(cluster.items.elementAt(0).user.picture)
                    .transform(GlideCircleTransform(mImageView.context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(it)
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<UserItem>): Boolean {
        // Three users stay as separate pins; a fourth merges them into one cluster marker.
        return cluster.size > 3
    }

    private fun generate(): ImageView {
        val imageView = ImageView(QuaneviaApplication.getInstance())
        // getDimension returns pixels as a float and toInt truncates it, giving a square view of
        // that many pixels with the same padding on every side.
        val size = activity.resources.getDimension(R.dimen.map_pin_user).toInt()
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        val padding = activity.resources.getDimension(R.dimen.map_picture_padding).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        return imageView
    }
}
