package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import feed.FeedItem
import feed.FeedItem.PostItem.PostEntity
import feed.FeedItem.PostItem.PostEntity.AuthorEntity
import feed.FeedItem.PostItem.PostEntity.ItemReactionCountEntity
import feed.FeedItem.PostItem.PostEntity.TopicEntity
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.Companion.toEntity
import fr.quanevia.utils.DateUtils

/**
 * Kept from shrinking so Gson can still match the SerializedName fields on this hierarchy by
 * reflection.
 */
@Keep
abstract class ContentItemResponse(
    @SerializedName("id") val id: String? = null
) {

    @Keep
    class MonoItemResponse: ContentItemResponse() {

        /**
         * The id here is declared separately from the outer ContentItemResponse id, so each level
         * reads its own "id" field.
         */
        abstract class MonoItemCellResponse(
            @SerializedName("id") val id: String? = null
        ) {

            /**
             * Gson response for one post cell. Lists default to null rather than empty when the
             * field is absent, and each list stays null through toEntity, so readers must handle
             * null separately from empty.
             */
            @Keep
            data class PostItemResponse(
                @SerializedName("author") val author: AuthorResponse,
                @SerializedName("reactions_count_per_type") val reactionsCount: List<ItemReactionCountResponse>? = null,
                @SerializedName("reaction_type") val reactionType: ItemReactionCountResponse.ItemReactionEnumResponse?,
                @SerializedName("comments_count") val commentsCount: Int = 0,
                @SerializedName("description") val description: String?,
                @SerializedName("image") val image: PostContentImageResponse?,
                @SerializedName("video") val video: PostContentVideoResponse?,
                @SerializedName("audio") val audio: PostContentAudioResponse?,
                @SerializedName("survey") val survey: PostContentSurveyResponse?,
                @SerializedName("chosen_maternity_stages") val chosenMaternityStages: List<MaternityStageDataResponse>? = null,
                @SerializedName("chosen_maternity_stages_for_analytics") val chosenMaternityStagesForAnalytics: List<String>? = null,
                @SerializedName("topics") val topics: List<TopicResponse>? = null,
                @SerializedName("created_at") val createdAt: String?,
                @SerializedName("has_sensitive_attachment") val hasSensitiveAttachment: Boolean,
                @SerializedName("is_sponsored") val isSponsored: Boolean
            ): MonoItemCellResponse() {

                /**
                 * Maps the wire post onto a FeedItem.PostItem whose id and PostEntity id both come
                 * from the base MonoItemCellResponse id, which may be null. Only the image URL is
                 * carried over. A null created_at leaves createdAt null instead of being parsed,
                 * so only present strings reach DateUtils.parse.
                 */
                fun toEntity(trackingFrom: String): FeedItem =
                    FeedItem.PostItem(
                        id = id,
                        trackable = this.toTrackable(trackingFrom),
                            PostEntity(
                                id = id,
                                author = author.toEntity(),
                                // reactions without a type are skipped
                                reactionsCount = reactionsCount?.mapNotNull { it.type?.let { it1 -> ItemReactionCountEntity(type = it1.toEntity(), count = it.count) } },
                                reactionType = reactionType?.toEntity(),
                                image = image?.url,
                                video = video?.toEntity(),
                                audio = audio?.toEntity(),
                                survey = survey?.toEntity(),
                                chosenMaternityStages = chosenMaternityStages?.toEntity(),
                                chosenMaternityStagesForAnalytics = chosenMaternityStagesForAnalytics,
                                topics = topics?.map { TopicEntity(it.uuid, it.name) },
                                commentsCount = commentsCount,
                                description = description,
                                createdAt = createdAt?.let { DateUtils.parse(it).time },
                                hasSensitiveAttachment = hasSensitiveAttachment,
                                isSponsored = isSponsored
                            )
                    )

                /**
                 * The id is non-null in Kotlin, but Gson fills fields by reflection and does not
                 * enforce that, so a payload without "id" can still leave it null.
                 */
                @Keep
                data class AuthorResponse(
                    @SerializedName("id") val id: String,
                    @SerializedName("picture_url") val pictureUrl: String?,
                    @SerializedName("username") val userName: String?,
                    @SerializedName("is_certified") val isCertified: Boolean?
                ) {

                    // A missing is_certified becomes false, so the entity always holds a definite
                    // flag.
                    fun toEntity() = AuthorEntity(
                        id = id,
                        pictureUrl = pictureUrl,
                        userName = userName,
                        isCertified = isCertified ?: false
                    )
                }

            }

        }

    }

}
