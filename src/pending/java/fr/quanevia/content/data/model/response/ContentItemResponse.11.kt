package fr.quanevia.content.data.model.response

import paywall2.BillingClientUseCase

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.model.BackEndError
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.UrlScheme
import java.util.UUID

import app.feed.item.FeedItem2

import crashreporting.CrashReporter

/**
 * Subclasses call this constructor with no arguments, so these base fields start as null and only
 * get values through deserialization.
 */
@Keep
sealed class ContentItemResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tracking_type")
    val trackingType: String? = null,
    @SerializedName("metadata")
    val metadata: HashMap<String, Any>? = null
) {
    companion object

    @Keep
    data class MonoItemResponse(
        @SerializedName("items")
        val items: List<MonoItemCellResponse>
    ) : ContentItemResponse() {

        sealed class MonoItemCellResponse(
            @SerializedName("id")
            val id: String? = null,
        ) {

            @Keep
            data class TodoItemResponse(
                @SerializedName("title")
                val title: String,
                @SerializedName("pregnancy_tasks")
                val tasks: List<TaskResponse>?
            ) : MonoItemCellResponse() {

                fun toEntity(trackingFrom: String): FeedItem2 {

                    return FeedItem2.TodoItem(
                        id = id,
                        trackableEntity = toTrackable(trackingFrom = trackingFrom),
                        title = title,
                        tasks = tasks?.map { item ->
                            FeedItem2.TodoItem.TaskEntity(
                                id = item.id,
                                text = item.text
                            )
                        } ?: emptyList()
                    )
                }

                /**
                 * Both fields are non-null and are copied straight into TaskEntity without any
                 * checks.
                 */
                @Keep
                data class TaskResponse(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("text")
                    val text: String
                )
            }

            data object UndefinedResponse : MonoItemCellResponse()

            /**
             * The tracking type is always null here, unlike the mosaic cells' toTrackable, which
             * passes on the cell's own tracking type and metadata.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    id = id,
                    trackingType = null,
                    trackingFrom = trackingFrom
                )
        }

        @Keep
        data class TopicResponse(
            @Expose
            @SerializedName("uuid")
            val uuid: String = "",
            @Expose
            @SerializedName("name")
            val name: String = ""
        )
    }

    @Keep
    data class MosaicItemResponse(
        @SerializedName("items")
        val cards: List<MosaicCellItemResponse>
    ) : ContentItemResponse() {

        fun toEntity(trackingFrom: String): List<FeedItem2.MosaicRowItem> {
            // mapNotNull drops undefined cells as well as cells whose own toEntity returns null,
            // such as a poster with no deeplink.
            val items = cards.mapNotNull {
                when (it) {
                    is MosaicCellItemResponse.PosterCellResponse -> it.toEntity(trackingFrom = trackingFrom)
                    is MosaicCellItemResponse.SquareImageCellResponse -> it.toEntity(trackingFrom = trackingFrom)
                    is MosaicCellItemResponse.UndefinedCellResponse -> null
                }
            }
            if (items.isEmpty()) {
                // When no cell survives, a BackEndError carrying the mosaic's base id is recorded,
                // and an empty list is returned so the mosaic shows no rows instead of failing.
                CrashReporter.recordException(
                    BackEndError(
                        "Mosaic $id is empty or types not managed by the app. Types : ${items.joinToString(
                            separator = ", "
                        ) { it.javaClass.name }}"
                    )
                )
                return emptyList()
            } else {
                // Group the cells two by two, one row each; an odd last cell gets an empty second slot
                val mosaicRows = arrayListOf<FeedItem2.MosaicRowItem>()
                (0..items.lastIndex step 2).forEach {
                    // For example, 5 kept cells give start indices 0, 2 and 4, which build the
                    // rows (0,1), (2,3) and (4,null).
                    mosaicRows.add(
                        FeedItem2.MosaicRowItem(
                            items[it],
                            if (it + 1 < items.size) items[it + 1] else null
                        )
                    )
                }
                return mosaicRows
            }
        }

        /**
         * The constructor default gives each cell a random UUID string as its id, so the tracking
         * data built later has a non-null id.
         */
        @Keep
        sealed class MosaicCellItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type")
            val trackingType: String? = null,
            @SerializedName("metadata")
            val metadata: HashMap<String, Any>? = null
        ) {

            companion object {
                /**
                 * This is the key of the JSON field that names a cell's type.
                 */
                const val JSON_TYPE_KEY = "type"
            }

            @Keep
            data class PosterCellResponse(
                @SerializedName("title")
                val title: String,
                @SerializedName("subtitle")
                val subtitle: String,
                @SerializedName("image_url")
                val imageUrl: String,
                @SerializedName("deeplink")
                val deeplink: String?
            ) : MosaicCellItemResponse() {
                fun toEntity(trackingFrom: String): FeedItem2.MosaicRowItem.MosaicCell.PosterCell? {

                    // A poster without a deeplink yields null, and the mosaic conversion then
                    // drops it.
                    return deeplink?.let {
                        FeedItem2.MosaicRowItem.MosaicCell.PosterCell(
                            id = id,
                            trackableEntity = toTrackable(trackingFrom = trackingFrom),
                            title = title,
                            subtitle = subtitle,
                            imageUrl = imageUrl,
                            deeplink = it
                        )
                    }
                }
            }

            @Keep
            data class SquareImageCellResponse(
                @SerializedName("title")
                val title: String?,
                @SerializedName("image_url")
                val imageUrl: String,
                @SerializedName("deeplink")
                val deeplink: String?,
                @SerializedName("access_unlock_methods")
                val accessUnlockMethods: List<AccessUnlockMethodResponse>?
            ) : MosaicCellItemResponse() {

                fun toEntity(trackingFrom: String): FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell? {

                    // Deeplinks that are null or whose UrlScheme type is 0 give null, which
                    // removes the cell from the mosaic.
                    return deeplink?.takeIf { UrlScheme(it).type != 0 }
                        ?.let {
                            // The billing use case is resolved through a delegated property on
                            // every conversion. isPaid is asked about the same deeplink that is
                            // stored on the cell.
                            val billingClient: BillingClientUseCase by getInstance()
                            // A null unlock-method list stays null, while entries whose toEntity
                            // returns null are filtered out of a non-null list.
                            FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell(
                                id = id,
                                trackableEntity = toTrackable(trackingFrom = trackingFrom),
                                title = title,
                                imageUrl = imageUrl,
                                deeplink = it,
                                unlockMethods = accessUnlockMethods?.mapNotNull { method ->
                                    method.toEntity()
                                },
                                isPaid = billingClient.isPaid(it)
                            )
                        }

                }
            }

            /**
             * The mosaic conversion maps this cell to null, so it never appears in a row.
             */
            @Keep
            object UndefinedCellResponse : MosaicCellItemResponse()

            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    id = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata
                )
        }

    }

    /**
     * This top-level fallback has no conversion method of its own.
     */
    @Keep
    object UndefinedResponse : ContentItemResponse()

}
