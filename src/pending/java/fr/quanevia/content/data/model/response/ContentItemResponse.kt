package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import content.ContentItem.CarouselCardsItem
import content.ContentItem.CarouselCardsItem.CarouselCell
import content.ContentItem.PurchaseType
import crashreporting.CrashReporter
import fr.quanevia.common.model.BackEndError
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.UrlScheme
import java.util.UUID

@Keep
sealed class ContentItemResponse(
    @SerializedName("id")
    val id: String = UUID.randomUUID().toString(),
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cta_url")
    val titleCtaUrl: String? = null,
    @SerializedName("cta_text")
    val titleCtaText: String? = null,
    @SerializedName("tracking_type")
    val trackingType: String? = null,
    @SerializedName("metadata")
    val metadata: HashMap<String, Any>? = null
) {
    companion object {
        /**
         * The name of the JSON field holding the subtype discriminator.
         */
        const val JSON_TYPE_KEY = "type"
    }

    @Keep
    data class AccessUnlockMethodResponse(
        val type: String
    ) {
        fun toEntity(): PurchaseType? {
            return when (type) {
                "subscription" -> PurchaseType.SUBSCRIPTION
                "iap" -> PurchaseType.IAP
                "rewarded" -> PurchaseType.REWARDED
                else -> {
                    // Unknown values are reported rather than thrown, so one unrecognised unlock
                    // method yields null instead of failing the whole parse.
                    CrashReporter.recordException(Throwable("Unknown access_unlock_method: $type"))
                    null
                }
            }
        }
    }

    @Keep
    data class CarouselItemResponse(
        @SerializedName("items")
        val cards: List<CarouselCellResponse>
    ) : ContentItemResponse() {

        fun toEntity(trackingFrom: String): CarouselCardsItem? {

            // Each cell's toEntity may return null, and UndefinedCellResponse always maps to null,
            // so the resulting list can be shorter than the response list, or empty.
            val cards = cards.mapNotNull {
                when (it) {
                    is CarouselCellResponse.VerticalImageCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ReadableImageCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ZenroLiaCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.CalendarCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ClubCellResponse -> it.toEntity(trackingFrom)
                    CarouselCellResponse.UndefinedCellResponse -> null
                }
            }

            // The list is checked after unsupported or rejected cells are dropped, so a carousel
            // whose cells were all filtered out is reported and discarded as a whole.
            if (cards.isEmpty()) {
                CrashReporter.recordException(
                    BackEndError(
                        "Carousel $id is empty or " +
                            "types not managed by the app. Types : ${cards.let { it.joinToString { it::class.java.toString() } }}"
                    )
                )
                return null
            }

            // Display info is only set when all cells share the same type
            val allItemCardsAreSameType = cards.let { it.all { it::class.java == cards[0]::class.java } }
            val displayInfo =
                (if (allItemCardsAreSameType) cards.lastOrNull() else null)?.let {
                    when (it) {
                        is CarouselCardsItem.CarouselCell.VerticalImageCell -> CarouselCardsItem.DisplayInfo(3, 0.5f, 1.28f)
                        is CarouselCardsItem.CarouselCell.ReadableImageCell -> CarouselCardsItem.DisplayInfo(4, 0.25f, 1.53f)
                        is CarouselCardsItem.CarouselCell.ZenroLiaCell -> CarouselCardsItem.DisplayInfo(2, 0.25f, 1f)
                        is CarouselCardsItem.CarouselCell.CalendarCell -> CarouselCardsItem.DisplayInfo(3, 0.55f, 1.02f)
                        is CarouselCardsItem.CarouselCell.ClubCell -> CarouselCardsItem.DisplayInfo(3, 0.8f, 0.81f)
                    }
                }
            // A null displayInfo here only comes from mixed cell types, because an empty list has
            // already returned. Such carousels are reported but still rendered.
            if (displayInfo == null)
                CrashReporter.recordException(BackEndError("Carousel $id has multi type : ${cards.joinToString { it::class.java.toString() }}"))

            return CarouselCardsItem(
                id = id,
                cards = cards,
                displayInfo = displayInfo
            )
        }

        @Keep
        sealed class CarouselCellResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type")
            val trackingType: String? = null,
            @SerializedName("metadata")
            val metadata: HashMap<String, Any>? = null
        ) {
            companion object {
                const val JSON_TYPE_KEY = "type"
            }

            /**
             * The tracking id is the cell id, which may be a generated UUID when the payload has
             * none.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    trackingId = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata
                )

            @Keep
            data class CalendarCellResponse(
                @SerializedName("image_url")
                val imageUrl: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("deeplink")
                val deeplink: String?,
                @SerializedName("date")
                val date: String?,
                @SerializedName("date_format_type")
                val dateFormatType: String?
            ) : CarouselCellResponse() {
                fun toEntity(trackingFrom: String): CarouselCell? =
                    if (deeplink != null && UrlScheme(deeplink).type == 0)
                        null
                    else
                        CarouselCell.CalendarCell(
                            id = id,
                            trackable = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            date = date,
                            dateFormat = dateFormatType
                        )
            }

            @Keep
            data class ClubCellResponse(
                @SerializedName("title")
                val title: String,
                @SerializedName("image_url")
                val imageUrl: String?,
                @SerializedName("deeplink")
                val deeplink: String?,
                @SerializedName("label_icon_resource")
                val labelIcon: String?,
                @SerializedName("badge")
                val badge: Int?,
                @SerializedName("not_rounded")
                val notRounded: Boolean?
            ) : CarouselCellResponse() {
                fun toEntity(trackingFrom: String): CarouselCell? =
                    if (deeplink != null && UrlScheme(deeplink).type != 0)
                        CarouselCell.ClubCell(
                            id = id,
                            trackable = toTrackable(trackingFrom = trackingFrom),
                            title = title,
                            imageUrl = imageUrl,
                            deeplink = deeplink,
                            labelIcon = labelIcon,
                            badge = badge,
                            notRounded = notRounded
                        )
                    else
                        null
            }
        }
    }
}
