/*
 * Describes the JSON shape of content items so that Gson can fill them by reflection: a sealed
 * ContentItemResponse whose MonoItemResponse variant holds an ordered list of MonoItemCellResponse
 * cells. Each cell subtype matches one kind of payload, such as a banner, quiz, video, article,
 * poll, carousel or sponsored item. Every mapped field has a @SerializedName key, so renaming a
 * Kotlin property leaves parsing unchanged, but editing a key string changes which JSON value it
 * reads. Items and cells keep their id in a private base-class field that is read through getId().
 * The advertising true/false quiz also maps itself to a domain ContentItemEntity through toEntity,
 * combining that id with its nested user, questions and propositions.
 */
package fr.quanevia.content.data.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import contentitem.ContentItemEntity
import fr.quanevia.content.domain.entity.TrackableDataEntity
import kotlinx.parcelize.Parcelize

@Keep
sealed class ContentItemResponse {

    /**
     * Item id read from the "id" key. As a private base-class field, Gson writes it by reflection
     * and callers read it only through getId(). Because it is outside any data-class constructor,
     * it takes no part in the subclasses' equals, hashCode or copy.
     */
    @SerializedName("id")
    private val id: String? = null

    /**
     * Item variant carrying cells in payload order; the list is private and exposed through
     * getItems(). As a data class, its equality compares the items list but not the inherited id.
     */
    @Keep
    data class MonoItemResponse(private val items: List<MonoItemCellResponse>) : ContentItemResponse() {

        /**
         * Base of the cell payloads. Not every class nested here extends it:
         * UserRatingStatsResponse, UserResponse and AdvertisingQuizResultResponse are plain
         * holders, not cells.
         */
        sealed class MonoItemCellResponse {

            /**
             * Cell id from "id", following the same pattern as the item id: private, filled
             * reflectively, read via getId(), and left out of each subclass's data-class equality.
             */
            @SerializedName("id")
            private val id: String? = null

            /**
             * Gson does not check Kotlin nullability, so a non-null String such as pictureUrl can
             * still be null when its key is missing. Only the nullable types make that absence
             * visible to the compiler.
             */
            @Keep
            data class TwBannerItemResponse(
                @SerializedName("picture_url") val pictureUrl: String
            ) : MonoItemCellResponse()

            /**
             * Answer texts keep their payload order, and redirectionUrl may be absent.
             */
            @Keep
            data class RedditQuizItemResponse(
                @SerializedName("question") val question: String,
                @SerializedName("responses") val responses: List<String>,
                @SerializedName("redirection_url") val redirectionUrl: String?
            ) : MonoItemCellResponse()

            @Keep
            data class TweetItemResponse(
                @SerializedName("redirection_url") val redirectionUrl: String,
                @SerializedName("title") val title: String,
                @SerializedName("content") val content: String
            ) : MonoItemCellResponse()

            /**
             * Not a cell; used as UserResponse.ratingStats. Its keys are camelCase while
             * UserResponse uses snake_case, so each key must be spelled exactly as the payload
             * does.
             */
            @Keep
            data class UserRatingStatsResponse(
                @SerializedName("averageRating") val averageRating: Double,
                @SerializedName("totalRatings") val totalRatings: Int
            )

            /**
             * The Kotlin name mentoringCount differs from its key closed_gurumeet_count, so search
             * by the key when matching JSON. Every field except id and username is nullable.
             */
            @Keep
            data class UserResponse(
                @SerializedName("id") val id: String,
                @SerializedName("username") val username: String,
                @SerializedName("picture_url") val pictureUrl: String?,
                @SerializedName("band_color") val bandColor: String?,
                @SerializedName("is_certified") val isCertified: Boolean?,
                @SerializedName("prayer_count") val prayerCount: Int?,
                @SerializedName("closed_gurumeet_count") val mentoringCount: Int?,
                @SerializedName("average_rating_stats") val ratingStats: UserRatingStatsResponse?
            )

