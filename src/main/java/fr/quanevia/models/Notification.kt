/*
 * Notification record that Gson fills from JSON and ActiveAndroid stores as a row of the
 * Notifications table. Rows are keyed by the server uuid in column id, and a repeated id replaces
 * the earlier row. It also times a display window: visible stamps the start once, and hidden
 * stamps the end, passes the record to ImpressionsMgr, then clears both times so the next showing
 * is timed afresh.
 */
package fr.quanevia.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.analytics.impressions.ImpressionsMgr
import java.util.Calendar

@Table(name = "Notifications", id = "_id")
class Notification : Model() {

	@Expose
	@SerializedName("clicked")
	@Column(name = "clicked")
	var clicked: Boolean = false

	@Expose
	@SerializedName("read")
	@Column(name = "read")
	var read: Boolean = false

	@Column(name = "trackable_id")
	@Expose
	@SerializedName("trackable_id")
	var trackableId: String? = null

	@Column(name = "trackable_type")
	@Expose
	@SerializedName("trackable_type")
	var trackableType: String? = null

	@Column(name = "created_at")
	@Expose
	@SerializedName("created_at")
	var createdAt: Long? = null

	@Column(name = "deeplink")
	@Expose
	@SerializedName("deeplink")
	var deeplink: String? = null

	@Column(name = "picture_url")
	@Expose
	@SerializedName("picture_url")
	var pictureUrl: String? = null

	@Column(name = "label")
	@Expose
	@SerializedName("label")
	var label: String? = null

	/**
	 * With unique and REPLACE, saving a notification whose id already exists overwrites that row
	 * instead of failing.
	 */
	@Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	@Expose
	@SerializedName("uuid")
	var id: String? = null

	@Column(name = "notif_type")
	@Expose
	@SerializedName("notif_type")
	var type: String? = null

	/**
	 * Not annotated, so neither stored in the table nor read from JSON. The methods below and the
	 * Parcelable wrapper set it.
	 */
	var displayEndsAt: Long? = null

	var displayStartsAt: Long? = null

	/**
	 * Equality uses only id, so two instances with the same uuid are equal even if other fields
	 * differ, and two with null ids are equal too.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Notification && id == other.id
	}

	override fun hashCode(): Int {
		return id?.hashCode() ?: 0
	}

	/**
	 * Calling visible again while already shown keeps the first start time.
	 */
	fun visible() {
		if (displayStartsAt == null) {
			val cal = Calendar.getInstance()
			displayStartsAt = cal.timeInMillis
		}
	}

	/**
	 * Does nothing unless visible set a start first. save sees both times set, and they are
	 * cleared only after it returns.
	 */
	fun hidden() {
		if (displayEndsAt == null && displayStartsAt != null) {
			val cal = Calendar.getInstance()
			displayEndsAt = cal.timeInMillis

			ImpressionsMgr.mgr.save(this)

			// Reset dates
			displayStartsAt = null
			displayEndsAt = null
		}
	}

	fun isTrackable(): Boolean {
		// An id that is only spaces counts as not trackable.
		return !(trackableId == null || trackableId!!.isBlank())
	}

}
