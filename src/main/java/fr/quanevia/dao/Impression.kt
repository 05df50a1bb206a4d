/*
 * Records tracking events as rows of the Impressions table through ActiveAndroid, with the same
 * fields exposed to Gson. Each init overload fills a row from one source (item, search result
 * user, in-app notification or testing) with kind "impression", a tracking type and an origin, and
 * divides the display start and end times by 1000. initConvert fills a "convert" event without
 * display times, so isValid, which needs every field set, stays false for it unless those times
 * are set separately.
 */
package fr.quanevia.dao

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.models.Notification
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Testing
import fr.quanevia.models.items.Item

@Table(name = "Impressions", id = "_id")
class Impression : Model() {
    @Expose
    @SerializedName("uuid")
    @Column(name = "uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("kind")
    @Column(name = "kind")
    var kind: String? = null

    @Expose
    @SerializedName("tracking_type")
    @Column(name = "tracking_type")
    var trackingType: String? = null

    /**
     * The column is named tracking_from while the JSON key stays from.
     */
    @Expose
    @SerializedName("from")
    @Column(name = "tracking_from")
    var from: String? = null

    @Expose
    @SerializedName("display_starts_at")
    @Column(name = "display_starts_at")
    var displayStartsAt: Long? = null

    @Expose
    @SerializedName("display_ends_at")
    @Column(name = "display_ends_at")
    var displayEndsAt: Long? = null

    fun init(item: Item) {
        uuid = item.id
        kind = "impression"
        trackingType = item.tracking
        from = item.trackingFrom
        // Integer division by 1000 drops the remainder, e.g. 1500999 becomes 1500.
        displayStartsAt = item.displayStartsAt / 1000
        displayEndsAt = item.displayEndsAt / 1000
    }

    fun init(resultUser: ResultUser) {
        uuid = resultUser.id
        kind = "impression"
        // Search results always record the brand_profile tracking type with origin search.
        trackingType = "brand_profile"
        from = "search"
        // A null displayStartsAt or displayEndsAt on the result user throws NullPointerException
        // through !!; the same holds in the notification and testing overloads.
        displayStartsAt = resultUser.displayStartsAt!! / 1000
        displayEndsAt = resultUser.displayEndsAt!! / 1000
    }

    fun init(notification: Notification) {
        uuid = notification.trackableId
        kind = "impression"
        trackingType = notification.trackableType
        from = "in_app_notif"
        displayStartsAt = notification.displayStartsAt!! / 1000
        displayEndsAt = notification.displayEndsAt!! / 1000
    }

    fun initConvert(item: Item) {
        uuid = item.id
        kind = "convert"
        trackingType = item.tracking
        from = item.trackingFrom
    }

    /**
     * True only when all six fields are non-null.
     */
    fun isValid(): Boolean {
        return uuid != null && kind != null && trackingType != null && from != null && displayStartsAt != null && displayEndsAt != null
    }

    fun init(testing: Testing) {
        uuid = testing.uuid
        kind = "impression"
        trackingType = testing.trackingType
        from = testing.trackingFrom
        displayStartsAt = testing.displayStartsAt!! / 1000
        displayEndsAt = testing.displayEndsAt!! / 1000
    }
}
