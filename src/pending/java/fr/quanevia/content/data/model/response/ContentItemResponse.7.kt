package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2

@Keep
sealed class ContentItemResponse(
	@SerializedName("id") protected val id: String,
	@SerializedName("title") protected val title: String?
) {

	/**
	 * The wrapper passes an empty id and a null title to the base class, so those base fields
	 * carry nothing for a mono item.
	 */
	@Keep
	data class MonoItemResponse(
		val items: List<MonoItemCellResponse>
	) : ContentItemResponse("", null) {

		// Each cell converts itself to a feed item; toTrackable(trackingFrom) supplies its tracking data.
		sealed class MonoItemCellResponse(
			@SerializedName("id") val id: String = ""
		) {

			@Keep
			data class AdvertisingVideoItemResponse(
				val user: UserDataModel,
				@SerializedName("aspect_ratio")
				val aspectRatio: Float,
				@SerializedName("thumbnail_url")
				val thumbnailUrl: String?,
				@SerializedName("video_url")
				val videoUrl: String,
				@SerializedName("cta_url")
				val ctaUrl: String?
			) : MonoItemCellResponse() {

				@Keep
				data class UserDataModel(
					val id: String,
					@SerializedName("picture_url") val pictureUrl: String,
					val username: String,
					@SerializedName("is_certified") val isCertified: Boolean?
				)

				/**
				 * A null isCertified becomes false. The other fields pass through unchanged, and
				 * the item's id comes from the base cell, which defaults to "".
				 */
				fun toEntity(trackingFrom: String): FeedItem2.AdvertisingVideoItem =
					FeedItem2.AdvertisingVideoItem(
						id = id,
						trackableData = toTrackable(trackingFrom),
						user = FeedItem2.AdvertisingVideoItem.UserEntity(
							id = user.id,
							pictureUrl = user.pictureUrl,
							username = user.username,
							isCertified = user.isCertified ?: false
						),
						aspectRatio = aspectRatio,
						thumbnailUrl = thumbnailUrl,
						videoUrl = videoUrl,
						ctaUrl = ctaUrl
					)
			}

			@Keep
			data class ButtonItemResponse(
				@SerializedName("title") val title: String,
				@SerializedName("deeplink") val deeplink: String
			) : MonoItemCellResponse() {
				/**
				 * The button keeps its own title. It is not the protected title of the outer
				 * response.
				 */
				fun toEntity(trackingFrom: String): FeedItem2 =
					FeedItem2.ButtonItem(id, toTrackable(trackingFrom), title, deeplink)
			}

			@Keep
			data class CanvasItemResponse(
				val user: UserDataModel,
				@SerializedName("aspect_ratio")
				val aspectRatio: Float,
				@SerializedName("picture_url")
				val backgroundImageUrl: String,
				@SerializedName("cta_type")
				val ctaType: String?
			) : MonoItemCellResponse() {

				@Keep
				data class UserDataModel(
					val id: String,
					@SerializedName("picture_url") val pictureUrl: String,
					val username: String,
					@SerializedName("is_certified") val isCertified: Boolean?
				)

				/**
				 * A null isCertified becomes false, as in the advertising video cell. The JSON
				 * "picture_url" of this cell becomes the entity's imageUrl.
				 */
				fun toEntity(trackingFrom: String): FeedItem2.CanvasItem =
					FeedItem2.CanvasItem(
						id = id,
						trackableData = toTrackable(trackingFrom),
						user = FeedItem2.CanvasItem.UserEntity(
							id = user.id,
							pictureUrl = user.pictureUrl,
							username = user.username,
							isCertified = user.isCertified ?: false
						),
						aspectRatio = aspectRatio,
						imageUrl = backgroundImageUrl,
						ctaType = ctaType?.let {
							/**
							 * Only these five exact strings get a specific type. Any other string,
							 * including lowercase or a new server value, falls to DEFAULT. "NEW"
							 * maps to NEWS, not a same-named constant. A null ctaType stays null
							 * and never becomes DEFAULT.
							 */
							when (it) {
								"NEW" -> FeedItem2.CanvasItem.CtaType.NEWS
								"TIP" -> FeedItem2.CanvasItem.CtaType.TIP
								"PROMO" -> FeedItem2.CanvasItem.CtaType.PROMO
								"PRODUCT" -> FeedItem2.CanvasItem.CtaType.PRODUCT
								"ADVICE" -> FeedItem2.CanvasItem.CtaType.ADVICE
								else -> FeedItem2.CanvasItem.CtaType.DEFAULT
							}
						}
					)
			}

			/**
			 * A singleton has no constructor arguments, so its id is always the base default ""
			 * and every BabyNavigationItem it creates shares that empty id.
			 */
			@Keep
			object BabyNavigationItemResponse : MonoItemCellResponse() {
				fun toEntity(trackingFrom: String): FeedItem2 =
					FeedItem2.BabyNavigationItem(id, toTrackable(trackingFrom))
			}
		}
	}
}
