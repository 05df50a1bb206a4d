package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import content.ContentEntity.ContentItem.CarouselCell
import content.ContentEntity.ContentItem.CarouselCell.FeaturedEditoCell
import content.ContentEntity.ContentItem.CarouselCell.ReadableImageCell
import content.ContentEntity.ContentItem.CarouselCell.VerticalImageCell
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.UrlScheme
import java.util.UUID
import paywall2.BillingClientUseCase

@Keep
sealed class ContentItemResponse {

    /**
     * The outer id, title, tracking type and metadata are private or unused here; each carousel
     * cell carries its own id for tracking.
     */
    @SerializedName("id")
    val id: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("tracking_type")
    private val trackingType: String? = null

    @SerializedName("metadata")
    private val metadata: HashMap<String, Any>? = null

    @Keep
    data class CarouselItemResponse(val cards: List<CarouselCellResponse>?) : ContentItemResponse() {

        @Keep
        sealed class CarouselCellResponse(@SerializedName("id") val id: String? = null) {

            @Keep
            data class VerticalImageCellResponse(
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("deeplink") val deeplink: String?,
                @SerializedName("access_unlock_methods") val accessUnlockMethods: List<AccessUnlockMethodResponse>?
            ) : CarouselCellResponse() {

                // A deeplink whose scheme type is 0 yields no cell; a missing deeplink still does.
                fun toEntity(trackingFrom: String): CarouselCell? {
                    // A null deeplink skips the scheme check and still produces a cell; then
                    // isPaywallUrl falls back to false.
                    return if (deeplink == null || UrlScheme(deeplink).type != 0) {
                        VerticalImageCell(
                            id = id,
                            trackable = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            accessUnlockMethods = accessUnlockMethods?.mapNotNull { it.toEntity() },
                            isPaywallUrl = deeplink?.let { getInstance<BillingClientUseCase>().value.isPaywallDeeplink(it) } ?: false
                        )
                    } else {
                        null
                    }
                }
            }

            @Keep
            data class ReadableImageCellResponse(
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("deeplink") val deeplink: String?,
                @SerializedName("is_read") val isRead: Boolean?,
                @SerializedName("access_unlock_methods") val accessUnlockMethods: List<AccessUnlockMethodResponse>?
            ) : CarouselCellResponse() {

                // Only a present deeplink with a scheme type other than 0 yields a cell.
                fun toEntity(trackingFrom: String): CarouselCell? {
                    // Unlike the vertical cell, a null deeplink is dropped here, so the
                    // isPaywallDeeplink call below always gets a non-null value.
                    return if (deeplink != null && UrlScheme(deeplink).type != 0) {
                        ReadableImageCell(
                            id = id,
                            trackable = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            isRead = isRead == true,
                            deeplink = deeplink,
                            accessUnlockMethods = accessUnlockMethods?.mapNotNull { it.toEntity() },
                            isPaywallUrl = getInstance<BillingClientUseCase>().value.isPaywallDeeplink(deeplink)
                        )
                    } else {
                        null
                    }
                }
            }

            /**
             * This object has no fields and no toEntity, so callers must handle it apart from the
             * other cells.
             */
            @Keep
            object UndefinedCellResponse : CarouselCellResponse()

            @Keep
            data class ZenroLiaCellResponse(
                val user: UserDataModel,
                val title: String?,
                @SerializedName("picture_url") val pictureUrl: String
            ) : CarouselCellResponse() {

                /**
                 * Unlike the image cells, this mapping never returns null and keeps whatever title
                 * the response carries.
                 */
                fun toEntity(trackingFrom: String): FeaturedEditoCell {
                    return FeaturedEditoCell(
                        id = id,
                        trackable = toTrackable(trackingFrom),
                        user = FeaturedEditoCell.UserEntity(
                            id = user.id,
                            urlImage = user.pictureUrl,
                            name = user.username,
                            isCertified = user.isCertified == true
                        ),
                        title = title,
                        pictureUrl = pictureUrl
                    )
                }

                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )
            }
        }
    }

    companion object

    @Keep
    data class MonoItemResponse(val items: List<MonoItemCellResponse>) : ContentItemResponse() {

        sealed class MonoItemCellResponse(
            @SerializedName("id") val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type") val trackingType: String? = null,
            @SerializedName("metadata") open val metadata: HashMap<String, Any?>? = null
        ) {

            companion object {
                /**
                 * Keys used to read the metadata map, which may hold null values, unlike the map
                 * on the outer response.
                 */
                const val JSON_TYPE_KEY = "type"
                const val JSON_NAME_KEY = "name"
                const val JSON_GAME_VERSION_KEY = "game_version"
            }

            /**
             * The same id, tracking type and metadata read from the JSON feed every cell, so
             * tracking events carry the server's values.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity {
                return TrackableDataEntity(
                    trackingId = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata,
                    isVideo = (this as? PostItemResponse)?.video?.videoUrl != null || this is AdvertisingVideoItemResponse
                )
            }
        }
    }
}
