package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import feed.FeedItem
import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.UUID

/**
 * Subclasses keep the parent's id, title, tracking type and metadata at their null defaults, so
 * these four fields hold only what is parsed straight into them.
 */
@Keep
abstract class ContentItemResponse(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("tracking_type") private val trackingType: String? = null,
    @SerializedName("metadata") private val metadata: HashMap<String, Any?>? = null,
) {

    companion object

    /**
     * Used where the payload's item type is not handled.
     */
    @Keep
    object UndefinedResponse : ContentItemResponse()

    @Keep
    data class VerticalItemResponse(
        @SerializedName("items") val items: List<VerticalCellResponse>
    ) : ContentItemResponse() {

        // Timeline cells are told whether they are the first or the last of the list.
        fun toEntity(trackingFrom: String): List<FeedItem> =
            items.mapIndexedNotNull { index, item ->
                when (item) {
                    is VerticalCellResponse.ColoredImageCellItemResponse -> item.toEntity(trackingFrom)
                    is VerticalCellResponse.JoinableGroupItemResponse -> item.toEntity(trackingFrom)
                    is VerticalCellResponse.TimelineCellResponse -> item.toEntity(
                        trackingFrom,
                        index == 0,
                        index == items.size - 1
                    )

                    // UndefinedCellResponse yields null, so mapIndexedNotNull drops it, but its
                    // index still counts. A timeline cell only gets isFirst or isLast from its
                    // position in the whole items list, so an undefined cell at either end leaves
                    // no cell with that flag.
                    VerticalCellResponse.UndefinedCellResponse -> null
                }
            }

        /**
         * A subclass is chosen by the JSON key named in JSON_TYPE_KEY. The when over this sealed
         * class has no else branch, so adding a subclass makes VerticalItemResponse.toEntity stop
         * compiling until it handles the new case.
         */
        @Keep
        sealed class VerticalCellResponse(
            @SerializedName("id") val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type") val trackingType: String? = null,
            @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
        ) {

            /**
             * Every cell shares one tracking shape: its own id, tracking type and metadata, plus
             * the screen it was shown from, which the caller supplies.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    id,
                    trackingType,
                    trackingFrom,
                    metadata = metadata
                )

            companion object {
                const val JSON_TYPE_KEY = "type"
            }

            data object UndefinedCellResponse : VerticalCellResponse()

            @Keep
            data class TimelineCellResponse(
                @Expose @SerializedName("highlighted_title") val highlightedTitle: String?,
                @Expose @SerializedName("title") val title: String,
                @Expose @SerializedName("subtitle") val subtitle: String,
                @Expose @SerializedName("label_text") val labelText: String?,
                @Expose @SerializedName("label_icon") val labelIcon: String?,
                @Expose @SerializedName("image_url") val imageUrl: String,
                @Expose @SerializedName("deeplink") val deeplink: String,
                @Expose @SerializedName("is_read") val isRead: Boolean,
                @Expose @SerializedName("is_pinned") val isPinned: Boolean?,
                @Expose @SerializedName("not_rounded") val notRounded: Boolean?,
            ) : VerticalCellResponse() {

                /**
                 * isFirst and isLast come from the enclosing list, because a cell does not know
                 * where it sits.
                 */
                fun toEntity(trackingFrom: String, isFirst: Boolean, isLast: Boolean) =
                    FeedItem.TimelineCell(
                        toTrackable(trackingFrom),
                        highlightedTitle,
                        title,
                        subtitle,
                        labelText,
                        labelIcon,
                        imageUrl,
                        deeplink,
                        isRead,
                        isPinned,
                        isFirst,
                        isLast,
                        notRounded,
                    )
            }

            @Keep
            data class ColoredImageCellItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String,
                @SerializedName("background_color") val backgroundColor: String,
                @SerializedName("image_url") val imageUrl: String,
            ) : VerticalCellResponse() {

                fun toEntity(trackingFrom: String): FeedItem =
                    FeedItem.ColoredImageCellItem(
                        id,
                        toTrackable(trackingFrom),
                        title,
                        deeplink,
                        backgroundColor,
                        imageUrl
                    )
            }

            @Keep
            data class JoinableGroupItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String,
                @SerializedName("has_joined") val hasJoined: Boolean,
                @SerializedName("image_url") val imageUrl: String?,
                @Expose @SerializedName("label_text") val labelText: String?,
                @Expose @SerializedName("label_icon") val labelIcon: String?,
            ) : VerticalCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem =
                    FeedItem.JoinableGroupItem(
                        id,
                        toTrackable(trackingFrom),
                        title,
                        deeplink,
                        hasJoined,
                        imageUrl,
                        labelText,
                        labelIcon
                    )
            }
        }
    }
}
