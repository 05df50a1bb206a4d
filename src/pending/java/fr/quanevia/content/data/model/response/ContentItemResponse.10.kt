/*
 * Gson models for a feed response and their mapping to FeedItem2. A MonoItemResponse carries a
 * list of cells, each a title, a pregnancy progress bar or a post. Each cell's toEntity, given the
 * caller's tracking label, builds the matching feed item, and getSerializeId gives the cell's key.
 * Post cells map their author, media, survey and reactions through nested response classes, most
 * with their own toEntity. @Keep keeps the classes and their members from being stripped or
 * renamed by shrinking, which Gson's field reflection relies on.
 */
package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2
import fr.quanevia.utils.UrlScheme
import java.io.Serializable

/**
 * The id, title and CTA fields are private and only id has a getter. MonoItemResponse passes none
 * of them, so on a MonoItemResponse they hold values only if Gson sets them by field reflection
 * from the matching JSON keys.
 */
@Keep
abstract class ContentItemResponse protected constructor(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("cta_url") private val titleCtaUrl: String? = null,
    @SerializedName("cta_text") private val titleCtaText: String? = null,
) {

    /**
     * Returns the top-level "id", which is null when the JSON has none.
     */
    fun getId(): String? {
        return id
    }

    /**
     * As a data class, its equality and hashCode use only items, not the inherited id and title.
     * items has no default, so Gson builds it without a constructor, and an absent "cells" key can
     * leave the non-null list null.
     */
    @Keep
    data class MonoItemResponse(
        @SerializedName("cells") val items: List<MonoItemCellResponse>,
    ) : ContentItemResponse() {

        /**
         * Gson fills this id by reflection from the JSON "id" key, not through the constructor.
         * Subclasses always pass the default null here.
         */
        sealed class MonoItemCellResponse(
            @SerializedName("id") val id: String? = null,
        ) {

            /**
             * The tracking entity pairs the caller's source label with this cell's id, which may
             * be null.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity {
                // The label comes from the caller unchanged, and the id is this cell's raw "id",
                // not the key from getSerializeId.
                return TrackableDataEntity(trackingFrom, id)
            }

            /**
             * The when is exhaustive because the cell class is sealed. A new cell subclass will
             * not compile until it gets a branch here and in getSerializeId.
             */
            open fun toEntity(trackingFrom: String): FeedItem2 = when (this) {
                is PostItemResponse -> toEntity(trackingFrom)
                is PregnancyProgressItemResponse -> toEntity(trackingFrom)
                is TitleItemResponse -> toEntity()
            }

            /**
             * This key is built from the title for title and progress cells, so two cells with the
             * same title get the same key. Post cells use the id, and a null id hashes to 0,
             * giving "post_0".
             */
            fun getSerializeId(): String {
                // The number is String.hashCode, an Int that may be negative, so keys such as
                // "title_-5" can occur. The prefixes keep a title cell and a progress cell with
                // one title apart.
                return when (this) {
                    is TitleItemResponse -> "title_${title.hashCode()}"
                    is PregnancyProgressItemResponse -> "progress_${title.hashCode()}"
                    is PostItemResponse -> "post_${id.hashCode()}"
                }
            }

            /**
             * This is the only cell with no toEntity(trackingFrom) override, so the base method's
             * when runs only for it, calling the no-argument toEntity below, which passes no
             * tracking data. A url whose UrlScheme type is 0 becomes null, while the CTA text is
             * dropped only for a null or empty url, so a type-0 url can leave ctaTitle set while
             * titleCtaUrl is null.
             */
            @Keep
            data class TitleItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("title_size") val titleSize: Int,
                @SerializedName("cta_url") val titleCtaUrl: String? = null,
                @SerializedName("cta_text") val titleCtaText: String? = null,
            ) : MonoItemCellResponse() {

                // The CTA text is only kept when a CTA url is present
                fun toEntity(): FeedItem2 = FeedItem2.TitleItem(
                    title = title,
                    titleSize = titleSize,
                    titleCtaUrl = titleCtaUrl?.let { if (UrlScheme(it).type == 0) null else it },
                    ctaTitle = titleCtaUrl?.let { if (it.isEmpty()) null else titleCtaText },
                )
            }

            /**
             * Its toEntity overrides the base one, so calls on this class dispatch straight to it.
             */
            @Keep
            data class PregnancyProgressItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("percentage") val percentage: Double,
            ) : MonoItemCellResponse() {

                /**
                 * serializeId is the cell's raw id (null when the JSON has none), not the
                 * "progress_" key that getSerializeId builds.
                 */
                override fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.PregnancyProgressItem(
                    serializeId = id,
                    trackableData = toTrackable(trackingFrom),
                    title = title,
                    percentage = percentage,
                )
            }

            /**
             * The non-null fields here are not enforced when Gson builds the object without
             * running the constructor. A missing "text" or "comments_url" can still arrive as
             * null.
             */
            @Keep
            class PostItemResponse(
                @SerializedName("cta_url") val titleCtaUrl: String? = null,
                @SerializedName("cta_text") val titleCtaText: String? = null,
                @SerializedName("author") val author: PostAuthorResponse?,
                @SerializedName("title") val title: String?,
                @SerializedName("text") val text: String,
                @SerializedName("reaction_counts") private val reactionsCount: List<ItemReactionCountResponse>,
                @SerializedName("has_reacted") private val reacted: Boolean,
                @SerializedName("image") val image: PostContentImageResponse?,
                @SerializedName("audio") val audio: PostContentAudioResponse?,
                @SerializedName("video") val video: PostContentVideoResponse?,
                @SerializedName("survey") val survey: PostContentSurveyResponse?,
                @SerializedName("comments_url") val commentsUrl: String,
                @SerializedName("comments_count") val commentsCount: Long,
            ) : MonoItemCellResponse() {

                /**
                 * Each optional block (author, image, audio, video, survey) maps to null when it
                 * is absent from the JSON.
                 */
                override fun toEntity(trackingFrom: String) = FeedItem2.PostItem(
                    serializeId = "post_${id.hashCode()}",
                    trackableData = toTrackable(trackingFrom),
                    author = author?.toEntity(),
                    title = title,
                    text = text,
                    reactions = FeedItem2.PostItem.PostEntity.PostReactionsEntity(
                        counts = reactionsCount.map {
                            // One entity is made per count, in the list's order. A type that is
                            // null, absent or matched by none of the enum's @SerializedName values
                            // (Gson reads unknown enum names as null) stays null.
                            FeedItem2.PostItem.PostEntity.ItemReactionCountEntity(
                                type = it.type?.toEntity(),
                                count = it.count,
                            )
                        },
                        hasReacted = reacted,
                    ),
                    image = image?.let {
                        // Only the url is carried, passed through UrlQuaneVia.formatImageUrl
                        // first.
                        FeedItem2.PostItem.PostEntity.PostContentImageEntity(
                            url = UrlQuaneVia.formatImageUrl(it.url),
                        )
                    },
                    audio = audio?.toEntity(),
                    video = video?.toEntity(),
                    survey = survey?.toEntity(),
                    comments = FeedItem2.PostItem.PostEntity.PostCommentsEntity(
                        count = commentsCount,
                        url = commentsUrl,
                    ),
                )

                @Keep
                data class PostAuthorResponse(
                    val id: String,
                    val name: String,
                    val image: String?,
                    @SerializedName("doctor") val isDoctor: Boolean?,
                    @SerializedName("trusted") val isTrusted: Boolean?,
                ) {
                    // A null or absent doctor or trusted flag reads as false, and the image url is
                    // formatted only when it is present.
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostAuthorEntity(
                        image = image?.let { UrlQuaneVia.formatImageUrl(it) },
                        name = name,
                        userId = id,
                        isDoctor = isDoctor == true,
                        isTrusted = isTrusted == true,
                    )
                }

                /**
                 * The JSON key is "url", the property's own name.
                 */
                @Keep
                data class PostContentImageResponse(
                    val url: String,
                )

                /**
                 * duration is nullable and passed through, so a missing "audio_duration" stays
                 * null.
                 */
                @Keep
                data class PostContentAudioResponse(
                    @SerializedName("audio_url") val url: String,
                    @SerializedName("audio_duration") val duration: Long?,
                ) {
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostContentAudioEntity(
                        url = url,
                        duration = duration,
                    )
                }

                /**
                 * thumbnail_url may be absent and then stays null. Both urls reach the entity
                 * without formatting, unlike the image urls.
                 */
                @Keep
                data class PostContentVideoResponse(
                    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
                    @SerializedName("video_url") val videoUrl: String,
                ) {
                    /**
                     * The response has no duration field, so every video entity gets 0L.
                     */
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostContentVideoEntity(
                        thumbnailUrl = thumbnailUrl,
                        videoUrl = videoUrl,
                        duration = 0L,
                    )
                }

                /**
                 * answers_count, id and question are copied as they are, and the propositions map
                 * to one entity each, in order.
                 */
                @Keep
                data class PostContentSurveyResponse(
                    @SerializedName("id") val id: String?,
                    @SerializedName("question") val question: String?,
                    @SerializedName("answers_count") val answersCount: Int,
                    @SerializedName("propositions") val propositions: List<PostSurveyProposition>,
                ) {
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostContentSurveyEntity(
                        id = id,
                        question = question,
                        answersCount = answersCount,
                        propositions = propositions.map {
                            // Fields copy across directly. "vote_count" becomes votesCount and
                            // "has_selected" becomes hasVoted.
                            FeedItem2.PostItem.PostEntity.PostContentSurveyEntity.PostSurveyPropositionEntity(
                                id = it.id,
                                proposition = it.proposition,
                                votesCount = it.votes,
                                hasVoted = it.hasSelected,
                            )
                        }
                    )

                    /**
                     * Every parameter has a default, so Kotlin generates a no-arg constructor.
                     * Gson can then use it, and fields missing from the JSON keep these defaults
                     * (0 votes, not selected).
                     */
                    @Keep
                    data class PostSurveyProposition(
                        @Expose
                        @SerializedName("id")
                        val id: String? = null,

                        @Expose
                        @SerializedName("proposition")
                        val proposition: String? = null,

                        @Expose
                        @SerializedName("vote_count")
                        val votes: Int = 0,

                        @Expose
                        @SerializedName("has_selected")
                        val hasSelected: Boolean = false,
                    )
                }

                /**
                 * Serializable lets these counts be stored in a Bundle or Intent. The enum type is
                 * serializable by default.
                 */
                @Keep
                data class ItemReactionCountResponse(
                    @Expose
                    @SerializedName("type")
                    val type: ItemReactionEnumResponse?,
                    @Expose
                    @SerializedName("count")
                    val count: Int,
                ) : Serializable {

                    @Keep
                    enum class ItemReactionEnumResponse {
                        @Expose
                        @SerializedName("like")
                        LIKE,

                        @Expose
                        @SerializedName("fun")
                        FUN,

                        @Expose
                        @SerializedName("hug")
                        HUG,

                        @Expose
                        @SerializedName("congrats")
                        CONGRATS,

                        @Expose
                        @SerializedName("sad")
                        SAD,

                        @Expose
                        @SerializedName("thanks")
                        THANKS,

                        @Expose
                        @SerializedName("shocked")
                        SHOCKED,

                        @Expose
                        @SerializedName("angry")
                        ANGRY;

                        /**
                         * This is a one-to-one mapping to the entity reaction type. A new constant
                         * needs a branch here because the when must stay exhaustive.
                         */
                        fun toEntity() = when (this) {
                            // Each constant maps to the entity constant of the same name, so no
                            // reaction is dropped or merged.
                            LIKE -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.LIKE
                            FUN -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.FUN
                            HUG -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.HUG
                            CONGRATS -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.CONGRATS
                            SAD -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.SAD
                            THANKS -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.THANKS
                            SHOCKED -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.SHOCKED
                            ANGRY -> FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.ANGRY
                        }
                    }
                }
            }
        }
    }
}
