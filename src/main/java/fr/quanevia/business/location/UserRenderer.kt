/*
 * Draws each user on the map as a round profile picture inside a pin, using the clustering
 * library's renderer hooks. Each marker is first added with an empty, fully transparent icon at
 * z-index 6. Once the marker exists, the matching rendered hook builds a fresh IconGenerator whose
 * content is an ImageView from generate(). It loads the picture into that view with Glide and
 * redraws the marker icon when the image arrives. Clusters use the same pin with their first
 * item's picture, and only groups of three or more are clustered.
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
 * The base renderer gets its context from FacebookSdk.getApplicationContext(); the activity is
 * kept only to read dimensions in generate().
 */
class UserRenderer(private val activity: Activity,
                   map: GoogleMap,
                   mClusterManager: ClusterManager<UserItem>) : DefaultClusterRenderer<UserItem>(FacebookSdk.getApplicationContext(), map, mClusterManager) {

    override fun onBeforeClusterItemRendered(user: UserItem, markerOptions: MarkerOptions) {
        // With no background and no content view, the generator yields a placeholder bitmap, and
        // alpha 0 keeps the marker invisible until the real picture is drawn.
        val mIconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        mIconGenerator.setBackground(null)
        val icon = mIconGenerator.makeIcon()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        markerOptions.zIndex(6f)
        markerOptions.alpha(0f)
    }

    override fun onClusterItemRendered(user: UserItem, marker: Marker) {
        val mIconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        val imageView = generate()
        // The pin drawable is the icon's background and the ImageView is its content, so makeIcon
        // later draws the picture framed by the pin.
        mIconGenerator.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.pin_mom))
        mIconGenerator.setContentView(imageView)

        // GlideCircleTransform crops the picture round. Because of thumbnail(0.1f),
        // onResourceReady may fire first for the low-resolution copy and again for the full image,
        // redrawing the icon each time.
        GlideApp.with(imageView.context).load(user.user.picture)
                .transform(GlideCircleTransform(imageView.context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f).into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        imageView.setImageDrawable(resource)
                        // makeIcon renders the ImageView as it is at this moment, so it has to
                        // follow setImageDrawable.
                        val icon = mIconGenerator.makeIcon()
                        // The marker may have been hidden while the image loaded; only a visible
                        // marker gets the new icon and the ViewAnim.appear call.
                        if (marker.isVisible) {
                            // Any exception from setting the icon or animating is caught and only
                            // logged, with a fixed tag and message.
                            try {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                                ViewAnim.appear(marker)
                            } catch (e: Exception) {
                                Log.e("MARKER", "ERROR")
                            }
                        }

                    }
                })
    }

    override fun onBeforeClusterRendered(cluster: Cluster<UserItem>, markerOptions: MarkerOptions) {
        val mIconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        mIconGenerator.setBackground(null)
        val icon = mIconGenerator.makeIcon()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        markerOptions.zIndex(6f)
        markerOptions.alpha(0f)
    }

    override fun onClusterRendered(cluster: Cluster<UserItem>, marker: Marker) {
        val mIconGenerator = IconGenerator(QuaneviaApplication.getInstance())
        val imageView = generate()
        mIconGenerator.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.pin_mom))
        mIconGenerator.setContentView(imageView)

        // A cluster reaching this hook has at least three items, so elementAt(0) always finds one;
        // it takes whichever item the collection yields first.
        GlideApp.with(imageView.context).load(cluster.items.elementAt(0).user.picture)
                .transform(GlideCircleTransform(imageView.context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f).into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        imageView.setImageDrawable(resource)
                        val icon = mIconGenerator.makeIcon()
                        if (marker.isVisible) {
                            try {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                                ViewAnim.appear(marker)
                            } catch (e: Exception) {
                                Log.e("MARKER", "ERROR")
                            }
                        }

                    }
                })
    }

    override fun shouldRenderAsCluster(cluster: Cluster<UserItem>): Boolean {
        // For example, two nearby users stay as two separate pins, while three become one cluster
        // pin.
        return cluster.size > 2
    }

    private fun generate(): ImageView {
        val imageView = ImageView(QuaneviaApplication.getInstance())
        // getDimension returns pixels as a float, which toInt truncates; the view is square, with
        // equal padding on every side.
        val width = this.activity.resources.getDimension(R.dimen.map_pin_user).toInt()
        val height = width
        imageView.layoutParams = ViewGroup.LayoutParams(width, height)
        val padding = this.activity.resources.getDimension(R.dimen.map_picture_padding).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        return imageView
    }
}
