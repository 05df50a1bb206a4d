/*
 * Gson-mapped response models for a sectioned content group, converted into FeedItem2 entities for
 * the feed. Each sealed level carries optional id, tracking type and metadata fields, and those
 * fields supply a TrackableDataEntity together with a caller-supplied trackingFrom string. A
 * section is either a mono group of search or button cells, a trio of caption-image cells, or an
 * undefined placeholder. Mono groups map to a list of items, while trio groups map to one item
 * holding up to three cells.
 */
package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2
import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.UUID

/**
 * Sealed root whose shared fields are nullable and default to null; SectionGroupItemResponse
 * passes no arguments, so those fields start at their defaults.
 */
@Keep
sealed class ContentItemResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("tracking_type") val trackingType: String? = null,
    @SerializedName("metadata") val metadata: HashMap<String, Any>? = null

) {
    @Keep
    data class SectionGroupItemResponse(
        @SerializedName("sections") val sections: List<SectionGroupCellItemResponse>
    ) : ContentItemResponse() {

        @Keep
        sealed class SectionGroupCellItemResponse(
            @SerializedName("id") val id: String? = null,
            @SerializedName("tracking_type") val trackingType: String? = null,
            @SerializedName("metadata") val metadata: HashMap<String, Any>? = null,
            @SerializedName("title") val title: String? = null

        ) {

            @Keep
            data class SectionGroupMonoItemResponse(
                @SerializedName("items") val items: List<SectionGroupMonoCellItemResponse>
            ) : SectionGroupCellItemResponse() {
                // Undefined cells are left out of the result.
                fun toEntity(trackingFrom: String): List<FeedItem2> = items.mapNotNull {
                    // The when is exhaustive over the sealed cell type, so adding a new cell
                    // subclass requires a branch here.
                    when (it) {
                        is SectionGroupMonoCellItemResponse.UndefinedCellResponse -> null
                        is SectionGroupMonoCellItemResponse.SearchCellItemResponse -> FeedItem2.SectionGroupSearchItem(
                            toTrackable(trackingFrom),
                            it.hint,
                            it.searchType
                        )
                        is SectionGroupMonoCellItemResponse.ButtonCellItemResponse -> FeedItem2.SectionGroupButtonItem(
                            toTrackable(trackingFrom),
                            it.title,
                            it.deeplink
                        )
                    }
                }

                /**
                 * Reads the group's own id, trackingType and metadata, not the cell's, so every
                 * search or button item from one group gets equal tracking data.
                 */
                private fun toTrackable(trackingFrom: String): TrackableDataEntity = TrackableDataEntity(
                    cellId = id,
                    cellName = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata
                )

                /**
                 * When no id is passed, each cell gets a fresh random UUID, so two cells without
                 * ids still differ.
                 */
                @Keep
                sealed class SectionGroupMonoCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any>? = null
                ) {
                    @Keep
                    data class ButtonCellItemResponse(
                        @SerializedName("title") val title: String,
                        @SerializedName("deeplink") val deeplink: String
                    ) : SectionGroupMonoCellItemResponse()

                    @Keep
                    data class SearchCellItemResponse(
                        @SerializedName("hint") val hint: String,
                        @SerializedName("search_type") val searchType: String
                    ) : SectionGroupMonoCellItemResponse()

                    // Singleton for cell types this model does not map; toEntity turns it into
                    // null and mapNotNull drops it.
                    @Keep
                    object UndefinedCellResponse : SectionGroupMonoCellItemResponse()
                }
            }

            @Keep
            data class SectionGroupTrioCellItemResponse(
                @SerializedName("items") val items: List<CaptionImageCellCellItemResponse>
            ) : SectionGroupCellItemResponse() {
                /**
                 * Keeps at most the first three cells. For example, two cells give (first, second,
                 * null), five cells give the first three, and an empty list yields null so the
                 * caller can skip the section.
                 */
                fun toEntity(trackingFrom: String): FeedItem2.SectionGroupTrioItem? = if (items.isEmpty()) {
                    null
                } else {
                    FeedItem2.SectionGroupTrioItem(
                        items.first().toEntity(trackingFrom),
                        if (items.size > 1) items[1].toEntity(trackingFrom) else null,
                        if (items.size > 2) items[2].toEntity(trackingFrom) else null
                    )
                }

                /**
                 * isRead has no default, so a Kotlin caller must pass it even though it may be
                 * null; the other fields fall back to null or a random id.
                 */
                data class CaptionImageCellCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any>? = null,
                    @SerializedName("title") val title: String? = null,
                    @SerializedName("image_url") val imageUrl: String? = null,
                    @SerializedName("is_read") val isRead: Boolean?,
                    @SerializedName("deeplink") val deeplink: String? = null,
                ) {
                    /**
                     * Unlike mono cells, tracking data here comes from each cell's own id,
                     * trackingType and metadata. The id is also passed separately as the item id,
                     * and a null isRead becomes false.
                     */
                    fun toEntity(trackingFrom: String) = FeedItem2.SectionGroupTrioItem.CaptionImageCellItem(
                        id,
                        TrackableDataEntity(
                            cellId = id,
                            cellName = trackingType,
                            trackingFrom = trackingFrom,
                            metadata = metadata
                        ),
                        title,
                        imageUrl,
                        deeplink,
                        isRead ?: false
                    )
                }
            }

            /**
             * Placeholder for unrecognized section types; it has no toEntity, so callers must
             * handle it separately from the mono and trio groups.
             */
            @Keep
            object UndefinedCellResponse : SectionGroupCellItemResponse()
        }
    }

}
