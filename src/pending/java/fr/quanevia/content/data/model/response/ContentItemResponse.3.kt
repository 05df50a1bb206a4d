package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2.AdvertisingCarouselItem

/**
 * Gson builds these classes by reflection from the serialized field names, so each model is kept
 * whole when the code is shrunk; renaming a property without its SerializedName would silently
 * leave it unset.
 */
@Keep
sealed class ContentItemResponse(@SerializedName("id") private val id: String) {

    @Keep
    class MonoItemResponse(id: String) : ContentItemResponse(id) {

        /**
         * The id defaults to an empty string when a subclass passes none.
         */
        abstract class MonoItemCellResponse(@SerializedName("id") val id: String = "") {

            @Keep
            data class AdvertisingCarouselItemResponse(
                @SerializedName("user") val user: UserDataModel,
                @SerializedName("carousel_items") val carouselItems: List<CarouselItem>,
            ) : MonoItemCellResponse() {
                // A user without a certification flag is treated as not certified.
                fun toEntity(trackingFrom: String) = AdvertisingCarouselItem(
                    id,
                    toTrackable(trackingFrom),
                    AdvertisingCarouselItem.UserEntity(
                        user.id,
                        user.pictureUrl,
                        user.username,
                        user.isCertified ?: false,
                    ),
                    carouselItems.map {
                        // Carousel entries keep their server order and any null call-to-action
                        // URL; an empty list yields a carousel with no items.
                        AdvertisingCarouselItem.CarouselItem(
                            it.id,
                            it.ctaUrl,
                            it.pictureUrl,
                        )
                    },
                )

                /**
                 * Gson can leave fields declared non-null as null when the JSON omits them,
                 * bypassing Kotlin's null checks.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?,
                )

                @Keep
                data class CarouselItem(
                    val id: String,
                    @SerializedName("cta_url") val ctaUrl: String?,
                    @SerializedName("picture_url") val pictureUrl: String,
                )
            }
        }
    }
}
