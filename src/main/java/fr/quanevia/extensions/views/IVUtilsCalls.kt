/*
 * Forwards each image call to the top-level extension of the same name, through its Ext alias
 * rather than the object's own member. The view becomes the receiver and the other arguments pass
 * unchanged, so every result and every null case belongs to the extension. @JvmStatic and
 * @JvmOverloads only shape how Java sees the calls.
 */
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
    /**
     * A null model is forwarded as is, since T : Any bounds only the non-null type.
     */
    @JvmStatic fun <T : Any> load(view: ImageView, model: T?) = view.loadExt(model)
    @JvmStatic fun <T : Any> loadCircle(view: ImageView, model: T?) = view.loadCircleExt(model)
    @JvmStatic fun <T : Any> loadCenterCrop(view: ImageView, model: T?) = view.loadCenterCropExt(model)
    @JvmStatic fun <T : Any> loadCenterCropRoundedCorners(view: ImageView, model: T?, radius: Float) = view.loadCenterCropRoundedCornersExt(model, radius)
    @JvmStatic fun displayDefaultRelative(view: ImageView, relative: Relative) = view.displayDefaultRelativeExt(relative)
    @JvmStatic fun displayPrivateRelative(view: ImageView, relative: Relative) = view.displayPrivateRelativeExt(relative)
    @JvmStatic fun displayPoiAvatar(view: ImageView, type: String) = view.displayPoiAvatarExt(type)
    @JvmStatic fun displayPoiSquaredAvatar(view: ImageView, type: String) = view.displayPoiSquaredAvatarExt(type)
    @JvmStatic fun <T> displayMapPlaceIcon(view: ImageView, place: T) = view.displayMapPlaceIconExt(place)
    /**
     * Takes any View, not only an ImageView; the four margins go through in left, top, right,
     * bottom order.
     */
    @JvmStatic fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setMarginExt(left, top, right, bottom)
}
