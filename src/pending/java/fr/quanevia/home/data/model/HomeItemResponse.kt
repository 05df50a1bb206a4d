/*
 * Models the home feed's JSON response as a sealed tree of item types and maps each one to a
 * HomeItem domain entity through its own toEntity method. Each level, the item and the header,
 * mono and carousel cell classes, holds an id, tracking type and metadata, and cells turn them
 * into TrackableData for the entity they build. Header and mono items only wrap lists of cells,
 * which are mapped one by one. Carousel and mosaic items map their whole list at once, dropping
 * cells whose deeplink has UrlScheme type 0. The carousel then picks layout values from its cells'
 * shared type, and the mosaic pairs its cells into rows.
 */
package fr.quanevia.home.data.model

import android.content.res.Resources

import androidx.annotation.Keep

import serialization.JsonName

import formatting.format

import reactions.ReactionCount

import fr.quanevia.R
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
import fr.quanevia.common.model.BackEndError
import fr.quanevia.common.presentation.impression.TrackableData
import fr.quanevia.home.domain.entity.HomeItem
import fr.quanevia.home.domain.entity.HomeItem.CarouselItem
import fr.quanevia.home.domain.entity.HomeItem.CarouselItem.CarouselCell
import fr.quanevia.home.domain.entity.HomeItem.ClubItem
import fr.quanevia.home.domain.entity.HomeItem.MosaicRowItem
import fr.quanevia.home.domain.entity.HomeItem.MosaicRowItem.MosaicCellItem
import fr.quanevia.home.domain.entity.HomeItem.PostItem
import fr.quanevia.models.PostSurveyProposition
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.UrlScheme

import logging.Logger

import localization.quantityText

import java.util.Locale
import java.util.UUID

/**
 * Subclasses call the no-argument constructor, so through the constructor these base fields start
 * as a fresh random UUID and two nulls for every item.
 */