            /**
             * Results hold per-answer content as AdvertisingQuizResultResponse. The raw prefix on
             * the two URL properties renames only the Kotlin side; the keys stay redirection_url
             * and sponsor_url.
             */
            @Keep
            data class AdvertisingQuizItemResponse(
                @SerializedName("sponsor_picture_url") val sponsorPictureUrl: String?,
                @SerializedName("sponsor_name") val sponsorName: String?,
                @SerializedName("question") val question: String,
                @SerializedName("responses") val responses: List<String>,
                @SerializedName("results") val results: List<AdvertisingQuizResultResponse>,
                @SerializedName("redirection_url") val rawRedirectionUrl: String?,
                @SerializedName("sponsor_url") val rawSponsorUrl: String?
            ) : MonoItemCellResponse()

            @Parcelize
            @Keep
            data class AdvertisingQuizResultResponse(
                @SerializedName("answer_picture_url") val answerPictureUrl: String?,
                @SerializedName("answer_text") val answerText: String?,
                @SerializedName("explanation") val explanation: String?
            ) : Parcelable

            @Keep
            data class FollowAdResponse(
                @SerializedName("pictureUrl") val pictureUrl: String
            ) : MonoItemCellResponse()

            /**
             * videoDuration is a non-null Int backed by a primitive, so when Gson finds no key it
             * is left at 0, not null; totalViews, being nullable, stays null instead.
             */
            @Keep
            data class VideoResponse(
                @SerializedName("videoId") val videoId: String,
                @SerializedName("videoUrl") val videoUrl: String,
                @SerializedName("videoThumbnailUrl") val videoThumbnailUrl: ImageSizeUrlResponse?,
                @SerializedName("videoTitle") val videoTitle: String,
                @SerializedName("totalViews") val totalViews: Int?,
                @SerializedName("performer") val performer: VideoPerformerResponse?,
                @SerializedName("videoDuration") val videoDuration: Int
            ) : MonoItemCellResponse() {

                companion object {
                    const val missingDurationValue = -1
                }

                /**
                 * instituteMedias and shop are declared in the class body rather than the
                 * constructor. Gson still fills them, but the data class leaves them out of
                 * equals, hashCode, toString and copy. Two performers that differ only in shop
                 * compare equal, and copy() gives both fields null.
                 */
                @Keep
                data class VideoPerformerResponse(
                    @SerializedName("performerPicture") val performerPicture: String,
                    @SerializedName("performerId") val performerId: String,
                    @SerializedName("performerName") val performerName: String?,
                    @SerializedName("isCertified") val isCertified: Boolean?
                ) {
                    @SerializedName("instituteMedias")
                    val instituteMedias: List<InstituteMediaResponse>? = null

                    @SerializedName("shop")
                    val shop: InstituteShopResponse? = null

                    @Keep
                    data class InstituteMediaResponse(
                        @SerializedName("mediaUrl") val mediaUrl: String,
                        @SerializedName("mediaId") val mediaId: String,
                        @SerializedName("mediaThumbnailUrl") val mediaThumbnailUrl: String?,
                        @SerializedName("mediaTitle") val mediaTitle: String?
                    )

                    /**
                     * openingTimes and the address are non-null strings; the property adress reads
                     * the "address" key.
                     */
                    @Keep
                    data class InstituteShopResponse(
                        @SerializedName("shopName") val shopName: String,
                        @SerializedName("pictureUrl") val pictureUrl: String?,
                        @SerializedName("isOnline") val isOnline: Boolean?,
                        @SerializedName("isGiftcardAccepted") val isGiftcardAccepted: Boolean?,
                        @SerializedName("openingTimes") val openingTimes: String,
                        @SerializedName("rating") val rating: Float?,
                        @SerializedName("reviewsCount") val reviewsCount: Int?,
                        @SerializedName("address") val adress: String
                    )
                }
            }

            /**
             * The same image at four sizes, all non-null here, whereas ArticleResponse lets full
             * be absent. Carousels reuse this type, so each carousel image carries its own cell
             * id.
             */
            @Keep
            data class ImageResponse(
                @SerializedName("thumbnail_url") val thumbnailUrl: ImageSizeUrlResponse,
                @SerializedName("large_url") val largeUrl: ImageSizeUrlResponse,
                @SerializedName("x_large_url") val xLargeUrl: ImageSizeUrlResponse,
                @SerializedName("full") val full: ImageSizeUrlResponse
            ) : MonoItemCellResponse()

