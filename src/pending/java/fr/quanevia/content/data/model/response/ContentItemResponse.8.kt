package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.UrlScheme
import java.util.Calendar

@Keep
abstract class ContentItemResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") private val title: String? = null
) {
    companion object

    @Keep
    class MonoItemResponse : ContentItemResponse() {

        /**
         * Base for the cells of a mono item. The id is read from the JSON "id" field and may be
         * null, so every entity built from a cell may carry a null id.
         */
        abstract class MonoItemCellResponse(
            @SerializedName("id") val id: String? = null
        ) {
            companion object

            @Keep
            data class CanvasV2ItemResponse(
                val user: UserDataModel,
                @SerializedName("card_background_image_url") val backgroundImageUrl: String,
                @SerializedName("picture_url") val pictureUrl: String,
                @SerializedName("card_brand_image_url") val brandImageUrl: String,
                @SerializedName("card_cta_background_color") val ctaBackgroundColor: String?,
                @SerializedName("card_cta_text_color") val ctaTextColor: String?,
                @SerializedName("starts_at") val startsAt: String
            ) : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String) = FeedItem2.CanvasV2Item(
                    id = id,
                    trackable = toTrackable(trackingFrom),
                    user = FeedItem2.CanvasV2Item.UserEntity(
                        id = user.id,
                        pictureUrl = user.pictureUrl,
                        username = user.username,
                        isCertified = user.isCertified ?: false
                    ),
                    backgroundImageUrl = backgroundImageUrl,
                    pictureUrl = pictureUrl,
                    brandImageUrl = brandImageUrl,
                    ctaBackgroundColor = ctaBackgroundColor ?: "#003B60",
                    ctaTextColor = ctaTextColor ?: "#FFFFFF",
                    // startsAt plus 24 hours
                    timestamp = Calendar.getInstance().apply {
                        // Parse failure in startsAt is not caught here, so a malformed date aborts
                        // the whole conversion of this cell.
                        timeInMillis = DateUtils.parseDate(startsAt).time
                        // Calendar.HOUR is added as a plain duration of 24 hours, so across a
                        // daylight-saving change the local clock time shifts by one hour. Example:
                        // a start at 10:00 gives an expiry of 10:00 the next day when no shift
                        // occurs.
                        add(Calendar.HOUR, 24)
                    }.timeInMillis
                )

                /**
                 * Kept separate from the ZenroLia user model even though the fields match, so
                 * each card maps into its own UserEntity type.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )
            }

            @Keep
            data class ComingSoonItemResponse(
                @SerializedName("title") val title: String
            ) : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.ComingSoonItem(
                    id = id,
                    trackable = toTrackable(trackingFrom),
                    title = title
                )
            }

            @Keep
            data class ZenroLiaItemResponse(
                val user: UserDataModel,
                val title: String?,
                @SerializedName("picture_url") val pictureUrl: String
            ) : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String) = FeedItem2.ZenroLiaItem(
                    id = id,
                    trackable = toTrackable(trackingFrom),
                    user = FeedItem2.ZenroLiaItem.UserEntity(
                        id = user.id,
                        pictureUrl = user.pictureUrl,
                        username = user.username,
                        isCertified = user.isCertified ?: false
                    ),
                    title = title,
                    pictureUrl = pictureUrl
                )

                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )
            }

            @Keep
            object NativeAdItemResponse : MonoItemCellResponse() {
                /**
                 * As a singleton this cell has no per-instance id, so every native ad entity gets
                 * the same id inherited from the shared object.
                 */
                fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.NativeAdItem(
                    id = id,
                    trackable = toTrackable(trackingFrom)
                )
            }

            @Keep
            data class PaywallButtonItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String?
            ) : MonoItemCellResponse() {
                /**
                 * Unlike the other cells, this one takes no tracking source and builds no
                 * trackable.
                 */
                fun toEntity(): FeedItem2? {
                    // A missing deeplink, or one whose UrlScheme type is 0, drops the button by
                    // returning null, so callers must filter nulls out of the feed.
                    if (deeplink == null || UrlScheme(deeplink).type == 0) return null

                    return FeedItem2.PaywallButtonItem(
                        id = id,
                        title = title,
                        deeplink = deeplink
                    )
                }
            }

            @Keep
            data class PostItemResponse(
                @SerializedName("author") private val author: AuthorResponse,
                @SerializedName("reactions_count_per_type") private val reactionsCount: List<ItemReactionCountResponse>,
                @SerializedName("reaction_type") private val reactionType: ItemReactionCountResponse.ItemReactionEnumResponse,
                @SerializedName("comments_count") private val commentsCount: Int,
                @SerializedName("description") private val description: String?,
                @SerializedName("image") private val image: PostContentImageResponse?,
                @SerializedName("video") private val video: PostContentVideoResponse?,
                @SerializedName("audio") private val audio: PostContentAudioResponse?
            ) : MonoItemCellResponse()
        }
    }
}
