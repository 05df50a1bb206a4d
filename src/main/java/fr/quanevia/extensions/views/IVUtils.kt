/*
 * Extension functions that put images into ImageViews and adjust view margins. The four loader
 * functions share one shape: return early if the view's context is a destroyed BaseActivity, then
 * build a Glide request with cross-fade and full disk caching, and silently swallow any exception.
 * The display and icon helpers choose a drawable from a Relative's kind and gender, a POI type
 * string, a place's runtime class or a PostRelative's age, then pass it to one of those loaders.
 * The exceptions are set() and displayPoiSquaredAvatar, which set the drawable directly without
 * Glide.
 */
package fr.quanevia.extensions.views

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.models.Club
import fr.quanevia.models.Event
import fr.quanevia.models.POI
import fr.quanevia.models.PostRelative
import fr.quanevia.models.Relative
import fr.quanevia.models.UserMap
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.glide.GlideApp
import fr.quanevia.utils.image.glide.GlideCircleTransform

import java.util.Calendar

/**
 * Applies the drawable and, when colorId is given, tints it with SRC_IN so the colour replaces the
 * drawable's own colours inside its shape; any exception from resource lookup is dropped with no
 * signal to the caller.
 */
fun ImageView.set(drawableId: Int, colorId: Int? = null){
    if (context is BaseActivity && (context as BaseActivity).isDestroyed) return

    try {
        this.setImageDrawable(ContextCompat.getDrawable(this.context, drawableId))
        if(colorId != null){
            this.setColorFilter(ContextCompat.getColor(this.context, colorId), PorterDuff.Mode.SRC_IN)
        }
    }catch (e: Exception){
    }
}

/**
 * Starting a Glide request on a destroyed activity's context is avoided by this early return;
 * contexts that are not BaseActivity always go on to the load.
 */
fun <T : Any> ImageView.load(model: T?){
    if (context is BaseActivity && (context as BaseActivity).isDestroyed) return
    try {
        GlideApp.with(this.context)
                .load(model)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this)
    }catch (e: Exception){
    }
}

/**
 * Uses Glide directly with GlideCircleTransform rather than GlideApp, so the image is cropped to a
 * circle after decoding and cached under that transformation.
 */
fun <T : Any> ImageView.loadCircle(model: T?) {
    if (context is BaseActivity && (context as BaseActivity).isDestroyed) return
    try {
        Glide.with(this.context)
                .load(model)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GlideCircleTransform(this.context))
                .into(this)
    }catch (e: Exception){
    }
}

fun <T : Any> ImageView.loadCenterCrop(model: T?){
    if (context is BaseActivity && (context as BaseActivity).isDestroyed) return
    try {
        GlideApp.with(this.context)
                .load(model)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(this)
    }catch (e: Exception){
    }
}

/**
 * radius is passed through GeneralUtils.convertDpToPx and truncated with toInt(); the vararg
 * transform applies CenterCrop first and RoundedCorners second, so corners are rounded on the
 * already cropped bitmap.
 */
fun <T : Any> ImageView.loadCenterCropRoundedCorners(model: T?, radius: Float){
    if (context is BaseActivity && (context as BaseActivity).isDestroyed) return
    try {
        GlideApp.with(this.context)
            .load(model)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .transform(CenterCrop(), RoundedCorners(GeneralUtils.convertDpToPx(radius).toInt()))
            .into(this)
    }catch (e: Exception){
    }
}

/**
 * Any kind other than the four handled leaves the view unchanged, since the when has no else
 * branch.
 */
fun ImageView.displayDefaultRelative(relative: Relative) {
    when {
        relative.kind == Relative.KIND_CHILD -> {
            if (relative.isBoy()) {
                loadCenterCropRoundedCorners(R.drawable.placeholder_baby_boy, context.resources.getDimension(R.dimen.bubble_image_radius))
            } else {
                loadCenterCropRoundedCorners(R.drawable.placeholder_baby_girl, context.resources.getDimension(R.dimen.bubble_image_radius))
            }
        }
        // Unborn tests isGirl while the other kinds test isBoy, so a relative that is neither maps
        // to pregnant_boy here but to the girl or female placeholder in the other branches.
        relative.kind == Relative.KIND_UNBORN -> {
            if (relative.isGirl()) {
                loadCenterCropRoundedCorners(R.drawable.placeholder_pregnant_girl,context.resources.getDimension(R.dimen.bubble_image_radius))
            } else {
                loadCenterCropRoundedCorners(R.drawable.placeholder_pregnant_boy, context.resources.getDimension(R.dimen.bubble_image_radius))
            }
        }
        relative.kind == Relative.KIND_PARTNER -> {
            if (relative.isBoy()) {
                loadCenterCropRoundedCorners(R.drawable.placeholder_spouse_boy, context.resources.getDimension(R.dimen.bubble_image_radius))
            } else {
                loadCenterCropRoundedCorners(R.drawable.placeholder_spouse_girl, context.resources.getDimension(R.dimen.bubble_image_radius))
            }
        }
        relative.kind == Relative.KIND_PET -> {
            if (relative.isBoy()) {
                loadCenterCropRoundedCorners(R.drawable.placeholder_animal_male, context.resources.getDimension(R.dimen.bubble_image_radius))
            } else {
                loadCenterCropRoundedCorners(R.drawable.placeholder_animal_female, context.resources.getDimension(R.dimen.bubble_image_radius))
            }
        }
    }
}