            /**
             * Besides the four image sizes, it carries topics in payload order, text content and
             * an optional redirection with its own label.
             */
            @Keep
            data class ArticleResponse(
                @SerializedName("thumbnail_url") val thumbnailUrl: ImageSizeUrlResponse,
                @SerializedName("large_url") val largeUrl: ImageSizeUrlResponse,
                @SerializedName("x_large_url") val xLargeUrl: ImageSizeUrlResponse,
                @SerializedName("full") val full: ImageSizeUrlResponse?,
                @SerializedName("topics") val topics: List<String>,
                @SerializedName("description") val description: String,
                @SerializedName("top_quote") val topQuote: String?,
                @SerializedName("bottom_quote") val bottomQuote: String?,
                @SerializedName("title") val title: String,
                @SerializedName("body") val body: String,
                @SerializedName("url") val url: String,
                @SerializedName("redirection_url") val redirectionUrl: String?,
                @SerializedName("redirection_text") val redirectionText: String?
            ) : MonoItemCellResponse()

            /**
             * Its image keys have a sticker_ prefix while the Kotlin names match ArticleResponse.
             * redirectionUrl is required here but optional on ArticleResponse.
             */
            @Keep
            data class AdvertisingArticleResponse(
                @SerializedName("title") val title: String,
                @SerializedName("subtitle") val subtitle: String?,
                @SerializedName("sticker_thumbnail_url") val thumbnailUrl: ImageSizeUrlResponse,
                @SerializedName("sticker_large_url") val largeUrl: ImageSizeUrlResponse,
                @SerializedName("sticker_x_large_url") val xLargeUrl: ImageSizeUrlResponse,
                @SerializedName("sticker_full") val full: ImageSizeUrlResponse,
                @SerializedName("redirection_url") val redirectionUrl: String,
                @SerializedName("body") val body: String,
                @SerializedName("sponsor_picture_url") val sponsorPictureUrl: String?,
                @SerializedName("sponsor_name") val sponsorName: String?,
                @SerializedName("sponsor_url") val sponsorUrl: String?,
            ) : MonoItemCellResponse()

            /**
             * animationDuration is a plain Int, so a missing key parses as 0; animationTransition
             * may be null.
             */
            @Keep
            data class ImageCarouselResponse(
                @SerializedName("images") val images: List<ImageResponse>,
                @SerializedName("animationDuration") val animationDuration: Int,
                @SerializedName("animationTransition") val animationTransition: String?
            ) : MonoItemCellResponse()

            /**
             * The carousel keys match ImageCarouselResponse exactly, with sponsor fields added,
             * all of which are optional.
             */
            @Keep
            data class AdvertisingImageCarouselResponse(
                @SerializedName("images") val images: List<ImageResponse>,
                @SerializedName("animationDuration") val animationDuration: Int,
                @SerializedName("animationTransition") val animationTransition: String?,
                @SerializedName("sponsor_picture_url") val sponsorPictureUrl: String?,
                @SerializedName("sponsor_name") val sponsorName: String?,
                @SerializedName("redirection_url") val redirectionUrl: String?,
                @SerializedName("sponsor_url") val sponsorUrl: String?
            ) : MonoItemCellResponse()

            /**
             * Keys with the subscription_message_ prefix map to short Kotlin names; only the
             * picture is optional.
             */
            @Keep
            data class ArticleSubscriptionItemResponse(
                @SerializedName("subscription_message_picture_url") val pictureUrl: String?,
                @SerializedName("theme_color") val themeColor: String,
                @SerializedName("subscription_message_title") val title: String,
                @SerializedName("subscription_message_body") val body: String,
                @SerializedName("subscription_message_button_label") val buttonLabel: String
            ) : MonoItemCellResponse()

            /**
             * Raw HTML plus a background colour string, both required.
             */
            @Keep
            data class IframeResponse(
                @SerializedName("html") val html: String,
                @SerializedName("bgColor") val bgColor: String
            ) : MonoItemCellResponse()

