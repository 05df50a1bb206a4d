/*
 * Models one calendar item as Gson reads it from JSON, with the SerializedName keys fixing the
 * field names, and turns it into a FullCalendarItemEntity. toEntity converts the tag first, and if
 * that gives null the whole result is null; FullCalendarResponse relies on this by filtering with
 * mapNotNull. The four predicted and actual datetime strings go through DateUtils.parseDate, but
 * reminderDatetime is passed on as the raw string. A missing striped category falls back to
 * CalendarItemCategory.Other only for the Striped and StripedCustom tags. For example, a Striped
 * item with no striped_category gets Other, while an item with any other tag gets null.
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep
import calendar.CalendarItemCategory
import calendar.FullCalendarItemEntity
import model.CustomType
import model.StripedCategory
import model.TagType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.DateUtils

/**
 * Keep stops code shrinking from renaming or removing this class, so Gson can still match its
 * fields by reflection. The last three fields default to null, so direct constructor calls may
 * leave them out. tag, customType, stripedCategory and sponsor each have their own toEntity
 * conversion, which is applied only when the value is present.
 */
@Keep
data class FullCalendarItemResponse(
        @SerializedName("id")
        @Expose
        val id: String,
        @SerializedName("title")
        @Expose
        val title: String,
        @SerializedName("description")
        @Expose
        val description: String?,
        @SerializedName("predicted_start_datetime")
        @Expose
        val predictedStartDatetime: String?,
        @SerializedName("predicted_end_datetime")
        @Expose
        val predictedEndDatetime: String?,
        @SerializedName("actual_start_datetime")
        @Expose
        val actualStartDatetime: String?,
        @SerializedName("actual_end_datetime")
        @Expose
        val actualEndDatetime: String?,
        @SerializedName("is_all_day")
        @Expose
        val isAllDay: Boolean,
        @SerializedName("user_picture_url")
        @Expose
        val userPictureUrl: String?,
        @SerializedName("picture_url")
        @Expose
        val pictureUrl: String?,
        @SerializedName("tag")
        @Expose
        val tag: TagType?,
        @SerializedName("custom_type")
        @Expose
        val customType: CustomType?,
        @SerializedName("cta_text")
        @Expose
        val ctaText: String?,
        @SerializedName("cta_url")
        @Expose
        val ctaUrl: String?,
        @SerializedName("video_url")
        @Expose
        val videoUrl: String?,
        @SerializedName("is_editable")
        @Expose
        val isEditable: Boolean,
        @SerializedName("reminder_datetime")
        @Expose
        val reminderDatetime: String?,
        @SerializedName("deeplink")
        @Expose
        val deeplink: String?,
        @SerializedName("striped_category")
        @Expose
        val stripedCategory: StripedCategory?,
        @SerializedName("tracking_type")
        @Expose
        val trackingType: String? = null,
        @SerializedName("metadata")
        @Expose
        val metadata: HashMap<String, Any?>? = null,
        @SerializedName("sponsor")
        @Expose
        val sponsor: FullCalendarEventSponsorResponse? = null
) {
        // Builds the tracking payload for the converted entity from the item id, the optional
        // tracking_type value, the metadata map and the fixed "FullCalendar" string. A new
        // instance is made on each toEntity call that gets past the tag conversion.
        private fun toTrackable() = TrackableDataEntity(
                id,
                trackingType,
                "FullCalendar",
                metadata = metadata
        )

        // Items without a known tag are dropped
        fun toEntity() = tag?.toEntity()?.let { tagEntity ->
                FullCalendarItemEntity(
                        id = id,
                        title = title,
                        description = description,
                        predictedStartDatetime = predictedStartDatetime?.let { DateUtils.parseDate(it) },
                        predictedEndDatetime = predictedEndDatetime?.let { DateUtils.parseDate(it) },
                        actualStartDatetime = actualStartDatetime?.let { DateUtils.parseDate(it) },
                        actualEndDatetime = actualEndDatetime?.let { DateUtils.parseDate(it) },
                        isAllDay = isAllDay,
                        userPictureUrl = userPictureUrl,
                        pictureUrl = pictureUrl,
                        tag = tagEntity,
                        customType = customType?.toEntity(),
                        ctaText = ctaText,
                        ctaUrl = ctaUrl,
                        videoUrl = videoUrl,
                        isEditable = isEditable,
                        reminderDatetime = reminderDatetime,
                        deeplink = deeplink,
                        stripedCategory = stripedCategory?.toEntity()
                                ?: if (tag == TagType.Striped || tag == TagType.StripedCustom) CalendarItemCategory.Other else null,
                        trackableData = toTrackable(),
                        sponsor = sponsor?.toEntity()
                )
        }
}
