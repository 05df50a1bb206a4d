/*
 * Forwards each animation call to the top-level extension of the same name through its Ext alias,
 * with the view or marker as the receiver. Every argument is passed explicitly, so a Kotlin caller
 * that leaves one out gets this object's default, not whatever default the extension declares.
 * @JvmOverloads gives Java one overload per trailing defaulted parameter, so Java can drop
 * arguments only from the right: show(view), show(view, adapter), show(view, adapter, delay) and
 * the full call.
 */
package fr.quanevia.extensions.views

import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.gms.maps.model.Marker
import fr.quanevia.extensions.views.animLeftIn as animLeftInExt
import fr.quanevia.extensions.views.animRightOut as animRightOutExt
import fr.quanevia.extensions.views.appear as appearExt
import fr.quanevia.extensions.views.fadeIn as fadeInExt
import fr.quanevia.extensions.views.hide as hideExt
import fr.quanevia.extensions.views.hideAll as hideAllExt
import fr.quanevia.extensions.views.hideAsBottomSheet as hideAsBottomSheetExt
import fr.quanevia.extensions.views.hideAsRightMenu as hideAsRightMenuExt
import fr.quanevia.extensions.views.show as showExt
import fr.quanevia.extensions.views.showAsBottomSheet as showAsBottomSheetExt
import fr.quanevia.extensions.views.showAsRightMenu as showAsRightMenuExt
import fr.quanevia.extensions.views.showWithoutBounce as showWithoutBounceExt
import fr.quanevia.extensions.views.widenDown as widenDownExt
import fr.quanevia.extensions.views.widenUp as widenUpExt

/**
 * The animations of ViewAnim.kt in the call form the older screens use, ViewAnim.show(view, ...), from Kotlin and
 * Java alike. Each one is the extension of the same name.
 */
object ViewAnim {
    @JvmStatic @JvmOverloads fun show(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0, fromRight: Boolean = false) = view.showExt(adapter, delay, fromRight)
    @JvmStatic @JvmOverloads fun hide(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0, fromRight: Boolean = false) = view.hideExt(adapter, delay, fromRight)
    /**
     * The defaults are 300 for duration and 0f for startScale. To set startScale from Java, the
     * caller must also give adapter, delay and duration.
     */
    @JvmStatic @JvmOverloads fun showWithoutBounce(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0, duration: Long = 300, startScale: Float = 0f) = view.showWithoutBounceExt(adapter, delay, duration, startScale)
    /**
     * Has no defaults and takes a vararg: the spread operator passes the caller's extra views on
     * to the extension unchanged, and Java calls it as hideAll(view, adapter, v1, v2).
     */
    @JvmStatic fun hideAll(view: View, adapter: AnimatorListenerAdapter?, vararg views: View) = view.hideAllExt(adapter, *views)
    @JvmStatic @JvmOverloads fun fadeIn(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0, duration: Long = 1000) = view.fadeInExt(adapter, delay, duration)
    @JvmStatic @JvmOverloads fun hideAsBottomSheet(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0) = view.hideAsBottomSheetExt(adapter, delay)
    @JvmStatic @JvmOverloads fun showAsBottomSheet(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0) = view.showAsBottomSheetExt(adapter, delay)
    /**
     * Acts on a map Marker instead of a View and takes no options.
     */
    @JvmStatic fun appear(marker: Marker) = marker.appearExt()
    @JvmStatic @JvmOverloads fun animLeftIn(view: View, adapter: AnimatorListenerAdapter? = null, duration: Long = 200) = view.animLeftInExt(adapter, duration)
    @JvmStatic @JvmOverloads fun animRightOut(view: View, adapter: AnimatorListenerAdapter? = null, duration: Long = 200) = view.animRightOutExt(adapter, duration)
    /**
     * Neither adapter nor diff has a default here, so the only shorter Java overload drops delay:
     * hideAsRightMenu(view, adapter, diff).
     */
    @JvmStatic @JvmOverloads fun hideAsRightMenu(view: View, adapter: AnimatorListenerAdapter?, diff: Float, delay: Long = 0) = view.hideAsRightMenuExt(adapter, diff, delay)
    @JvmStatic @JvmOverloads fun showAsRightMenu(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0) = view.showAsRightMenuExt(adapter, delay)
    @JvmStatic @JvmOverloads fun widenUp(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0) = view.widenUpExt(adapter, delay)
    @JvmStatic @JvmOverloads fun widenDown(view: View, adapter: AnimatorListenerAdapter? = null, delay: Long = 0) = view.widenDownExt(adapter, delay)
}