            /**
             * isMultiple is a non-null Boolean, so a missing key parses as false. Choices arrive
             * under "choices" as rawChoices, and every result-related field is optional.
             */
            @Keep
            data class PollResponse(
                @SerializedName("pollId") val pollId: String,
                @SerializedName("title") val title: String,
                @SerializedName("subtitle") val subtitle: String?,
                @SerializedName("choices") val rawChoices: List<PollChoiceResponse>,
                @SerializedName("isMultiple") val isMultiple: Boolean,
                @SerializedName("image") val image: String?,
                @SerializedName("resultChartLabels") val resultChartLabels: List<String>?,
                @SerializedName("fullResultText") val fullResultText: String?,
                @SerializedName("highlightedResultText") val highlightedResultText: String?,
            ) : MonoItemCellResponse() {

                /**
                 * This id is the choice's own identifier from the payload, separate from the cell
                 * id that PollResponse inherits.
                 */
                @Keep
                data class PollChoiceResponse(
                    @SerializedName("id") val id: String,
                    @SerializedName("title") val title: String
                )
            }

            @Keep
            data class TextResponse(
                @SerializedName("body") val body: String
            ) : MonoItemCellResponse()

            /**
             * thumbnail is an ImageSizeUrlResponse, while myNumberThumbnail is a plain optional
             * string.
             */
            @Keep
            data class BookmarkResponse(
                @SerializedName("resourceUrl") val resourceUrl: String,
                @SerializedName("thumbnail") val thumbnail: ImageSizeUrlResponse,
                @SerializedName("headLineText") val headLineText: String,
                @SerializedName("myNumberThumbnail") val myNumberThumbnail: String?
            ) : MonoItemCellResponse()

            @Keep
            data class AdResponse(
                @SerializedName("picture_url") val pictureUrl: String
            ) : MonoItemCellResponse()

            /**
             * Title, cta and redirection are required strings; only the picture may be absent.
             */
            @Keep
            data class BabymanHeaderResponse(
                @SerializedName("title") val title: String,
                @SerializedName("cta") val cta: String,
                @SerializedName("redirection") val redirection: String,
                @SerializedName("picture_url") val pictureUrl: String?
            ) : MonoItemCellResponse()

            /**
             * Keys here are camelCase, while the advertising variant below uses snake_case for
             * similar data, so the two cannot share key strings.
             */
            @Keep
            data class SurferVideoResponse(
                @SerializedName("videoId") val videoId: String,
                @SerializedName("coverThumbnailUrl") val coverThumbnailUrl: String?,
                @SerializedName("playCount") val playCount: Int?,
                @SerializedName("creatorData") val creatorData: CreatorDataResponse?
            ) : MonoItemCellResponse() {

                /**
                 * Both fields are optional, and creatorData itself may be absent.
                 */
                @Keep
                data class CreatorDataResponse(
                    @SerializedName("creatorId") val creatorId: String?,
                    @SerializedName("creatorPictureUrl") val creatorPictureUrl: String?
                )
            }

            /**
             * All three strings are required.
             */
            @Keep
            data class WellbeingBoosterResponse(
                @SerializedName("boosterImageUrl") val boosterImageUrl: String,
                @SerializedName("boosterMessage") val boosterMessage: String,
                @SerializedName("bingoGridLabel") val bingoGridLabel: String
            ) : MonoItemCellResponse()

            /**
             * playCount and videoDuration are non-null Ints and parse as 0 when missing, while
             * SurferVideoResponse keeps playCount nullable.
             */
            @Keep
            data class AdvertisingSurferVideoResponse(
                @SerializedName("item_id") val itemId: String,
                @SerializedName("cover_thumbnail_url") val coverThumbnailUrl: String,
                @SerializedName("profile_picture_url") val profilePictureUrl: String?,
                @SerializedName("display_name") val displayName: String?,
                @SerializedName("video_duration") val videoDuration: Int,
                @SerializedName("user_id") val userId: String,
                @SerializedName("sponsor_picture_url") val sponsorPictureUrl: String?,
                @SerializedName("sponsor_name") val sponsorName: String?,
                @SerializedName("redirection_url") val rawRedirectionUrl: String?,
                @SerializedName("sponsor_url") val sponsorUrl: String,
                @SerializedName("play_count") val playCount: Int
            ) : MonoItemCellResponse()

