/*
 * Converts Gson-deserialized feed responses into BaseFeedItem domain entities. The sealed base
 * holds the shared id, title, CTA and tracking fields, and it has two variants: a podcast player
 * that wraps audio items, and a section group that holds typed cells. Every toEntity takes a
 * trackingFrom string and combines it with the object's own id, trackingType and metadata into a
 * TrackableDataEntity. The section group flattens its cells into one list between start and end
 * markers, with a title item before each cell that produced output.
 */
package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import feed.BaseFeedItem
import feed.BaseFeedItem.AdvertisingAudioItem
import feed.BaseFeedItem.AdvertisingAudioItem.AudioItem
import feed.BaseFeedItem.SectionGroupEndItem
import feed.BaseFeedItem.SectionGroupMonoCell
import feed.BaseFeedItem.SectionGroupStartItem
import feed.BaseFeedItem.SectionGroupTitleItem
import feed.BaseFeedItem.SectionGroupTrioCell
import feed.BaseFeedItem.SectionGroupVerticalCell
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupTrioCellItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.UndefinedCellResponse
import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.UUID

/**
 * Subclasses call the no-argument constructor, so these shared fields stay null unless the
 * deserializer fills them.
 */
@Keep
sealed class ContentItemResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("cta_url")
    val titleCtaUrl: String? = null,

    @SerializedName("cta_text")
    val titleCtaText: String? = null,

    @SerializedName("tracking_type")
    val trackingType: String? = null,

    @SerializedName("metadata")
    val metadata: HashMap<String, Any>? = null,
) {

    companion object

    /**
     * Podcast player block. The item list is non-null in its type, and every entry maps to an
     * AudioItem.
     */
    @Keep
    data class PodcastPlayerItemResponse(
        @SerializedName("items")
        val items: List<AdvertisingAudioItemResponse>
    ) : ContentItemResponse() {

        /**
         * Always returns a one-element list. The outer AdvertisingAudioItem takes the inherited
         * id, tracking and CTA fields, and the inherited title is not passed on. Each child audio
         * item is mapped with the same trackingFrom, so the whole player reports one origin.
         */
        fun toEntity(trackingFrom: String): List<AdvertisingAudioItem> {
            return listOf(
                AdvertisingAudioItem(
                    id = id,
                    trackableData = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata),
                    titleCtaUrl = titleCtaUrl,
                    titleCtaText = titleCtaText,
                    items = items.map { it.toEntity(trackingFrom) }
                )
            )
        }

        /**
         * The random UUID default applies only when an instance is built in Kotlin without an id.
         * audioUrl and title are declared non-null, while the other display fields may be absent.
         */
        @Keep
        data class AdvertisingAudioItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),

            @SerializedName("tracking_type")
            val trackingType: String? = null,

            @SerializedName("metadata")
            val metadata: HashMap<String, Any>? = null,

            @SerializedName("audio_url")
            val audioUrl: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("subtitle")
            val subtitle: String?,

            @SerializedName("description")
            val description: String?,

            @SerializedName("picture_url")
            val pictureUrl: String?,

            @SerializedName("waveform")
            val waveform: List<Float>?
        ) {

            /**
             * Builds this audio item's tracking data from its own id, trackingType and metadata,
             * not the parent player's.
             */
            private fun toTrackable(trackingFrom: String) = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata)

            /**
             * audioUrl becomes the entity's url, and the other fields are copied by name.
             */
            fun toEntity(trackingFrom: String): AudioItem {
                return AudioItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
                    url = audioUrl,
                    title = title,
                    subtitle = subtitle,
                    description = description,
                    waveform = waveform,
                    pictureUrl = pictureUrl
                )
            }
        }
    }

    /**
     * Section group block. Each entry in sections is one typed cell that maps to zero or more feed
     * items.
     */
    @Keep
    data class SectionGroupItemResponse(
        @SerializedName("sections")
        val sections: List<SectionGroupCellItemResponse>
    ) : ContentItemResponse() {

        /**
         * Common base for cells. Each cell built without an id gets its own random UUID, so two
         * untitled cells still have distinct ids.
         */
        @Keep
        sealed class SectionGroupCellItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),

            @SerializedName("tracking_type")
            val trackingType: String? = null,

            @SerializedName("metadata")
            val metadata: HashMap<String, Any>? = null,

            @SerializedName("title")
            val title: String? = null,
        ) {
            companion object {
                /**
                 * Name of the JSON field that holds each cell's kind.
                 */
                const val JSON_TYPE_KEY = "type"
            }


            /**
             * Cell whose CTAs all map into a single SectionGroupTrioCell.
             */
            @Keep
            data class SectionGroupTrioCellItemResponse(
                @SerializedName("ctas")
                val ctas: List<SectionGroupTrioItemResponse>?
            ) : SectionGroupCellItemResponse() {

                @Keep
                class SectionGroupTrioItemResponse(
                    @SerializedName("id")
                    val id: String,

                    @SerializedName("picture_url")
                    val pictureUrl: String,

                    @SerializedName("url")
                    val url: String,

                    @SerializedName("title")
                    val title: String,
                )

                /**
                 * Returns null when ctas is null or empty, and the caller then adds nothing.
                 * isNullOrEmpty smart-casts ctas to non-null for the mapping below. For example,
                 * three CTAs give one SectionGroupTrioCell holding three SectionGroupTrioItems.
                 */
                fun toEntity(trackingFrom: String): SectionGroupTrioCell? {
                    if (ctas.isNullOrEmpty()) return null

                    return SectionGroupTrioCell(
                        id = id,
                        trackableData = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata),
                        title = title,
                        ctas = ctas.map {
                            // Maps each response CTA one-to-one by field name.
                            SectionGroupTrioCell.SectionGroupTrioItem(
                                id = it.id,
                                title = it.title,
                                pictureUrl = it.pictureUrl,
                                url = it.url
                            )
                        }
                    )
                }
            }

            /**
             * Cell shown with a single CTA.
             */
            @Keep
            data class SectionGroupMonoItemResponse(
                @SerializedName("ctas")
                val ctas: List<SectionGroupMonoItem>?
            ) : SectionGroupCellItemResponse() {

                @Keep
                class SectionGroupMonoItem(
                    @SerializedName("id")
                    val id: String,

                    @SerializedName("picture_url")
                    val pictureUrl: String,

                    @SerializedName("url")
                    val url: String,

                    @SerializedName("title")
                    val title: String,
                )

                /**
                 * Returns an empty list when there are no CTAs. Otherwise only ctas[0] is used:
                 * with three CTAs the result is one SectionGroupMonoCell built from the first, and
                 * the other two are ignored.
                 */
                fun toEntity(trackingFrom: String): List<SectionGroupMonoCell> {
                    if (ctas.isNullOrEmpty()) return emptyList()

                    return listOf(
                        SectionGroupMonoCell(
                            id = id,
                            title = title,
                            trackableData = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata),
                            cta = SectionGroupMonoCell.SectionGroupMonoCta(
                                id = ctas[0].id,
                                pictureUrl = ctas[0].pictureUrl,
                                url = ctas[0].url,
                                title = ctas[0].title
                            )
                        )
                    )
                }
            }

            /**
             * Unlike the other cells, the CTA list itself may contain null entries.
             */
            @Keep
            data class SectionGroupVerticalItemResponse(
                @SerializedName("ctas")
                val ctas: List<SectionGroupVerticalItemCta?>?
            ) : SectionGroupCellItemResponse() {

                @Keep
                class SectionGroupVerticalItemCta(
                    @SerializedName("id")
                    val id: String,

                    @SerializedName("picture_url")
                    val pictureUrl: String,

                    @SerializedName("url")
                    val url: String,

                    @SerializedName("title")
                    val title: String,

                    @SerializedName("teaser")
                    val teaser: String,
                )

                /**
                 * Returns an empty list when ctas is null or empty, and null entries are filtered
                 * out. For example, [a, null, b] gives one cell with two CTAs. A list of only
                 * nulls still gives one cell with no CTAs, which the caller counts as output.
                 */
                fun toEntity(trackingFrom: String): List<SectionGroupVerticalCell> {
                    if (ctas.isNullOrEmpty()) return emptyList()

                    return listOf(
                        SectionGroupVerticalCell(
                            id = id,
                            title = title,
                            trackableData = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata),
                            ctas = ctas.filterNotNull().map {
                                SectionGroupVerticalCell.SectionGroupVerticalCta(
                                    id = it.id,
                                    title = it.title,
                                    pictureUrl = it.pictureUrl,
                                    url = it.url,
                                    teaser = it.teaser
                                )
                            }
                        )
                    )
                }
            }

            /**
             * A singleton with no fields. The section mapping turns it into null, so it never adds
             * items.
             */
            @Keep
            object UndefinedCellResponse : SectionGroupCellItemResponse()

        }

        // Non-empty sections are wrapped between a start and an end marker item
        fun toEntity(trackingFrom: String): List<BaseFeedItem> {
            // Accumulates the flattened output in order: the start marker, then each cell's title
            // and items, then the end marker.
            val items = mutableListOf<BaseFeedItem>()
            // An empty sections list returns an empty list with no markers.
            if (sections.isEmpty()) return emptyList()

            items.add(SectionGroupStartItem)

            sections.forEach {
                // The when is exhaustive over the sealed cell type, so it needs no else branch.
                // Each branch is normalized to a nullable list, and the trio's single nullable
                // cell is wrapped into a one-element list.
                val currentItems = when (it) {
                    is SectionGroupMonoItemResponse -> it.toEntity(trackingFrom)
                    is SectionGroupTrioCellItemResponse -> it.toEntity(trackingFrom)?.let { it1 -> listOf(it1) }
                    is SectionGroupVerticalItemResponse -> it.toEntity(trackingFrom)
                    // Matched by equality against the singleton, so no is-check is needed.
                    UndefinedCellResponse -> null
                }
                // A title item is added only when the cell produced items. For example, a mono
                // cell titled "News" with one CTA adds TitleItem("News") and then the
                // SectionGroupMonoCell. An empty cell adds nothing, not even its title.
                if (!currentItems.isNullOrEmpty()) {
                    if (it.title != null) items.add(SectionGroupTitleItem(it.title))
                    items.addAll(currentItems)
                }
            }

            // The end marker is added even if no cell produced items. For example, sections
            // holding only UndefinedCellResponse give exactly [SectionGroupStartItem,
            // SectionGroupEndItem].
            items.add(SectionGroupEndItem)
            return items
        }
    }
}