fun ImageView.displayPrivateRelative(relative: Relative) {
    if (relative.isBoy()) {
        loadCenterCropRoundedCorners(R.drawable.padlock_blue,context.resources.getDimension(R.dimen.bubble_image_radius))
    } else {
        loadCenterCropRoundedCorners(R.drawable.padlock_pink, context.resources.getDimension(R.dimen.bubble_image_radius))
    }
}

/**
 * Any type not listed, FOOD included, falls to the food and drink avatar.
 */
fun ImageView.displayPoiAvatar(type: String) {
    when (type) {
        POI.SHOP -> {
            loadCircle(R.drawable.avatar_shopping)
        }
        POI.ACTIVITY -> {
            loadCircle(R.drawable.avatar_leisure)
        }
        POI.HEALTH -> {
            loadCircle(R.drawable.avatar_health)
        }
        else -> {
            loadCircle(R.drawable.avatar_food_drink)
        }
    }
}

/**
 * Sets the resource synchronously with no Glide and no destroyed-activity check.
 */
fun ImageView.displayPoiSquaredAvatar(type: String) {
    when (type) {
        POI.SHOP -> {
            setImageResource(R.drawable.shop)
        }
        POI.ACTIVITY -> {
            setImageResource(R.drawable.loisir)
        }
        POI.HEALTH -> {
            setImageResource(R.drawable.medical)
        }
        else -> {
            setImageResource(R.drawable.food)
        }
    }
}

fun <T> ImageView.displayMapPlaceIcon(place: T) {
     when (place) {
         is POI -> {
             // A POI with a null type throws here, outside any try; a type outside the four
             // constants leaves the view unchanged, as does a place of any other class.
             when (place.type!!) {
                 POI.SHOP -> {
                     load(R.drawable.pin_shopping)
                 }
                 POI.ACTIVITY -> {
                     load(R.drawable.pin_leisure)
                 }
                 POI.HEALTH -> {
                     load(R.drawable.pin_health)
                 }
                 POI.FOOD -> {
                     load(R.drawable.pin_food_drink)
                 }
             }
         }
         is Event -> {
             load(R.drawable.pin_event)
         }
         is Club -> {
             load(R.drawable.pin_forum)
         }
         is UserMap -> {
             load(R.drawable.pin_home)
         }
     }
}

fun ImageView.setRelativeIcon(relative: PostRelative) {
    // The cutoff is now minus 18 calendar months, divided to seconds below to match birthdate.
    val eighteenMonthsAgo = Calendar.getInstance()
    eighteenMonthsAgo.add(Calendar.MONTH, -18)
    if (relative.kind == "unborn") {
        load(R.drawable.icn_pregnant)
    }else {
        // birthdate is in seconds; younger than 18 months counts as a baby
        if(relative.birthdate!! > eighteenMonthsAgo.timeInMillis/1000){
            // Only the exact string female selects the girl icons; null or any other gender gets
            // the boy icons.
            if(relative.gender == "female") {
                load(R.drawable.icn_child_baby_girl)
            }else{
                load(R.drawable.icn_child_baby_boy)
            }
        }else{
            if(relative.gender == "female") {
                load(R.drawable.icn_child_girl)
            }else{
                load(R.drawable.icn_child_boy)
            }
        }
    }
}

/**
 * Values go straight to setMargins as pixels; if the params are not MarginLayoutParams nothing
 * happens. requestLayout is needed because editing the params object in place does not trigger a
 * new layout.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.setMargins(left, top, right, bottom)
        this.requestLayout()
    }
}