            /**
             * The JSON list under true_false_quiz_questions arrives as items, and toEntity below
             * converts the whole cell into the domain quiz.
             */
            @Keep
            data class AdvertisingTrueFalseQuizItemResponse(
                @SerializedName("user") val user: UserDataModel,
                @SerializedName("true_false_quiz_questions") val items: List<TrueFalseQuizItemResponse>,
                @SerializedName("conclusion_picture_url") val conclusionPictureUrl: String,
                @SerializedName("brand_picture_url") val brandPictureUrl: String,
                @SerializedName("redirection_url") val redirectionUrl: String
            ) : MonoItemCellResponse() {

                // Builds the domain quiz in one pass. It takes the cell id from the inherited
                // getId() and the trackable data from toTrackable(trackingFrom), then maps user,
                // questions and propositions in payload order. An empty question list yields an
                // entity with no questions.
                fun toEntity(trackingFrom: String): ContentItemEntity.AdvertisingTrueFalseQuiz {
                    // This resolves to MonoItemCellResponse.getId, so the cell's own id is used,
                    // not the enclosing item's, and it may be null.
                    val id = getId()
                    val trackable: TrackableDataEntity = toTrackable(trackingFrom)
                    // Arguments are positional, and id, pictureUrl and username are all Strings,
                    // so reordering them still compiles while silently swapping values. A null
                    // is_certified becomes false.
                    val author = ContentItemEntity.AdvertisingTrueFalseQuiz.User(
                        user.id,
                        user.pictureUrl,
                        user.username,
                        user.isCertified ?: false
                    )
                    // map keeps question order. backgroundColor, text and fontColor are Strings
                    // passed by position, so they must follow the Question constructor's order.
                    // Example: with propositionFontColor null and fontColor "#FFFFFF", the
                    // proposition colour becomes "#FFFFFF".
                    val questions = items.map { question ->
                        ContentItemEntity.AdvertisingTrueFalseQuiz.Question(
                            question.id,
                            question.backgroundColor,
                            question.text,
                            question.fontColor,
                            // Propositions fall back to the question's font color
                            question.propositionFontColor ?: question.fontColor,
                            question.explanation,
                            question.propositions.map { proposition ->
                                ContentItemEntity.AdvertisingTrueFalseQuiz.Question.Proposition(
                                    proposition.id,
                                    proposition.text,
                                    proposition.isRightAnswer
                                )
                            }
                        )
                    }
                    // conclusionPictureUrl, brandPictureUrl and redirectionUrl share the String
                    // type, so their position must stay aligned with the AdvertisingTrueFalseQuiz
                    // constructor.
                    return ContentItemEntity.AdvertisingTrueFalseQuiz(
                        id,
                        trackable,
                        author,
                        questions,
                        conclusionPictureUrl,
                        brandPictureUrl,
                        redirectionUrl
                    )
                }

                // Unlike UserResponse, pictureUrl is non-null here and is passed straight to the
                // entity's author.
                @Keep
                data class UserDataModel(
                    @SerializedName("id") val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    @SerializedName("username") val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )

                // id has no @SerializedName, so Gson reads it under its default field naming as
                // "id". explanation comes from the plural key "explanations".
                @Keep
                data class TrueFalseQuizItemResponse(
                    val id: String,
                    @SerializedName("background_color") val backgroundColor: String,
                    @SerializedName("text") val text: String,
                    @SerializedName("font_color") val fontColor: String,
                    @SerializedName("proposition_font_color") val propositionFontColor: String?,
                    @SerializedName("explanations") val explanation: String?,
                    @SerializedName("propositions") val propositions: List<PropositionItemResponse>
                ) {
                    /**
                     * This id is an Int while the question id is a String; isRightAnswer is passed
                     * unchanged to the entity.
                     */
                    @Keep
                    data class PropositionItemResponse(
                        val id: Int,
                        @SerializedName("text") val text: String,
                        @SerializedName("is_right_answer") val isRightAnswer: Boolean
                    )
                }
            }

            /**
             * Returns the cell id parsed from "id", or null when the payload has none; toEntity
             * passes it on unchanged.
             */
            fun getId(): String? {
                return id
            }
        }

        /**
         * Returns the cells in payload order, straight from the private items field.
         */
        open fun getItems(): List<MonoItemCellResponse> {
            return items
        }
    }

    /**
     * Item-level counterpart of the cell getId: it returns null when the item JSON has no id.
     */
    fun getId(): String? {
        return id
    }
}
