package fr.quanevia.extensions.views

import android.widget.TextView
import fr.quanevia.models.MapObject
import fr.quanevia.models.POI
import fr.quanevia.extensions.views.asUserName as asUserNameExt
import fr.quanevia.extensions.views.colorAsPoi as colorAsPoiExt
import fr.quanevia.extensions.views.formatLoves as formatLovesExt
import fr.quanevia.extensions.views.formatReviews as formatReviewsExt
import fr.quanevia.extensions.views.formatUnread as formatUnreadExt
import fr.quanevia.extensions.views.initMapPlaceCta as initMapPlaceCtaExt
import fr.quanevia.extensions.views.initMapPlaceRemove as initMapPlaceRemoveExt
import fr.quanevia.extensions.views.initMapPlaceTitle as initMapPlaceTitleExt
import fr.quanevia.extensions.views.isValidEmail as isValidEmailExt
import fr.quanevia.extensions.views.isValidPassword as isValidPasswordExt
import fr.quanevia.extensions.views.isValidUsername as isValidUsernameExt

/**
 * The text helpers of StringUtils.kt in the call form the older screens use, StringUtils.isValidEmail(s), from Kotlin
 * and Java alike. Each one is the extension (or function) of the same name.
 */
object StringUtils {
    @JvmStatic fun isValidEmail(s: String) = s.isValidEmailExt()
    @JvmStatic fun isValidPassword(s: String) = s.isValidPasswordExt()
    @JvmStatic fun isValidUsername(s: String) = s.isValidUsernameExt()
    @JvmStatic fun asUserName(s: String) = s.asUserNameExt()
    @JvmStatic fun formatLoves(view: TextView, count: Int?) = view.formatLovesExt(count)
    @JvmStatic fun formatReviews(view: TextView, count: Int?) = view.formatReviewsExt(count)
    @JvmStatic fun colorAsPoi(view: TextView, poi: POI) = view.colorAsPoiExt(poi)
    @JvmStatic fun formatUnread(unread: Int) = formatUnreadExt(unread)
    @JvmStatic fun initMapPlaceTitle(view: TextView, obj: MapObject) = view.initMapPlaceTitleExt(obj)
    @JvmStatic fun initMapPlaceCta(view: TextView, obj: MapObject) = view.initMapPlaceCtaExt(obj)
    @JvmStatic fun initMapPlaceRemove(view: TextView, obj: MapObject) = view.initMapPlaceRemoveExt(obj)
}
