package fr.quanevia.content.data.model.response

import Ul.s_2
import androidx.annotation.Keep
import app.feed.item.FeedItem2
import com.google.gson.annotations.SerializedName
import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.UUID

@Keep
sealed class ContentItemResponse(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("tracking_type") private val trackingType: String? = null,
    @SerializedName("metadata") private val metadata: HashMap<String, Any?>? = null,
) {

    /**
     * Empty companion, kept so extension functions can be declared on
     * ContentItemResponse.Companion.
     */
    companion object

    @Keep
    data class SectionGroupItemResponse(
        val sections: List<SectionGroupCellItemResponse>
    ) : ContentItemResponse() {

        @Keep
        sealed class SectionGroupCellItemResponse(
            @SerializedName("id") private val id: String? = null,
            @SerializedName("tracking_type") private val trackingType: String? = null,
            @SerializedName("metadata") private val metadata: HashMap<String, Any?>? = null,
            @SerializedName("title") private val title: String? = null,
        ) {

            /**
             * Empty companion, kept so extension functions can be declared on
             * SectionGroupCellItemResponse.Companion.
             */
            companion object

            /**
             * Fallback for section cells whose type is not recognized. It carries no data and has
             * no toEntity.
             */
            @Keep
            object UndefinedCellResponse : SectionGroupCellItemResponse()

            @Keep
            data class SectionGroupVerticalItemResponse(
                @SerializedName("items") val items: List<SectionGroupVerticalCellItemResponse>,
                @SerializedName("display_option") val displayOption: String?
            ) : SectionGroupCellItemResponse() {

                /**
                 * Maps each known cell to a FeedItem2, giving all of them the same trackingFrom,
                 * and keeps the cells in their original order.
                 */
                fun toEntity(trackingFrom: String): List<FeedItem2> {
                    // Undefined cells map to null and are dropped, so the result can be shorter
                    // than items, and empty when every cell is undefined.
                    var list = items.mapNotNull {
                        when (it) {
                            is SectionGroupVerticalCellItemResponse.RowImageCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.SmallRowImageCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.RowCalendarCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.UndefinedCellResponse -> null
                        }
                    }

                    return when (displayOption) {
                        "row_image_cell" -> {
                            // Only the "row_image_cell" display option passes the list through
                            // s_2.N0 with 4; every other value, including null, returns the mapped
                            // list unchanged.
                            s_2.N0(list, 4)
                        }
                        else -> {
                            list
                        }
                    }
                }

                @Keep
                sealed class SectionGroupVerticalCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
                ) {

                    /**
                     * Builds the tracking record from this cell's id, type and metadata plus the
                     * caller's origin; trackingFrom is passed in, not read from the payload.
                     */
                    fun toTrackable(trackingFrom: String): TrackableDataEntity {
                        return TrackableDataEntity(
                            id = id,
                            type = trackingType,
                            from = trackingFrom,
                            metadata = metadata,
                        )
                    }

                    @Keep
                    object UndefinedCellResponse : SectionGroupVerticalCellItemResponse()

                    @Keep
                    data class RowCalendarCellItemResponse(
                        @SerializedName("image_url") val imageUrl: String?,
                        @SerializedName("title") val title: String?,
                        @SerializedName("deeplink") val deeplink: String?,
                        @SerializedName("date") val date: String?,
                        @SerializedName("date_format_type") val dateFormatType: String?,
                        @SerializedName("is_read") val isRead: Boolean?,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.SectionGroupRowCalendarItem(
                            trackable = toTrackable(trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            date = date,
                            dateFormatType = dateFormatType,
                            isRead = isRead ?: false
                        )
                    }

                    @Keep
                    data class RowImageCellItemResponse(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("subtitle") val subtitle: String? = null,
                        @SerializedName("image_url") val imageUrl: String? = null,
                        @SerializedName("is_read") val isRead: Boolean?,
                        @SerializedName("deeplink") val deeplink: String? = null,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.SectionGroupRowImageItem(
                            trackable = toTrackable(trackingFrom),
                            title = title,
                            text = subtitle,
                            imageUrl = imageUrl,
                            deeplink = deeplink,
                            isRead = isRead ?: false
                        )
                    }

                    @Keep
                    data class SmallRowImageCellItemResponse(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("image_url") val imageUrl: String? = null,
                        @SerializedName("is_read") val isRead: Boolean?,
                        @SerializedName("deeplink") val deeplink: String? = null,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 =
                            FeedItem2.SectionGroupSmallRowImageItem(
                                trackable = toTrackable(trackingFrom),
                                title = title,
                                imageUrl = imageUrl,
                                deeplink = deeplink,
                                isRead = isRead ?: false,
                            )
                    }

                    companion object {
                        /**
                         * Name of the JSON field that tells which cell subclass to build. The
                         * parsing code that reads it is not in this class.
                         */
                        const val JSON_TYPE_KEY = "type"
                    }
                }
            }
        }
    }
}