@Keep
sealed class HomeItemResponse(
    @JsonName("id") val id: String = UUID.randomUUID().toString(),
    @JsonName("tracking_type") val trackingType: String? = null,
    @JsonName("metadata") val metadata: HashMap<String, Any>? = null
) {

    /**
     * Has no toEntity of its own; each HeaderItemCellResponse in items is converted separately.
     */
    @Keep
    data class HeaderItemResponse(
        val items: List<HeaderItemCellResponse>
    ) : HomeItemResponse() {
        /**
         * Holds its own id, tracking type and metadata apart from the enclosing HomeItemResponse,
         * so a header cell's id and the id of the item that holds it are separate values.
         */
        sealed class HeaderItemCellResponse(
            @JsonName("id") val id: String = UUID.randomUUID().toString(),
            @JsonName("tracking_type") val trackingType: String? = null,
            @JsonName("metadata") val metadata: HashMap<String, Any>? = null
        ) {

            /**
             * Builds a new TrackableData on every call and puts the cell id into postId, even
             * though the cell is not a post.
             */
            fun toTrackable() = TrackableData(
                postId = id,
                trackResponseType = trackingType,
                metadata = metadata
            )

            @Keep
            data class BabyProgressItemResponse(
                @JsonName("image_url") val imageUrl: String,
                @JsonName("deeplink") val deeplink: String?,
                @JsonName("maternity_stages") val maternityStages: List<MaternityStageDataResponse>
            ) : HeaderItemCellResponse() {
                // Reads completed weeks and completed days from the parsed stages and builds the
                // labels from them. With 12 weeks, 3 days and a pregnant mom, weeks uses the comma
                // week plural for 12 and days uses the day plural for 3. With 0 weeks and 3 days,
                // the weeks label is empty. With 0 days, or when momIsPregnant is false, weeks
                // uses the plain week plural and days is empty.
                fun toEntity(momIsPregnant: Boolean, resource: Resources): HomeItem {
                    val parsedStages = MaternityStageDataResponse.toEntities(maternityStages)

                    // Takes the first pregnancy stage whose period matches. If there is none, it
                    // logs an exception naming the period and returns null, so the caller can fall
                    // back to a default.
                    fun getPregnancyPeriodValue(pregnancyPeriod: MaternityStagePregnancyEntity.PregnancyPeriod): Int? {
                        return parsedStages.filterIsInstance<MaternityStagePregnancyEntity>()
                            .find { it.period == pregnancyPeriod }?.value as Int?
                            ?: run {
                                Logger.e(Exception("maternity stage period not found : ${pregnancyPeriod.name}"))
                                null
                            }
                    }

                    // A missing stage becomes 0, so the labels below are still built, for a count
                    // of zero.
                    val completedWeeks = getPregnancyPeriodValue(COMPLETED_WEEKS) ?: 0
                    val completedDaysOfWeek =
                        getPregnancyPeriodValue(COMPLETED_DAYS_OF_WEEK) ?: 0
                    // The comma variant is chosen only when a days label follows it, and it is
                    // left empty for 0 weeks so that only the days label shows.
                    val weeksAmenorrhea =
                        if (completedDaysOfWeek != 0 && momIsPregnant) {
                            if (completedWeeks == 0) ""
                            else resource.quantityText(R.plurals.home_baby_progress_week_comma, completedWeeks)
                        } else {
                            resource.quantityText(R.plurals.home_baby_progress_week, completedWeeks)
                        }
                    val daysAmenorrhea =
                        if (completedDaysOfWeek != 0 && momIsPregnant) {
                            resource.quantityText(R.plurals.home_baby_progress_day, completedDaysOfWeek)
                        } else {
                            ""
                        }

                    // isPregnant comes from completedWeeks > 0, not from momIsPregnant, and isBaby
                    // comes only from momIsPregnant, so the two can disagree. canGiveBirth holds
                    // up to 40 completed weeks and turns false at 41. The localized weeks label is
                    // built whatever the days value is.
                    return HomeItem.BabyProgressItem(
                        id = id,
                        trackable = toTrackable(),
                        weeksAmenorrheaRaw = completedWeeks,
                        weeksAmenorrheaLocalizedLabel = resource.quantityText(R.plurals.weeks, completedWeeks),
                        weeksAmenorrhea = weeksAmenorrhea,
                        daysAmenorrhea = daysAmenorrhea,
                        imageUrl = imageUrl,
                        deeplink = deeplink,
                        isPregnant = completedWeeks > 0,
                        canGiveBirth = completedWeeks < 41,
                        isBaby = !momIsPregnant,
                    )
                }
            }

            /**
             * Carries no data beyond the base fields.
             */
            object UndefinedHeaderItemCell : HeaderItemCellResponse()

            companion object {
                const val JSON_TYPE_KEY = "type"
            }
        }
    }

    /**
     * Like HeaderItemResponse, it only wraps cells; each MonoItemCellResponse subtype maps itself.
     */
    @Keep
    data class MonoItemResponse(
        val items: List<MonoItemCellResponse>
    ) : HomeItemResponse() {
        /**
         * Repeats the base id, tracking type and metadata at cell level, with the same defaults,
         * so each mono cell keeps its own id.
         */
        sealed class MonoItemCellResponse(
            @JsonName("id") val id: String = UUID.randomUUID().toString(),
            @JsonName("tracking_type") val trackingType: String? = null,
            @JsonName("metadata") val metadata: HashMap<String, Any>? = null
        ) {

            fun toTrackable() = TrackableData(
                postId = id,
                trackResponseType = trackingType,
                metadata = metadata
            )

            object UndefinedMonoItemCell : MonoItemCellResponse()

            /**
             * Reactions, maternity stages and topics default to null, and the comment count
             * defaults to 0 when the constructor gets no value.
             */
            @Keep
            data class PostItemResponse(
                @JsonName("author") val author: AuthorResponse,
                @JsonName("reactions_count_per_type") var reactionsCount: List<ReactionCount>? = null,
                @JsonName("comments_count") val commentsCount: Int = 0,
                @JsonName("description") val description: String?,
                @JsonName("content") val content: PostContentResponse?,
                @JsonName("chosen_maternity_stages") var chosenMaternityStages: List<MaternityStageDataResponse>? = null,
                @JsonName("chosen_maternity_stages_for_analytics") var chosenMaternityStagesForAnalytics: List<String>? = null,
                @JsonName("topics") var topics: List<Topic>? = null
            ) : MonoItemCellResponse() {
                // Only id is required; the picture and username pass through to the entity as
                // nullable values.
                @Keep
                data class AuthorResponse(
                    @JsonName("id") val id: String,
                    @JsonName("picture_url") val pictureUrl: String?,
                    @JsonName("username") val userName: String?
                ) {
                    fun toEntity() = HomeItem.PostItem.Post.Author(id, pictureUrl, userName)
                }

                // Each content subtype maps to the PostContent entity of the same kind, and
                // PostItemResponse.toEntity chooses among them.
                @Keep
                sealed class PostContentResponse {
                    companion object {
                        const val JSON_TYPE_KEY = "type"
                    }

                    @Keep
                    data class PostContentImageResponse(
                        @JsonName("url") val url: String
                    ) : PostContentResponse() {
                        fun toEntity() = HomeItem.PostItem.Post.PostContent.PostContentImage(url)
                    }

                    @Keep
                    data class PostContentVideoResponse(
                        @JsonName("thumbnail_url") val thumbnailUrl: String?,
                        @JsonName("video_url") val videoUrl: String
                    ) : PostContentResponse() {
                        fun toEntity() = HomeItem.PostItem.Post.PostContent.PostContentVideo(thumbnailUrl, videoUrl)
                    }

                    /**
                     * Survey id and question may be null, while answersCount must be an Int;
                     * propositions are passed on as they are.
                     */
                    @Keep
                    data class PostContentSurveyResponse(
                        @JsonName("id") val id: String?,
                        @JsonName("question") val question: String?,
                        @JsonName("answers_count") val answersCount: Int,
                        @JsonName("propositions") val propositions: List<PostSurveyProposition>
                    ) : PostContentResponse() {
                        fun toEntity() =
                            HomeItem.PostItem.Post.PostContent.PostContentSurvey(id, question, answersCount, propositions)
                    }
                }

                // The cell id becomes both the item id and the post id. The content when covers
                // every PostContentResponse subtype, plus null, so no content maps to a null
                // entity content.
                fun toEntity(): HomeItem {
                    return HomeItem.PostItem(
                        id = id,
                        trackable = toTrackable(),
                        post = PostItem.Post(
                            id = id,
                            author = author.toEntity(),
                            reactionsCount = reactionsCount,
                            commentsCount = commentsCount,
                            description = description,
                            content = when (content) {
                                is PostContentResponse.PostContentImageResponse -> content.toEntity()
                                is PostContentResponse.PostContentVideoResponse -> content.toEntity()
                                is PostContentResponse.PostContentSurveyResponse -> content.toEntity()
                                // A post without content stays valid and simply carries null
                                // content.
                                null -> null
                            },
                            chosenMaternityStages = chosenMaternityStages?.let { MaternityStageDataResponse.toEntities(it) },
                            chosenMaternityStagesForAnalytics = chosenMaternityStagesForAnalytics,
                            topics = topics
                        )
                    )
                }
            }

            /**
             * The entity gets only the title and size; the cell's id and tracking data are not
             * passed on.
             */
            @Keep
            data class TitleItemResponse(
                @JsonName("title") val title: String,
                @JsonName("title_size") val titleSize: Int,
            ) : MonoItemCellResponse() {
                fun toEntity(): HomeItem {
                    return HomeItem.TitleItem(title, titleSize)
                }
            }

            /**
             * percentage is passed through unchecked, so any range limits are left to whoever
             * reads the entity.
             */
            @Keep
            data class PregnancyProgressItemResponse(
                @JsonName("title") val title: String,
                @JsonName("percentage") val percentage: Double,
            ) : MonoItemCellResponse() {
                fun toEntity(): HomeItem {
                    return HomeItem.PregnancyProgressItem(
                        id = id,
                        trackable = toTrackable(),
                        title = title,
                        percentage = percentage
                    )
                }
            }

            @Keep
            data class TodoItemResponse(
                @JsonName("title") val title: String,
                @JsonName("pregnancy_tasks") val tasks: List<TaskResponse>?,
            ) : MonoItemCellResponse() {
                /**
                 * A null task list becomes an empty list, and every task is created with false as
                 * its third argument whatever the server sent.
                 */
                fun toEntity(): HomeItem {
                    return HomeItem.TodoItem(
                        id = id,
                        trackable = toTrackable(),
                        title = title,
                        tasks = tasks?.map { HomeItem.TodoItem.Task(it.id, it.text, false) }.orEmpty(),
                    )
                }

                @Keep
                data class TaskResponse(
                    @JsonName("id") val id: String,
                    @JsonName("text") val text: String,
                )
            }

            /**
             * Both counts may be null; toEntity treats a null moms count as 0.
             */
            @Keep
            data class ClubItemResponse(
                @JsonName("name") var name: String,
                @JsonName("description") var description: String? = null,
                @JsonName("picture_url") var picture: String,
                @JsonName("moms_count") var momsCount: Int?,
                @JsonName("posts_count_last_seven_days") var postsCountLastSevenDays: Int?
            ) : MonoItemCellResponse() {
                /**
                 * Below 1000 the count is printed as is, so null becomes "0" and 999 stays "999".
                 * From 1000 up it is divided by 1000.0, passed through format(1) and given a k
                 * suffix, so 1500 becomes 1.5 before formatting.
                 */
                private fun formattedMomsCount() =
                    (momsCount ?: 0).let { nonOptionalMomsCount ->
                        if (nonOptionalMomsCount < 1000)
                            nonOptionalMomsCount.toString()
                        else
                            "${(nonOptionalMomsCount / 1000.0).format(1)}k"
                    }

                fun toEntity(): HomeItem {
                    // The cell id is passed twice in the positional arguments, once as the item id
                    // and once in the club's own position, next to the raw count and its formatted
                    // text.
                    return ClubItem(id, toTrackable(), id, name, description, picture, momsCount ?: 0, formattedMomsCount())
                }
            }

            @Keep
            data class TopicsItemResponse(
                @JsonName("title") val title: String,
                @JsonName("topics") val topics: List<Topic>
            ) : MonoItemCellResponse() {
                /**
                 * Each topic name gets its first character title-cased in the default locale only
                 * when it is lowercase, so "sleep" becomes "Sleep", "Sleep" stays as it is and an
                 * empty name stays empty.
                 */
                fun toEntity(): HomeItem {
                    return HomeItem.TopicsItem(
                        id,
                        toTrackable(),
                        title,
                        topics.map { topic ->
                            HomeItem.TopicsItem.Topic(
                                topic.uuid,
                                topic.name.replaceFirstChar { c ->
                                    if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                                }
                            )
                        }
                    )
                }
            }

            /**
             * Maps straight across; deeplink is required here and is not checked against
             * UrlScheme, unlike carousel and mosaic cells.
             */
            @Keep
            data class ButtonItemResponse(
                @JsonName("title") val title: String,
                @JsonName("deeplink") val deeplink: String
            ) : MonoItemCellResponse() {
                fun toEntity(): HomeItem {
                    return HomeItem.ButtonItem(
                        id = id,
                        trackable = toTrackable(),
                        title = title,
                        deeplink = deeplink
                    )
                }
            }

            companion object {
                const val JSON_TYPE_KEY = "type"
            }
        }
    }

    /**
     * Cards come from the "items" key. Conversion can drop individual cards or return no carousel
     * at all, as toEntity below shows.
     */
    @Keep
    data class CarouselItemResponse(
        @JsonName("items") val cards: List<CarouselCellResponse>,
        @JsonName("display_option") val displayOption: String?
    ) : HomeItemResponse() {

        /**
         * Same cell-level base fields as the other cell hierarchies, with the same random-UUID
         * default for id.
         */
        sealed class CarouselCellResponse(
            @JsonName("id") val id: String = UUID.randomUUID().toString(),
            @JsonName("tracking_type") val trackingType: String? = null,
            @JsonName("metadata") val metadata: HashMap<String, Any>? = null
        ) {

            fun toTrackable() = TrackableData(
                postId = id,
                trackResponseType = trackingType,
                metadata = metadata
            )

            @Keep
            data class VerticalImageCellResponse(
                @JsonName("image_url") val imageUrl: String?,
                @JsonName("title") val title: String?,
                @JsonName("deeplink") val deeplink: String?,
            ) : CarouselCellResponse() {
                fun toEntity(): CarouselItem.CarouselCell? {
                    // a deeplink of type 0 cannot be handled, so the cell is dropped
                    return if (deeplink != null && UrlScheme(deeplink).type == 0) {
                        null
                    } else {
                        CarouselItem.CarouselCell.VerticalImageCell(
                            id = id,
                            trackable = toTrackable(),
                            imageUrl = imageUrl,
                            title = title,
                            deeplink = deeplink
                        )
                    }
                }
            }

            @Keep
            data class IconCellResponse(
                @JsonName("image_url") val imageUrl: String?,
                @JsonName("title") val title: String?,
                @JsonName("deeplink") val deeplink: String?,
            ) : CarouselCellResponse() {
                /**
                 * The same deeplink rule as VerticalImageCellResponse applies; a null deeplink
                 * keeps the cell. imageUrl is passed as picUrl.
                 */
                fun toEntity(): CarouselItem.CarouselCell? {
                    return if (deeplink != null && UrlScheme(deeplink).type == 0) {
                        null
                    } else {
                        CarouselItem.CarouselCell.IconCell(
                            id = id,
                            trackable = toTrackable(),
                            picUrl = imageUrl,
                            title = title,
                            deeplink = deeplink
                        )
                    }
                }
            }

            @Keep
            data class BabyChangeCellResponse(
                @JsonName("image_url") val imageUrl: String?,
                @JsonName("title") val title: String?,
                @JsonName("subtitle") val subtitle: String?,
            ) : CarouselCellResponse() {
                /**
                 * Has no deeplink, so, unlike the other carousel cells, it is always kept and
                 * never returns null.
                 */
                fun toEntity(): CarouselItem.CarouselCell.BabyChangeCell {
                    return CarouselItem.CarouselCell.BabyChangeCell(
                        id = id,
                        trackable = toTrackable(),
                        imageUrl = imageUrl,
                        title = title,
                        subtitle = subtitle
                    )
                }
            }

            @Keep
            data class SymptomCellResponse(
                @JsonName("image_url") val imageUrl: String?,
                @JsonName("title") val title: String?,
                @JsonName("subtitle") val subtitle: String?,
                @JsonName("deeplink") val deeplink: String?
            ) : CarouselCellResponse() {
                /**
                 * Kept when the deeplink is null; dropped only when a present deeplink has
                 * UrlScheme type 0.
                 */
                fun toEntity(): CarouselItem.CarouselCell.SymptomCell? {
                    return if (deeplink != null && UrlScheme(deeplink).type == 0) {
                        null
                    } else {
                        CarouselItem.CarouselCell.SymptomCell(
                            id = id,
                            trackable = toTrackable(),
                            imageUrl = imageUrl,
                            title = title,
                            subtitle = subtitle,
                            deeplink = deeplink
                        )
                    }
                }
            }


            /**
             * Maps to nothing in CarouselItemResponse.toEntity, so such cards are silently left
             * out.
             */
            @Keep
            object UndefinedCellResponse : CarouselCellResponse()

            companion object {
                const val JSON_TYPE_KEY = "type"
            }
        }

        /**
         * Maps cards in order and skips every null result, whether from an undefined card or a
         * dropped deeplink. It returns null when nothing is left; otherwise it returns a carousel
         * whose display info may be null.
         */
        fun toEntity(): CarouselItem? {
            val cardEntities =
                mutableListOf<CarouselCell>().apply {
                    cards.forEach { cardResponse ->
                        (when (cardResponse) {
                            is CarouselCellResponse.VerticalImageCellResponse -> {
                                cardResponse.toEntity()
                            }
                            is CarouselCellResponse.IconCellResponse -> {
                                cardResponse.toEntity()
                            }
                            is CarouselCellResponse.BabyChangeCellResponse -> {
                                cardResponse.toEntity()
                            }
                            is CarouselCellResponse.SymptomCellResponse -> {
                                cardResponse.toEntity()
                            }
                            CarouselCellResponse.UndefinedCellResponse -> null
                        })?.let { add(it) }
                    }
                }

            // With no usable cells there is nothing to show, so the error is logged and the caller
            // gets null instead of an empty carousel.
            if (cardEntities.isEmpty()) {
                Logger.e(
                    BackEndError(
                        "Carousel $id is empty or types not " +
                                "managed by the app. Types : ${cardEntities.joinToString(transform = { it.javaClass.simpleName })}"
                    )
                )
                return null
            }

            // Layout values are set only when every cell has the class of the first. Checking
            // last() then gives the same type, and the when covers all four kinds. For example,
            // five IconCells show 4 at a time, while an IconCell next to a SymptomCell gives null.
            var carouselDisplayInfo = if (cardEntities.all { it.javaClass == cardEntities.first().javaClass }) {
                when (cardEntities.last()) {
                    is CarouselCell.IconCell -> {
                        CarouselItem.DisplayInfo(
                            nbItemsVisible = 4,
                            leftDecorationPercentage = 0.25f,
                            rightDecorationPercentage = 1f
                        )
                    }
                    is CarouselCell.VerticalImageCell -> {
                        CarouselItem.DisplayInfo(
                            nbItemsVisible = 3,
                            leftDecorationPercentage = 0.5f,
                            rightDecorationPercentage = 1.28f
                        )
                    }
                    is CarouselCell.BabyChangeCell -> {
                        CarouselItem.DisplayInfo(
                            nbItemsVisible = 2,
                            leftDecorationPercentage = 0.55f,
                            rightDecorationPercentage = 0.84f
                        )
                    }
                    is CarouselCell.SymptomCell -> {
                        CarouselItem.DisplayInfo(
                            nbItemsVisible = 2,
                            leftDecorationPercentage = 0.2f,
                            rightDecorationPercentage = 0.5f
                        )
                    }
                }
            } else null

            // A mixed carousel is logged but still returned, with null display info and all of its
            // cells.
            if (carouselDisplayInfo == null) {
                Logger.e(
                    BackEndError(
                        "Carousel $id has multi type : ${
                            cardEntities.joinToString(transform = { cell -> cell.javaClass.simpleName })
                        }"
                    )
                )
            }

            return CarouselItem(id, cardEntities, carouselDisplayInfo)
        }
    }

    /**
     * Unlike the carousel, it yields a list of rows rather than a single item, and an empty or
     * fully filtered list yields no rows.
     */
    @Keep
    data class MosaicItemResponse(
        @JsonName("items") val cards: List<MosaicCellItemResponse>
    ) : HomeItemResponse() {
        /**
         * A plain data class rather than a sealed hierarchy, so it declares its own base fields.
         * imageUrl and deeplink are non-null, and deeplink is always read by the filter in
         * toEntity.
         */
        @Keep
        data class MosaicCellItemResponse(
            @JsonName("id") val id: String = UUID.randomUUID().toString(),
            @JsonName("tracking_type") val trackingType: String? = null,
            @JsonName("metadata") val metadata: HashMap<String, Any>? = null,
            @JsonName("title") val title: String?,
            @JsonName("image_url") val imageUrl: String,
            @JsonName("deeplink") val deeplink: String,
        ) {
            /**
             * Builds its TrackableData inline from the same three fields that the toTrackable
             * methods elsewhere use.
             */
            fun toEntity(): MosaicCellItem {
                return MosaicCellItem(
                    id = id,
                    trackable = TrackableData(
                        postId = id,
                        trackResponseType = trackingType,
                        metadata = metadata
                    ),
                    imageUrl = imageUrl,
                    title = title,
                    deeplink = deeplink,
                )
            }
        }

        /**
         * With five valid cards the loop runs at indices 0, 2 and 4, giving three rows, and the
         * last row's second cell is null. Filtering happens first, so a dropped card does not
         * leave a gap in a row.
         */
        fun toEntity(): List<HomeItem.MosaicRowItem> {
            val rows: MutableList<HomeItem.MosaicRowItem> = mutableListOf()

            val validCards = cards.filter {//remove bad url
                UrlScheme(it.deeplink).type != 0
            }
            // cells are laid out two per row
            for (index in 0 until validCards.size step 2) {
                rows.add(
                    MosaicRowItem(
                        validCards[index].toEntity(),
                        if (index + 1 < validCards.size) validCards[index + 1].toEntity() else null
                    )
                )
            }

            return rows
        }
    }

    /**
     * Carries only the base fields: a fresh random id and null tracking data.
     */
    @Keep
    object UndefinedResponse : HomeItemResponse()

    companion object {
        const val JSON_TYPE_KEY = "type"
    }
}
