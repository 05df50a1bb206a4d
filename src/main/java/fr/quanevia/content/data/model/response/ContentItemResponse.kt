/*
 * Turns decoded feed JSON into the FeedItem2 entities that the feed displays. Each
 * ContentItemResponse subtype is one block of the feed, and its toEntity walks its child cell
 * responses. It drops cells that are undefined or whose deeplink fails the UrlScheme check, then
 * wraps what is left in one item or a list of items. Every mapped cell gets a TrackableDataEntity
 * built from an id, a tracking type, metadata and the caller's trackingFrom string. Empty
 * carousels, mixed carousels, empty mosaics and unknown unlock methods are sent to CrashReporter
 * rather than thrown, and mapping carries on.
 */
package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import app.feed.item.FeedItem2
import app.feed.item.FeedItem2.CarouselCardsItem
import app.feed.item.FeedItem2.CarouselCardsItem.CarouselCell
import app.feed.item.FeedItem2.CarouselCardsItem.CarouselCell.ReadableImageCell
import app.feed.item.FeedItem2.CarouselCardsItem.CarouselCell.VerticalImageCell
import app.feed.item.FeedItem2.CarouselCardsItem.CarouselCell.ZenroLiaCell
import app.feed.item.FeedItem2.PurchaseType
import app.feed.item.FeedItem2.PostItem.PostEntity
import app.feed.item.FeedItem2.PostItem.PostEntity.PostAuthorEntity
import app.feed.item.FeedItem2.PostItem.PostEntity.ItemReactionCountEntity
import app.feed.item.FeedItem2.PostItem.PostEntity.TopicEntity
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.Companion.toEntity
import app.feed.item.FeedItem2.AdvertisingCarouselItem
import app.feed.item.FeedItem2.AdvertisingSequencedSurveyQuizItem
import app.feed.item.FeedItem2.AdvertisingAudioItem
import app.feed.item.FeedItem2.AdvertisingAudioItem.AudioItem
import app.feed.item.FeedItem2.SectionGroupEndItem
import app.feed.item.FeedItem2.SectionGroupStartItem
import app.feed.item.FeedItem2.SectionGroupTitleItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import crashreporting.CrashReporter
import fr.quanevia.common.model.BackEndError
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupTrioCellItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.UndefinedCellResponse
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.UrlScheme
import org.koin.java.KoinJavaComponent
import paywall2.BillingClientUseCase
import java.io.Serializable
import java.util.Calendar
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
    val metadata: HashMap<String, Any?>? = null
) {
    companion object {
        const val JSON_TYPE_KEY = "type"
    }

    /**
     * One way to unlock a paid cell, named by the backend's type string; the carousel and mosaic
     * image cells hold lists of these.
     */
    @Keep
    data class AccessUnlockMethodResponse(
        val type: String
    ) {
        /**
         * Matches the three known strings exactly and case-sensitively. Any other string, such as
         * "Subscription" or an empty one, is reported to CrashReporter and gives null. Each caller
         * maps these inside mapNotNull, so an unknown method drops out of accessUnlockMethods
         * while the cell itself is still built.
         */
        fun toEntity(): PurchaseType? {
            return when (type) {
                "subscription" -> PurchaseType.SUBSCRIPTION
                "iap" -> PurchaseType.IAP
                "rewarded" -> PurchaseType.REWARDED
                else -> {
                    CrashReporter.recordException(Throwable("Unknown access_unlock_method: $type"))
                    null
                }
            }
        }
    }

    /**
     * Horizontal carousel block whose JSON "items" array binds to cards. Its toEntity yields at
     * most one CarouselCardsItem, or null when no cell survives mapping.
     */
    @Keep
    data class CarouselItemResponse(
        @SerializedName("items")
        val cards: List<CarouselCellResponse>
    ) : ContentItemResponse() {

        /**
         * Maps each cell with its own toEntity, rejects an empty result, and then picks a
         * DisplayInfo from the cell type when every card has the same type. The returned item
         * reuses the block id, not any cell id. The local cards shadows the property, so from here
         * on cards means the mapped entities and not the responses.
         */
        fun toEntity(trackingFrom: String): CarouselCardsItem? {

            // Cells whose own mapper returns null, which happens for some deeplinks rejected by
            // UrlScheme, are dropped here along with undefined cells. The when covers every
            // subtype of the sealed cell type with no else, so adding a cell subtype forces a new
            // branch here.
            val cards = cards.mapNotNull {
                when (it) {
                    is CarouselCellResponse.VerticalImageCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ReadableImageCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ZenroLiaCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.CalendarCellResponse -> it.toEntity(trackingFrom)
                    is CarouselCellResponse.ClubCellResponse -> it.toEntity(trackingFrom)
                    // UndefinedCellResponse is an object, so it is matched by equality rather than
                    // with is.
                    CarouselCellResponse.UndefinedCellResponse -> null
                }
            }

            // An empty list here covers both an empty JSON array and a list in which every cell
            // was dropped. In either case the carousel is reported and the caller gets null, not
            // an item with no cards.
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
            // Compares each card's runtime class with the first card's. Example: three
            // VerticalImageCell entries give DisplayInfo(3, 0.5f, 1.28f), while a
            // VerticalImageCell followed by a ClubCell gives null. The last card only picks the
            // branch, and once every card matches it has the same type as the first.
            val displayInfo =
                (if (allItemCardsAreSameType) cards.lastOrNull() else null)?.let {
                    // This when has no else branch, so it must list every CarouselCell subtype,
                    // and a new subtype will not compile until it is given a DisplayInfo here.
                    when (it) {
                        is CarouselCardsItem.CarouselCell.VerticalImageCell -> CarouselCardsItem.DisplayInfo(3, 0.5f, 1.28f)
                        is CarouselCardsItem.CarouselCell.ReadableImageCell -> CarouselCardsItem.DisplayInfo(4, 0.25f, 1.53f)
                        is CarouselCardsItem.CarouselCell.ZenroLiaCell -> CarouselCardsItem.DisplayInfo(2, 0.25f, 1f)
                        is CarouselCardsItem.CarouselCell.CalendarCell -> CarouselCardsItem.DisplayInfo(3, 0.55f, 1.02f)
                        is CarouselCardsItem.CarouselCell.ClubCell -> CarouselCardsItem.DisplayInfo(3, 0.8f, 0.81f)
                    }
                }
            // A null displayInfo can only mean mixed types at this point, because the empty case
            // already returned. The mixed carousel is reported but still returned, just without
            // display info.
            if (displayInfo == null)
                CrashReporter.recordException(BackEndError("Carousel $id has multi type : ${cards.joinToString { it::class.java.toString() }}"))

            return CarouselCardsItem(
                id = id,
                cards = cards,
                displayInfoEntity = displayInfo
            )
        }

        /**
         * Base of every carousel cell. It holds the id, tracking type and metadata that
         * toTrackable turns into tracking data, and each subtype adds its visible fields and
         * decides whether it yields a cell at all.
         */
        @Keep
        sealed class CarouselCellResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type")
            val trackingType: String? = null,
            @SerializedName("metadata")
            val metadata: HashMap<String, Any?>? = null
        ) {
            companion object {
                const val JSON_TYPE_KEY = "type"
            }

            /**
             * Copies the cell's own id, tracking type and metadata and adds the caller's
             * trackingFrom, so each card is tracked apart from the carousel block that holds it.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    id = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata
                )

            /**
             * Calendar card. The date and dateFormatType strings are passed through unparsed, and
             * any field may be null.
             */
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
                // Unlike ClubCellResponse, a null deeplink still yields a cell; only a deeplink
                // that is present and whose UrlScheme type is 0 is rejected. Example: a JSON
                // object with no deeplink gives a CalendarCell whose deeplink is null.
                fun toEntity(trackingFrom: String): CarouselCell? =
                    if (deeplink != null && UrlScheme(deeplink).type == 0)
                        null
                    else
                        CarouselCell.CalendarCell(
                            id = id,
                            trackableData = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            date = date,
                            dateFormatType = dateFormatType
                        )
            }

            /**
             * Club card. The title is required, while badge and notRounded are passed through
             * untouched, including null.
             */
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
                /**
                 * Requires a deeplink: a null deeplink and one whose UrlScheme type is 0 both give
                 * null, and the carousel then drops the cell.
                 */
                fun toEntity(trackingFrom: String): CarouselCell? =
                    if (deeplink != null && UrlScheme(deeplink).type != 0)
                        CarouselCell.ClubCell(
                            id = id,
                            trackableData = toTrackable(trackingFrom = trackingFrom),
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


            /**
             * Vertical image card that can carry unlock methods and a paywall flag taken from the
             * billing use case.
             */
            @Keep
            data class VerticalImageCellResponse(
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("deeplink") val deeplink: String?,
                @SerializedName("access_unlock_methods") val accessUnlockMethods: List<AccessUnlockMethodResponse>?
            ) : CarouselCellResponse() {

                // A deeplink whose scheme type is 0 yields no cell; a missing deeplink still does.
                fun toEntity(trackingFrom: String): CarouselCell? {
                    // The null check comes first, so UrlScheme is never built from a null
                    // deeplink.
                    return if (deeplink == null || UrlScheme(deeplink).type != 0) {
                        // paywallAvailable resolves BillingClientUseCase from Koin's global
                        // container each time a cell is mapped, so Koin must be started before
                        // these cells are mapped. Without a deeplink the flag is false and Koin is
                        // not used. Unknown unlock methods are filtered out, but a missing list
                        // stays null rather than becoming empty.
                        VerticalImageCell(
                            id = id,
                            trackableData = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            accessUnlockMethods = accessUnlockMethods?.mapNotNull { it.toEntity() },
                            paywallAvailable = deeplink?.let { KoinJavaComponent.inject<BillingClientUseCase>(BillingClientUseCase::class.java).value.isSubscriptionDeeplink(it) } ?: false
                        )
                    } else {
                        null
                    }
                }
            }

            /**
             * Image card with a read state. A missing is_read maps to false because the entity
             * gets isRead == true.
             */
            @Keep
            data class ReadableImageCellResponse(
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("deeplink") val deeplink: String?,
                @SerializedName("is_read") val isRead: Boolean?,
                @SerializedName("access_unlock_methods") val accessUnlockMethods: List<AccessUnlockMethodResponse>?
            ) : CarouselCellResponse() {

                // Only a present deeplink with a scheme type other than 0 yields a cell.
                fun toEntity(trackingFrom: String): CarouselCell? {
                    // Inside this branch the deeplink is known to be non-null, so the billing
                    // check runs for every cell built, unlike the vertical cell, which skips it
                    // without a deeplink.
                    return if (deeplink != null && UrlScheme(deeplink).type != 0) {
                        ReadableImageCell(
                            id = id,
                            trackableData = toTrackable(trackingFrom = trackingFrom),
                            imageUrl = imageUrl,
                            isRead = isRead == true,
                            deeplink = deeplink,
                            accessUnlockMethods = accessUnlockMethods?.mapNotNull { it.toEntity() },
                            paywallAvailable = KoinJavaComponent.inject<BillingClientUseCase>(BillingClientUseCase::class.java).value.isSubscriptionDeeplink(deeplink)
                        )
                    } else {
                        null
                    }
                }
            }

            /**
             * Single shared instance standing for a carousel cell of a type the app does not map;
             * CarouselItemResponse drops it.
             */
            @Keep
            object UndefinedCellResponse : CarouselCellResponse()

            /**
             * Card built around a user and a picture. Unlike the other carousel cells it has no
             * deeplink check and yields a cell every time.
             */
            @Keep
            data class ZenroLiaCellResponse(
                val user: UserDataModel,
                val title: String?,
                @SerializedName("picture_url") val pictureUrl: String
            ) : CarouselCellResponse() {

                /**
                 * Never returns null. A missing is_certified becomes false through == true, and
                 * the user's other fields are non-nullable in Kotlin and are copied as they are.
                 */
                fun toEntity(trackingFrom: String): ZenroLiaCell {
                    return ZenroLiaCell(
                        id = id,
                        trackableData = toTrackable(trackingFrom),
                        user = ZenroLiaCell.UserEntity(
                            id = user.id,
                            pictureUrl = user.pictureUrl,
                            username = user.username,
                            isCertified = user.isCertified == true
                        ),
                        title = title,
                        pictureUrl = pictureUrl
                    )
                }

                /**
                 * User bound from this cell's JSON "user" object. Its fields map one to one into
                 * ZenroLiaCell.UserEntity.
                 */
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

    /**
     * Block holding a list of single-item cells. It declares no toEntity of its own; each cell
     * subtype carries one.
     */
    @Keep
    data class MonoItemResponse(val items: List<MonoItemCellResponse>) : ContentItemResponse() {

        /**
         * Base of each single-item cell. Most subtypes take a trackingFrom and return a FeedItem2,
         * but TitleItemResponse and PaywallButtonItemResponse take no argument and build no
         * tracking data.
         */
        sealed class MonoItemCellResponse(
            @SerializedName("id") val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type") val trackingType: String? = null,
            @SerializedName("metadata") open val metadata: HashMap<String, Any?>? = null
        ) {

            companion object {
                const val JSON_TYPE_KEY = "type"
                const val JSON_NAME_KEY = "name"
                const val JSON_GAME_VERSION_KEY = "game_version"
            }

            /**
             * Same fields as the other hierarchies' toTrackable, plus an isVideo flag. It is true
             * for an AdvertisingVideoItemResponse, and for a PostItemResponse whose video object
             * is present with a non-null url. A post that carries only an image, audio or a survey
             * gives false.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity {
                return TrackableDataEntity(
                    id = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata,
                    isVideo = (this as? PostItemResponse)?.video?.videoUrl != null || this is AdvertisingVideoItemResponse
                )
            }



            /**
             * Sponsored carousel of pictures shown under one user; the user and the picture list
             * are both required.
             */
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
                        // Each picture keeps its own id, its optional cta url and its picture url.
                        // The order follows the JSON array, and an empty array gives an item with
                        // no pictures.
                        AdvertisingCarouselItem.CarouselItem(
                            it.id,
                            it.ctaUrl,
                            it.pictureUrl,
                        )
                    },
                )

                /**
                 * User shape for this cell only. Each advertising cell declares its own copy, so
                 * the mapper can build that cell's own UserEntity.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?,
                )

                /**
                 * One picture of the sponsored carousel; only ctaUrl may be null.
                 */
                @Keep
                data class CarouselItem(
                    val id: String,
                    @SerializedName("cta_url") val ctaUrl: String?,
                    @SerializedName("picture_url") val pictureUrl: String,
                )
            }


            /**
             * Sponsored quiz whose questions are shown in sequence. The conclusion, brand, format
             * and background pictures and the redirection url are all required strings.
             */
            @Keep
            data class AdvertisingSequencedSurveyItemResponse(
                @SerializedName("user") val user: UserDataModel,
                @SerializedName("sequenced_survey_questions") val items: List<SequencedSurveyQuestionItemResponse>,
                @SerializedName("conclusion_picture_url") val conclusionPictureUrl: String,
                @SerializedName("brand_picture_url") val brandPictureUrl: String,
                @SerializedName("redirection_url") val redirectionUrl: String,
                @SerializedName("format_picture_url") val formatPictureUrl: String,
                @SerializedName("background_picture_url") val backgroundPictureUrl: String
            ) : MonoItemCellResponse() {

                /**
                 * Maps the questions and their propositions in JSON order, keeping the counts as
                 * given. propositionFontColor falls back to the question's fontColor, so a
                 * question with font_color set and no proposition_font_color uses that same color
                 * for its propositions.
                 */
                fun toEntity(trackingFrom: String) =
                    AdvertisingSequencedSurveyQuizItem(
                        id = id,
                        trackableData = toTrackable(trackingFrom),
                        user = AdvertisingSequencedSurveyQuizItem.UserEntity(
                            id = user.id,
                            pictureUrl = user.pictureUrl,
                            username = user.username,
                            isCertified = user.isCertified ?: false
                        ),
                        items = items.map {
                            AdvertisingSequencedSurveyQuizItem.SequencedSurveyQuestionItem(
                                id = it.id,
                                text = it.text,
                                fontColor = it.fontColor,
                                propositionFontColor = it.propositionFontColor
                                    ?: it.fontColor,
                                answerCount = it.answerCount,
                                progressBackgroundColor = it.progressBackgroundColor,
                                propositions = it.propositions.map { proposition ->
                                    AdvertisingSequencedSurveyQuizItem.SequencedSurveyQuestionItem.SequencedSurveyPropositionItem(
                                        id = proposition.id,
                                        text = proposition.text,
                                        isRightAnswer = proposition.isRightAnswer,
                                        answerCount = proposition.answerCount
                                    )
                                }
                            )
                        },
                        conclusionPictureUrl = conclusionPictureUrl,
                        brandPictureUrl = brandPictureUrl,
                        redirectionUrl = redirectionUrl,
                        formatPictureUrl = formatPictureUrl,
                        backgroundPictureUrl = backgroundPictureUrl
                    )

                /**
                 * User of the sequenced quiz; a missing is_certified becomes false in the entity.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )

                /**
                 * One question of the sequenced quiz. Its id is an Int here, while the true-false
                 * quiz uses String question ids.
                 */
                @Keep
                data class SequencedSurveyQuestionItemResponse(
                    val id: Int,
                    @SerializedName("text") val text: String,
                    @SerializedName("font_color") val fontColor: String,
                    @SerializedName("proposition_font_color") val propositionFontColor: String?,
                    @SerializedName("answer_count") val answerCount: Int,
                    @SerializedName("progress_background_color") val progressBackgroundColor: String,
                    @SerializedName("propositions") val propositions: List<SequencedSurveyPropositionItemResponse>
                ) {

                    // One proposition of a question. isRightAnswer and answerCount are required
                    // and are copied straight into the entity.
                    @Keep
                    data class SequencedSurveyPropositionItemResponse(
                        val id: Int,
                        val text: String,
                        @SerializedName("is_right_answer") val isRightAnswer: Boolean,
                        @SerializedName("answer_count") val answerCount: Int
                    )
                }
            }


            /**
             * Sponsored single-question poll with a total answer count and, for each proposition,
             * a vote count and a has_selected flag.
             */
            @Keep
            data class AdvertisingSurveyItemResponse(
                val user: UserDataModel,
                @SerializedName("question") val question: String?,
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("answers_count") val answersCount: Int,
                @SerializedName("propositions") val propositions: List<PropositionDataModel>,
            ) : MonoItemCellResponse() {

                // Maps this survey cell to its feed entity; a missing certification counts as not certified.
                fun toEntity(trackingFrom: String): FeedItem2.AdvertisingSurveyItem {
                    // The arguments are positional, so their order must match the
                    // AdvertisingSurveyItem constructor. Propositions keep their JSON order, and
                    // each field is copied without any change.
                    return FeedItem2.AdvertisingSurveyItem(
                        id,
                        toTrackable(trackingFrom),
                        FeedItem2.AdvertisingSurveyItem.UserEntity(user.id, user.pictureUrl, user.username, user.isCertified ?: false),
                        question,
                        imageUrl,
                        answersCount,
                        propositions.map { propositionDataModel -> FeedItem2.AdvertisingSurveyItem.PropositionEntity(propositionDataModel.id, propositionDataModel.proposition, propositionDataModel.voteCount, propositionDataModel.hasSelected) }
                    )
                }

                /**
                 * User of the poll; only is_certified may be missing.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?,
                )

                /**
                 * One poll answer. The JSON key "proposition" holds its text and "vote_count" its
                 * count.
                 */
                @Keep
                data class PropositionDataModel(
                    val id: String,
                    val proposition: String,
                    @SerializedName("vote_count") val voteCount: Int,
                    @SerializedName("has_selected") val hasSelected: Boolean,
                )
            }


            /**
             * Sponsored true-or-false quiz with a list of questions, a conclusion picture, a brand
             * picture and a redirection url.
             */
            @Keep
            data class AdvertisingTrueFalseQuizItemResponse(
                @SerializedName("user") val user: UserDataModel,
                @SerializedName("true_false_quiz_questions") val items: List<TrueFalseQuizItemResponse>,
                @SerializedName("conclusion_picture_url") val conclusionPictureUrl: String,
                @SerializedName("brand_picture_url") val brandPictureUrl: String,
                @SerializedName("redirection_url") val redirectionUrl: String
            ) : MonoItemCellResponse() {

                /**
                 * Builds the parts step by step (id, tracking data, author, questions) and then
                 * passes them positionally to the entity. The local id only reads this.id, which
                 * is either the bound id or the random default.
                 */
                fun toEntity(trackingFrom: String): FeedItem2.AdvertisingTrueFalseQuizItem {
                    val id = this.id
                    val trackable: TrackableDataEntity = toTrackable(trackingFrom)
                    val author = FeedItem2.AdvertisingTrueFalseQuizItem.UserEntity(
                        user.id,
                        user.pictureUrl,
                        user.username,
                        user.isCertified ?: false
                    )
                    // Each question keeps its background color, explanation and propositions. A
                    // missing explanation stays null, and proposition ids are Ints while question
                    // ids are Strings.
                    val questions = items.map { question ->
                        FeedItem2.AdvertisingTrueFalseQuizItem.TrueFalseQuizItem(
                            question.id,
                            question.backgroundColor,
                            question.text,
                            question.fontColor,
                            // Propositions fall back to the question's font color
                            question.propositionFontColor ?: question.fontColor,
                            question.explanation,
                            question.propositions.map { proposition ->
                                FeedItem2.AdvertisingTrueFalseQuizItem.TrueFalseQuizItem.PropositionItem(
                                    proposition.id,
                                    proposition.text,
                                    proposition.isRightAnswer
                                )
                            }
                        )
                    }
                    return FeedItem2.AdvertisingTrueFalseQuizItem(
                        id,
                        trackable,
                        author,
                        questions,
                        conclusionPictureUrl,
                        brandPictureUrl,
                        redirectionUrl
                    )
                }

                /**
                 * Unlike the other user models here, every field carries an explicit
                 * SerializedName, even where it matches the property name.
                 */
                @Keep
                data class UserDataModel(
                    @SerializedName("id") val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    @SerializedName("username") val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )

                /**
                 * One true-or-false question. The JSON key is "explanations", while the property
                 * is explanation.
                 */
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
                     * One answer of a true-or-false question, with a required right-answer flag.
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
             * Sponsored video. Being this type is enough to make toTrackable set isVideo.
             * aspectRatio is a required Float, and the thumbnail and cta url may be missing.
             */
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

                /**
                 * User of the sponsored video; only is_certified may be missing.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )

                /**
                 * Copies every field as it is, with no check on the ratio or the urls; a missing
                 * certification becomes false.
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


            /**
             * Button with a required title and deeplink. Unlike PaywallButtonItemResponse, its
             * deeplink is not checked against UrlScheme.
             */
            @Keep
            data class ButtonItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String
            ) : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem2 =
                    FeedItem2.ButtonItem(id, toTrackable(trackingFrom), title, deeplink)
            }


            /**
             * Image card. Its JSON "picture_url" binds to backgroundImageUrl, and its optional
             * cta_type string picks a CtaType.
             */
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
                 * Maps the user, the ratio and the image as they are and turns the cta_type string
                 * into an enum value.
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
                        backgroundImageUrl = backgroundImageUrl,
                        ctaType = ctaType?.let {
                            /**
                             * Matching is exact and case-sensitive. "NEW" gives NEWS, a lower-case
                             * "tip" falls to DEFAULT, and a missing cta_type gives null rather
                             * than DEFAULT.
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
             * Singleton with no fields of its own. Its id is the random UUID taken when the object
             * is first initialized, so every such cell shares that one id and one tracking id.
             */
            @Keep
            object BabyNavigationItemResponse : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem2 =
                    FeedItem2.BabyNavigationItem(id, toTrackable(trackingFrom))
            }


            /**
             * Image card with background, picture and brand images, optional CTA colors and a
             * required start time string.
             */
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
                /**
                 * Missing CTA colors fall back to fixed hex strings. startsAt is required and goes
                 * straight to DateUtils.parseDate, and the entity receives epoch milliseconds.
                 */
                fun toEntity(trackingFrom: String) = FeedItem2.CanvasV2Item(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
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
                    startsAt = Calendar.getInstance().apply {
                        // Calendar.getInstance uses the default time zone, but only the epoch
                        // milliseconds are read back. Example: a start parsed to 1,000,000 ms ends
                        // up as 1,000,000 + 86,400,000 = 87,400,000 ms.
                        timeInMillis = DateUtils.parseDate(startsAt).time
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


            /**
             * Card carrying only a title alongside its tracking data.
             */
            @Keep
            data class ComingSoonItemResponse(
                @SerializedName("title") val title: String
            ) : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.ComingSoonItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
                    title = title
                )
            }


            /**
             * Single-item form of the carousel's user-and-picture card. It has the same JSON shape
             * and is mapped into FeedItem2.ZenroLiaItem.
             */
            @Keep
            data class ZenroLiaItemResponse(
                val user: UserDataModel,
                val title: String?,
                @SerializedName("picture_url") val pictureUrl: String
            ) : MonoItemCellResponse() {
                /**
                 * Yields an item every time; a missing is_certified becomes false through the
                 * elvis operator.
                 */
                fun toEntity(trackingFrom: String) = FeedItem2.ZenroLiaItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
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


            /**
             * Fieldless singleton like BabyNavigationItemResponse, so all its cells share one id
             * and therefore one tracking id.
             */
            @Keep
            object NativeAdItemResponse : MonoItemCellResponse() {
                fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.NativeAdItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom)
                )
            }


            /**
             * Paywall button whose deeplink may be missing in JSON.
             */
            @Keep
            data class PaywallButtonItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String?
            ) : MonoItemCellResponse() {
                /**
                 * Takes no trackingFrom and builds no tracking data. It returns null for a missing
                 * deeplink or for a UrlScheme type of 0, so callers must handle a nullable
                 * FeedItem2.
                 */
                fun toEntity(): FeedItem2? {
                    if (deeplink == null || UrlScheme(deeplink).type == 0) return null

                    // deeplink is smart-cast to non-null here, because the early return already
                    // handled null.
                    return FeedItem2.PaywallButtonItem(
                        id = id,
                        title = title,
                        deeplink = deeplink
                    )
                }
            }


            /**
             * Title row that reads its own "cta_url" and "cta_text" keys. In toEntity, ctaDeeplink
             * drops a url whose UrlScheme type is 0, while ctaText is dropped only for a missing
             * or empty url. So a non-empty url of type 0 gives a null deeplink but keeps the text.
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
                    ctaDeeplink = titleCtaUrl?.let { if (UrlScheme(it).type == 0) null else it },
                    ctaText = titleCtaUrl?.let { if (it.isEmpty()) null else titleCtaText },
                )
            }


            /**
             * Progress card. percentage is a Double passed through with no range check.
             */
            @Keep
            data class PregnancyProgressItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("percentage") val percentage: Double,
            ) : MonoItemCellResponse() {

                /**
                 * Copies the title and percentage as given, next to the cell's tracking data.
                 */
                fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.PregnancyProgressItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
                    title = title,
                    percentage = percentage,
                )
            }


            /**
             * User post that may carry an image, a video, audio and a survey, each optional. A
             * present video also sets isVideo in tracking. commentsCount defaults to 0 and the
             * list fields default to null when the constructor runs without them.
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
                 * The same id feeds the FeedItem2.PostItem, its tracking data and the nested
                 * PostEntity, which is passed positionally after two named arguments. createdAt,
                 * when present, goes through DateUtils.parseDate into epoch milliseconds, and a
                 * missing one stays null.
                 */
                fun toEntity(trackingFrom: String): FeedItem2 =
                    FeedItem2.PostItem(
                        id = id,
                        trackableData = this.toTrackable(trackingFrom),
                            PostEntity(
                                id = id,
                                authorEntity = author.toEntity(),
                                // reactions without a type are skipped
                                reactionsCount = reactionsCount?.mapNotNull { it.type?.let { it1 -> ItemReactionCountEntity(type = it1.toEntity(), count = it.count) } },
                                reactionType = reactionType?.toEntity(),
                                imageUrl = image?.url,
                                video = video?.toEntity(),
                                audio = audio?.toEntity(),
                                survey = survey?.toEntity(),
                                chosenMaternityStages = chosenMaternityStages?.toEntity(),
                                chosenMaternityStagesForAnalytics = chosenMaternityStagesForAnalytics,
                                topics = topics?.map { TopicEntity(it.uuid, it.name) },
                                commentsCount = commentsCount,
                                description = description,
                                createdAt = createdAt?.let { DateUtils.parseDate(it).time },
                                hasSensitiveAttachment = hasSensitiveAttachment,
                                isSponsored = isSponsored
                            )
                    )

                /**
                 * Post author. Only the id is required; a missing picture or username stays null
                 * in the entity.
                 */
                @Keep
                data class AuthorResponse(
                    @SerializedName("id") val id: String,
                    @SerializedName("picture_url") val pictureUrl: String?,
                    @SerializedName("username") val userName: String?,
                    @SerializedName("is_certified") val isCertified: Boolean?
                ) {

                    // A missing certification becomes false; the other fields are copied as they
                    // are.
                    fun toEntity() = PostAuthorEntity(
                        id = id,
                        pictureUrl = pictureUrl,
                        userName = userName,
                        isCertified = isCertified ?: false
                    )
                }


                /**
                 * Post image; only its url reaches the entity, as PostEntity.imageUrl.
                 */
                @Keep
                data class PostContentImageResponse(
                    val url: String,
                )

                /**
                 * Post audio; the JSON keys "audio_url" and "audio_duration" bind to url and
                 * duration, and the duration stays nullable.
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
                 * Post video; the video url is required and the thumbnail may be missing.
                 */
                @Keep
                data class PostContentVideoResponse(
                    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
                    @SerializedName("video_url") val videoUrl: String,
                ) {
                    /**
                     * videoWatchTime is set to 0 for every freshly mapped post video.
                     */
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostContentVideoEntity(
                        thumbnailUrl = thumbnailUrl,
                        videoUrl = videoUrl,
                        videoWatchTime = 0L,
                    )
                }

                /**
                 * Post survey. The id and question may be missing, while the answer count and the
                 * propositions are required.
                 */
                @Keep
                data class PostContentSurveyResponse(
                    @SerializedName("id") val id: String?,
                    @SerializedName("question") val question: String?,
                    @SerializedName("answers_count") val answersCount: Int,
                    @SerializedName("propositions") val propositions: List<PostSurveyProposition>,
                ) {
                    /**
                     * Propositions keep their JSON order, and the survey id and question stay null
                     * when they are missing.
                     */
                    fun toEntity() = FeedItem2.PostItem.PostEntity.PostContentSurveyEntity(
                        id = id,
                        question = question,
                        answersCount = answersCount,
                        propositions = propositions.map {
                            FeedItem2.PostItem.PostEntity.PostContentSurveyEntity.PostSurveyPropositionEntity(
                                id = it.id,
                                proposition = it.proposition,
                                votes = it.votes,
                                hasSelected = it.hasSelected,
                            )
                        }
                    )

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
                 * Count for one reaction type. type is nullable because Gson leaves an enum field
                 * null when the JSON string matches no constant, and PostItemResponse then skips
                 * that entry.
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

                    /**
                     * Each constant's SerializedName is the JSON string Gson reads for it; for
                     * example "congrats" binds to CONGRATS.
                     */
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
                         * One-to-one mapping onto the entity's ReactionType. The when has no else
                         * branch, so a new constant here needs its own branch.
                         */
                        fun toEntity() = when (this) {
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


            /**
             * Task list whose tasks are read from the JSON key "pregnancy_tasks".
             */
            @Keep
            data class TodoItemResponse(
                @SerializedName("title")
                val title: String,
                @SerializedName("pregnancy_tasks")
                val tasks: List<TaskResponse>?
            ) : MonoItemCellResponse() {

                /**
                 * A missing task list becomes an empty list rather than null, so the entity gets a
                 * list every time; tasks keep their JSON order.
                 */
                fun toEntity(trackingFrom: String): FeedItem2 {

                    return FeedItem2.TodoItem(
                        id = id,
                        trackableData = toTrackable(trackingFrom = trackingFrom),
                        title = title,
                        taskEntities = tasks?.map { item ->
                            FeedItem2.TodoItem.TaskEntity(
                                id = item.id,
                                text = item.text
                            )
                        } ?: emptyList()
                    )
                }

                /**
                 * One task, with a required id and text.
                 */
                @Keep
                data class TaskResponse(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("text")
                    val text: String
                )
            }


            /**
             * Stands for a single-item cell the app does not map. As a data object it has a
             * readable toString and is equal only to itself.
             */
            data object UndefinedResponse : MonoItemCellResponse()
        }

        /**
         * Post topic. Both fields default to empty strings when the constructor runs without them,
         * and PostItemResponse copies uuid and name into TopicEntity.
         */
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

    /**
     * Grid block whose cells are laid out two to a row.
     */
    @Keep
    data class MosaicItemResponse(
        @SerializedName("items")
        val cards: List<MosaicCellItemResponse>
    ) : ContentItemResponse() {

        /**
         * Returns rows rather than one item, and an empty list rather than null when no cell
         * survives.
         */
        fun toEntity(trackingFrom: String): List<FeedItem2.MosaicRowItem> {
            // A poster cell only needs a deeplink to exist, while a square image cell also needs a
            // UrlScheme type other than 0. Undefined cells are dropped.
            val items = cards.mapNotNull {
                when (it) {
                    is MosaicCellItemResponse.PosterCellResponse -> it.toEntity(trackingFrom = trackingFrom)
                    is MosaicCellItemResponse.SquareImageCellResponse -> it.toEntity(trackingFrom = trackingFrom)
                    is MosaicCellItemResponse.UndefinedCellResponse -> null
                }
            }
            // Covers both an empty array and one in which every cell was dropped. The block is
            // reported and no rows are returned.
            if (items.isEmpty()) {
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
                    // Five cells give indices 0, 2 and 4, which build the rows (0,1), (2,3) and
                    // (4,null). A single cell gives the range 0..0 and one row of (0,null).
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
         * Base of the mosaic cells. It holds the id, tracking type and metadata that toTrackable
         * reads.
         */
        @Keep
        sealed class MosaicCellItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type")
            val trackingType: String? = null,
            @SerializedName("metadata")
            val metadata: HashMap<String, Any?>? = null
        ) {

            companion object {
                const val JSON_TYPE_KEY = "type"
            }

            /**
             * Poster cell; title, subtitle and imageUrl are all required.
             */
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
                /**
                 * Only checks that a deeplink is present, not its UrlScheme type; a null deeplink
                 * gives null and the mosaic drops the cell.
                 */
                fun toEntity(trackingFrom: String): FeedItem2.MosaicRowItem.MosaicCell.PosterCell? {

                    return deeplink?.let {
                        FeedItem2.MosaicRowItem.MosaicCell.PosterCell(
                            id = id,
                            trackableData = toTrackable(trackingFrom = trackingFrom),
                            title = title,
                            subtitle = subtitle,
                            imageUrl = imageUrl,
                            deeplink = it
                        )
                    }
                }
            }

            /**
             * Square image cell that can carry unlock methods and a paywall flag.
             */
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

                /**
                 * A missing deeplink, or one whose UrlScheme type is 0, gives null before Koin is
                 * touched. Otherwise BillingClientUseCase comes from Koin through a lazy delegate
                 * that is read once, for paywallAvailable, so Koin must be started by then.
                 */
                fun toEntity(trackingFrom: String): FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell? {

                    return deeplink?.takeIf { UrlScheme(it).type != 0 }
                        ?.let {
                            val billingClient: BillingClientUseCase by KoinJavaComponent.inject(BillingClientUseCase::class.java)
                            FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell(
                                id = id,
                                trackableData = toTrackable(trackingFrom = trackingFrom),
                                title = title,
                                imageUrl = imageUrl,
                                deeplink = it,
                                accessUnlockMethods = accessUnlockMethods?.mapNotNull { method ->
                                    method.toEntity()
                                },
                                paywallAvailable = billingClient.isSubscriptionDeeplink(it)
                            )
                        }

                }
            }

            /**
             * Single shared instance for a mosaic cell type the app does not map;
             * MosaicItemResponse drops it.
             */
            @Keep
            object UndefinedCellResponse : MosaicCellItemResponse()

            /**
             * Declared after the subtypes but inherited by all of them. It builds the same
             * tracking data as the carousel version, from the cell's own id.
             */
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
     * Audio block. Unlike the other blocks, it passes its block-level titleCtaUrl and titleCtaText
     * on to the entity as the CTA.
     */
    @Keep
    data class PodcastPlayerItemResponse(
        @SerializedName("items")
        val items: List<AdvertisingAudioItemResponse>
    ) : ContentItemResponse() {

        /**
         * Returns a list with exactly one element, even for an empty items array, since nothing
         * here filters or checks the audios. The block's tracking data is built inline from the
         * inherited fields.
         */
        fun toEntity(trackingFrom: String): List<AdvertisingAudioItem> {
            return listOf(
                AdvertisingAudioItem(
                    id = id,
                    trackableData = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata),
                    ctaUrl = titleCtaUrl,
                    ctaText = titleCtaText,
                    audios = items.map { it.toEntity(trackingFrom) }
                )
            )
        }

        /**
         * Standalone class, not part of a sealed hierarchy, so it declares its own id, tracking
         * type and metadata with the same defaults as the sealed bases.
         */
        @Keep
        data class AdvertisingAudioItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),

            @SerializedName("tracking_type")
            val trackingType: String? = null,

            @SerializedName("metadata")
            val metadata: HashMap<String, Any?>? = null,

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
             * Private; only toEntity below uses it, so each audio is tracked with its own id.
             */
            private fun toTrackable(trackingFrom: String) = TrackableDataEntity(id = id, trackingType = trackingType, trackingFrom = trackingFrom, metadata = metadata)

            /**
             * Every audio field is copied as it is; a missing waveform, subtitle, description or
             * picture stays null.
             */
            fun toEntity(trackingFrom: String): AudioItem {
                return AudioItem(
                    id = id,
                    trackableData = toTrackable(trackingFrom),
                    audioUrl = audioUrl,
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
     * Block made of titled sections. Its toEntity flattens them into one list placed between start
     * and end marker items.
     */
    @Keep
    data class SectionGroupItemResponse(
        @SerializedName("sections")
        val sections: List<SectionGroupCellItemResponse>
    ) : ContentItemResponse() {

        /**
         * One section in a group. Its optional title becomes a SectionGroupTitleItem, but only
         * when the section yields at least one item.
         */
        @Keep
        sealed class SectionGroupCellItemResponse(
            @SerializedName("id")
            val id: String = UUID.randomUUID().toString(),

            @SerializedName("tracking_type")
            val trackingType: String? = null,

            @SerializedName("metadata")
            val metadata: HashMap<String, Any?>? = null,

            @SerializedName("title")
            val title: String? = null,
        ) {
            companion object {
                const val JSON_TYPE_KEY = "type"
            }


            /**
             * Section of single cells, each either a search field or a button.
             */
            @Keep
            data class SectionGroupMonoItemResponse(
                @SerializedName("items") val items: List<SectionGroupMonoCellItemResponse>
            ) : SectionGroupCellItemResponse() {
                // Undefined cells are left out of the result.
                fun toEntity(trackingFrom: String): List<FeedItem2> = items.mapNotNull {
                    // Every cell gets tracking data built from the section's own id, tracking type
                    // and metadata, not from the cell's, so all cells of one section share one
                    // tracking id.
                    when (it) {
                        is SectionGroupMonoCellItemResponse.UndefinedCellResponse -> null
                        is SectionGroupMonoCellItemResponse.SearchCellItemResponse -> FeedItem2.SectionGroupSearchItem(
                            toTrackable(trackingFrom),
                            it.hint,
                            it.searchType
                        )
                        is SectionGroupMonoCellItemResponse.ButtonCellItemResponse -> FeedItem2.SectionGroupButtonItem(
                            toTrackable(trackingFrom),
                            it.title,
                            it.deeplink
                        )
                    }
                }

                /**
                 * Private helper used only by the mapper above.
                 */
                private fun toTrackable(trackingFrom: String): TrackableDataEntity = TrackableDataEntity(
                    id = id,
                    trackingType = trackingType,
                    trackingFrom = trackingFrom,
                    metadata = metadata
                )

                /**
                 * Cell kinds that may appear in a mono section.
                 */
                @Keep
                sealed class SectionGroupMonoCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null
                ) {
                    // Button cell with a required title and deeplink, passed on without a
                    // UrlScheme check.
                    @Keep
                    data class ButtonCellItemResponse(
                        @SerializedName("title") val title: String,
                        @SerializedName("deeplink") val deeplink: String
                    ) : SectionGroupMonoCellItemResponse()

                    // Search cell; hint and searchType are passed through as strings.
                    @Keep
                    data class SearchCellItemResponse(
                        @SerializedName("hint") val hint: String,
                        @SerializedName("search_type") val searchType: String
                    ) : SectionGroupMonoCellItemResponse()

                    // Cell the app does not map in a mono section; the section mapper drops it.
                    @Keep
                    object UndefinedCellResponse : SectionGroupMonoCellItemResponse()
                }
            }

            /**
             * Section that shows up to three caption images side by side.
             */
            @Keep
            data class SectionGroupTrioCellItemResponse(
                @SerializedName("items") val items: List<CaptionImageCellCellItemResponse>
            ) : SectionGroupCellItemResponse() {
                /**
                 * Takes at most the first three cells, and a fourth or later cell is ignored.
                 * Example: two cells give (first, second, null), while an empty list gives null,
                 * which the group mapper treats as a section with no items.
                 */
                fun toEntity(trackingFrom: String): FeedItem2.SectionGroupTrioItem? = if (items.isEmpty()) {
                    null
                } else {
                    FeedItem2.SectionGroupTrioItem(
                        items.first().toEntity(trackingFrom),
                        if (items.size > 1) items[1].toEntity(trackingFrom) else null,
                        if (items.size > 2) items[2].toEntity(trackingFrom) else null
                    )
                }

                /**
                 * Caption image cell of a trio section. It builds its tracking data from its own
                 * id, unlike the cells of a mono section.
                 */
                data class CaptionImageCellCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
                    @SerializedName("title") val title: String? = null,
                    @SerializedName("image_url") val imageUrl: String? = null,
                    @SerializedName("is_read") val isRead: Boolean?,
                    @SerializedName("deeplink") val deeplink: String? = null,
                ) {
                    /**
                     * A missing is_read becomes false; the other fields may be null and stay null.
                     */
                    fun toEntity(trackingFrom: String) = FeedItem2.SectionGroupTrioItem.CaptionImageCellItem(
                        id,
                        TrackableDataEntity(
                            id = id,
                            trackingType = trackingType,
                            trackingFrom = trackingFrom,
                            metadata = metadata
                        ),
                        title,
                        imageUrl,
                        deeplink,
                        isRead ?: false
                    )
                }
            }

            /**
             * Section of stacked rows, with an optional display option string that can cap how
             * many rows are kept.
             */
            @Keep
            data class SectionGroupVerticalItemResponse(
                @SerializedName("items") val items: List<SectionGroupVerticalCellItemResponse>,
                @SerializedName("display_option") val displayOption: String?
            ) : SectionGroupCellItemResponse() {

                /**
                 * Maps each row and then applies the display option to the mapped list.
                 */
                fun toEntity(trackingFrom: String): List<FeedItem2> {
                    // Undefined cells are dropped. The other three kinds always map, because their
                    // mappers never return null.
                    var list = items.mapNotNull {
                        when (it) {
                            is SectionGroupVerticalCellItemResponse.RowImageCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.SmallRowImageCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.RowCalendarCellItemResponse -> it.toEntity(trackingFrom)
                            is SectionGroupVerticalCellItemResponse.UndefinedCellResponse -> null
                        }
                    }

                    // The cap is applied after mapping, so dropped undefined cells do not count
                    // toward it. For example, five raw cells with one undefined give four mapped
                    // rows, and all four are kept.
                    return when (displayOption) {
                        "row_image_cell" -> {
                            // Only the "row_image_cell" display option passes the list through
                            // take(4); every other value, including null, returns the mapped
                            // list unchanged.
                            list.take(4)
                        }
                        else -> {
                            list
                        }
                    }
                }

                /**
                 * Base of the rows of a vertical section. Each row builds tracking data from its
                 * own id.
                 */
                @Keep
                sealed class SectionGroupVerticalCellItemResponse(
                    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
                    @SerializedName("tracking_type") val trackingType: String? = null,
                    @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
                ) {

                    /**
                     * Builds tracking data from the row's own id, tracking type and metadata.
                     */
                    fun toTrackable(trackingFrom: String): TrackableDataEntity {
                        return TrackableDataEntity(
                            id = id,
                            trackingType = trackingType,
                            trackingFrom = trackingFrom,
                            metadata = metadata,
                        )
                    }

                    /**
                     * Row type the app does not map; the section mapper drops it.
                     */
                    @Keep
                    object UndefinedCellResponse : SectionGroupVerticalCellItemResponse()

                    /**
                     * Calendar row. Unlike CalendarCellResponse in the carousel, there is no
                     * UrlScheme check, so any deeplink, null included, is kept.
                     */
                    @Keep
                    data class RowCalendarCellItemResponse(
                        @SerializedName("image_url") val imageUrl: String?,
                        @SerializedName("title") val title: String?,
                        @SerializedName("deeplink") val deeplink: String?,
                        @SerializedName("date") val date: String?,
                        @SerializedName("date_format_type") val dateFormatType: String?,
                        @SerializedName("is_read") val isRead: Boolean?,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.SectionGroupRowCalendarItem(
                            trackableData = toTrackable(trackingFrom),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink,
                            date = date,
                            dateFormatType = dateFormatType,
                            isRead = isRead ?: false
                        )
                    }

                    /**
                     * Row with an image, a title and a subtitle. A missing is_read becomes false
                     * and the other fields may stay null.
                     */
                    @Keep
                    data class RowImageCellItemResponse(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("subtitle") val subtitle: String? = null,
                        @SerializedName("image_url") val imageUrl: String? = null,
                        @SerializedName("is_read") val isRead: Boolean?,
                        @SerializedName("deeplink") val deeplink: String? = null,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 = FeedItem2.SectionGroupRowImageItem(
                            trackableData = toTrackable(trackingFrom),
                            title = title,
                            subtitle = subtitle,
                            imageUrl = imageUrl,
                            deeplink = deeplink,
                            isRead = isRead ?: false
                        )
                    }

                    /**
                     * Smaller row without a subtitle. A missing is_read becomes false and the
                     * deeplink is not checked.
                     */
                    @Keep
                    data class SmallRowImageCellItemResponse(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("image_url") val imageUrl: String? = null,
                        @SerializedName("is_read") val isRead: Boolean?,
                        @SerializedName("deeplink") val deeplink: String? = null,
                    ) : SectionGroupVerticalCellItemResponse() {

                        fun toEntity(trackingFrom: String): FeedItem2 =
                            FeedItem2.SectionGroupSmallRowImageItem(
                                trackableData = toTrackable(trackingFrom),
                                title = title,
                                imageUrl = imageUrl,
                                deeplink = deeplink,
                                isRead = isRead ?: false,
                            )
                    }

                    companion object {
                        const val JSON_TYPE_KEY = "type"
                    }
                }
            }

            /**
             * Section type the app does not map; the group mapper adds nothing for it.
             */
            @Keep
            object UndefinedCellResponse : SectionGroupCellItemResponse()
        }

        // Non-empty sections are wrapped between a start and an end marker item
        fun toEntity(trackingFrom: String): List<FeedItem2> {
            // The list is created before the empty check, but an empty sections array returns
            // emptyList, so no start or end marker is emitted.
            val items = mutableListOf<FeedItem2>()
            if (sections.isEmpty()) return emptyList()

            // SectionGroupStartItem and SectionGroupEndItem are used as single instances and are
            // never constructed here.
            items.add(SectionGroupStartItem)

            // Worked example: a Mono section titled "A" with two cells, a Trio with no items and
            // an untitled Vertical with one row give Start, Title("A"), the two mono items, the
            // vertical row and End.
            sections.forEach {
                val currentItems = when (it) {
                    is SectionGroupMonoItemResponse -> it.toEntity(trackingFrom)
                    is SectionGroupTrioCellItemResponse -> it.toEntity(trackingFrom)?.let { it1 -> listOf(it1) }
                    is SectionGroupVerticalItemResponse -> it.toEntity(trackingFrom)
                    // An undefined section gives null and adds nothing, not even its title.
                    UndefinedCellResponse -> null
                }
                // A section whose mapping comes out empty adds no title either, so a title is
                // never left with no items below it.
                if (!currentItems.isNullOrEmpty()) {
                    if (it.title != null) items.add(SectionGroupTitleItem(it.title))
                    items.addAll(currentItems)
                }
            }

            // The end marker is added even when every section was empty or undefined, so such a
            // group still yields Start followed directly by End.
            items.add(SectionGroupEndItem)
            return items
        }
    }

    /**
     * Block of stacked cells: timeline entries, colored image cells and joinable groups.
     */
    @Keep
    data class VerticalItemResponse(
        @SerializedName("items") val items: List<VerticalCellResponse>
    ) : ContentItemResponse() {

        // Timeline cells are told whether they are the first or the last of the list.
        fun toEntity(trackingFrom: String): List<FeedItem2> =
            items.mapIndexedNotNull { index, item ->
                when (item) {
                    is VerticalCellResponse.ColoredImageCellItemResponse -> item.toEntity(trackingFrom)
                    is VerticalCellResponse.JoinableGroupItemResponse -> item.toEntity(trackingFrom)
                    is VerticalCellResponse.TimelineCellResponse -> item.toEntity(
                        trackingFrom,
                        index == 0,
                        index == items.size - 1
                    )

                    // The index comes from the raw items list, so undefined cells still count.
                    // With [Undefined, Timeline, Timeline], the first timeline has index 1 and is
                    // not flagged first, while the last one is flagged last.
                    VerticalCellResponse.UndefinedCellResponse -> null
                }
            }

        /**
         * Base of the vertical block's cells. It holds the id, tracking type and metadata that
         * toTrackable reads.
         */
        @Keep
        sealed class VerticalCellResponse(
            @SerializedName("id") val id: String = UUID.randomUUID().toString(),
            @SerializedName("tracking_type") val trackingType: String? = null,
            @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
        ) {

            /**
             * id, trackingType and trackingFrom are passed positionally, so they must stay the
             * first three TrackableDataEntity parameters in that order.
             */
            fun toTrackable(trackingFrom: String): TrackableDataEntity =
                TrackableDataEntity(
                    id,
                    trackingType,
                    trackingFrom,
                    metadata = metadata
                )

            companion object {
                const val JSON_TYPE_KEY = "type"
            }

            /**
             * Cell type the app does not map; VerticalItemResponse drops it but still counts its
             * position.
             */
            data object UndefinedCellResponse : VerticalCellResponse()

            /**
             * Timeline entry. Most fields are required; highlightedTitle, the label text and icon,
             * isPinned and notRounded may be null and pass through as null.
             */
            @Keep
            data class TimelineCellResponse(
                @Expose @SerializedName("highlighted_title") val highlightedTitle: String?,
                @Expose @SerializedName("title") val title: String,
                @Expose @SerializedName("subtitle") val subtitle: String,
                @Expose @SerializedName("label_text") val labelText: String?,
                @Expose @SerializedName("label_icon") val labelIcon: String?,
                @Expose @SerializedName("image_url") val imageUrl: String,
                @Expose @SerializedName("deeplink") val deeplink: String,
                @Expose @SerializedName("is_read") val isRead: Boolean,
                @Expose @SerializedName("is_pinned") val isPinned: Boolean?,
                @Expose @SerializedName("not_rounded") val notRounded: Boolean?,
            ) : VerticalCellResponse() {

                /**
                 * Arguments are positional. isFirst and isLast come from the caller's position in
                 * the list, not from this cell's JSON.
                 */
                fun toEntity(trackingFrom: String, isFirst: Boolean, isLast: Boolean) =
                    FeedItem2.TimelineCell(
                        toTrackable(trackingFrom),
                        highlightedTitle,
                        title,
                        subtitle,
                        labelText,
                        labelIcon,
                        imageUrl,
                        deeplink,
                        isRead,
                        isPinned,
                        isFirst,
                        isLast,
                        notRounded,
                    )
            }

            /**
             * Cell with a title, deeplink, background color string and image, all required and
             * copied as they are.
             */
            @Keep
            data class ColoredImageCellItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String,
                @SerializedName("background_color") val backgroundColor: String,
                @SerializedName("image_url") val imageUrl: String,
            ) : VerticalCellResponse() {

                fun toEntity(trackingFrom: String): FeedItem2 =
                    FeedItem2.ColoredImageCellItem(
                        id,
                        toTrackable(trackingFrom),
                        title,
                        deeplink,
                        backgroundColor,
                        imageUrl
                    )
            }

            /**
             * Group cell with a required join state, and an optional image, label text and label
             * icon.
             */
            @Keep
            data class JoinableGroupItemResponse(
                @SerializedName("title") val title: String,
                @SerializedName("deeplink") val deeplink: String,
                @SerializedName("has_joined") val hasJoined: Boolean,
                @SerializedName("image_url") val imageUrl: String?,
                @Expose @SerializedName("label_text") val labelText: String?,
                @Expose @SerializedName("label_icon") val labelIcon: String?,
            ) : VerticalCellResponse() {
                /**
                 * Copies every field positionally; the deeplink is passed on without a UrlScheme
                 * check.
                 */
                fun toEntity(trackingFrom: String): FeedItem2 =
                    FeedItem2.JoinableGroupItem(
                        id,
                        toTrackable(trackingFrom),
                        title,
                        deeplink,
                        hasJoined,
                        imageUrl,
                        labelText,
                        labelIcon
                    )
            }
        }
    }

    /**
     * Block the app does not map. It has no toEntity and carries only the inherited block fields.
     */
    @Keep
    object UndefinedResponse : ContentItemResponse()
}
