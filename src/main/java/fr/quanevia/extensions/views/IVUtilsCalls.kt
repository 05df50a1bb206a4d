package fr.quanevia.extensions.views

import android.view.View
import android.widget.ImageView
import fr.quanevia.models.Relative
import fr.quanevia.extensions.views.displayDefaultRelative as displayDefaultRelativeExt
import fr.quanevia.extensions.views.displayMapPlaceIcon as displayMapPlaceIconExt
import fr.quanevia.extensions.views.displayPoiAvatar as displayPoiAvatarExt
import fr.quanevia.extensions.views.displayPoiSquaredAvatar as displayPoiSquaredAvatarExt
import fr.quanevia.extensions.views.displayPrivateRelative as displayPrivateRelativeExt
import fr.quanevia.extensions.views.load as loadExt
import fr.quanevia.extensions.views.loadCenterCrop as loadCenterCropExt
import fr.quanevia.extensions.views.loadCenterCropRoundedCorners as loadCenterCropRoundedCornersExt
import fr.quanevia.extensions.views.loadCircle as loadCircleExt
import fr.quanevia.extensions.views.set as setExt
import fr.quanevia.extensions.views.setMargin as setMarginExt

/**
 * The image helpers of IVUtils.kt in the call form most screens use, IVUtils.load(view, model), from Kotlin and Java alike.
 * Each one is the extension of the same name.
 */
object IVUtils {
    @JvmStatic @JvmOverloads fun set(view: ImageView, drawableId: Int, colorId: Int? = null) = view.setExt(drawableId, colorId)
    @JvmStatic fun <T : Any> load(view: ImageView, o: T?) = view.loadExt(o)
    @JvmStatic fun <T : Any> loadCircle(view: ImageView, o: T?) = view.loadCircleExt(o)
    @JvmStatic fun <T : Any> loadCenterCrop(view: ImageView, o: T?) = view.loadCenterCropExt(o)
    @JvmStatic fun <T : Any> loadCenterCropRoundedCorners(view: ImageView, o: T?, radius: Float) = view.loadCenterCropRoundedCornersExt(o, radius)
    @JvmStatic fun displayDefaultRelative(view: ImageView, relative: Relative) = view.displayDefaultRelativeExt(relative)
    @JvmStatic fun displayPrivateRelative(view: ImageView, relative: Relative) = view.displayPrivateRelativeExt(relative)
    @JvmStatic fun displayPoiAvatar(view: ImageView, type: String) = view.displayPoiAvatarExt(type)
    @JvmStatic fun displayPoiSquaredAvatar(view: ImageView, type: String) = view.displayPoiSquaredAvatarExt(type)
    @JvmStatic fun <T> displayMapPlaceIcon(view: ImageView, obj: T) = view.displayMapPlaceIconExt(obj)
    @JvmStatic fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setMarginExt(left, top, right, bottom)
}
