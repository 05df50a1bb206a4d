/*
 * Models every kind of entry a feed can show as one closed family of value types, each a data
 * class or data object under the sealed FeedItem2. Because the hierarchy is sealed, a when over
 * FeedItem2 can be exhaustive, as can a when over the nested CarouselCell or MosaicCell family,
 * and adding a case breaks every such when that has no else. Most cases carry a
 * TrackableDataEntity alongside their display fields, and composite cases nest their own cell,
 * user or proposition types. Cases that take an id pass it up to FeedItem2, while the rest fall
 * back to a fresh random UUID string each time they are constructed.
 */
package app.feed.item

import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.UUID

/**
 * The default runs once per constructor call, so every case built with FeedItem2() gets a new
 * random UUID string; two EmptyItem instances built from identical arguments have different ids.
 * Data class equals and hashCode only read constructor properties, so for those cases id takes no
 * part in equality: the two EmptyItem instances are equal, and copy() returns an equal item with a
 * new id.
 */
sealed class FeedItem2(open val id: String = UUID.randomUUID().toString()) {

    /**
     * Takes an explicit id and passes it up to FeedItem2, so the id survives copy() and counts
     * toward equality.
     */
    data class NativeAdItem(
        override val id: String,
        val trackableData: TrackableDataEntity
    ) : FeedItem2(id)

    data class ButtonItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String,
        val deeplink: String
    ) : FeedItem2(id)

    /**
     * displayInfoEntity is nullable and has the nested DisplayInfo type, not a separate entity
     * class; the type allows cards to be empty.
     */
    data class CarouselCardsItem(
        override val id: String,
        val cards: List<CarouselCell>,
        val displayInfoEntity: DisplayInfo?
    ) : FeedItem2(id) {
        /**
         * Every cell exposes id and trackableData through the abstract members, so code handling
         * cards can read them without checking the subtype, and a when over the five subtypes can
         * be exhaustive.
         */
        sealed class CarouselCell {
            abstract val id: String
            abstract val trackableData: TrackableDataEntity

            /**
             * accessUnlockMethods holds untyped elements and can be null, which is distinct from
             * an empty list; paywallAvailable is always present.
             */
            data class VerticalImageCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?,
                val accessUnlockMethods: List<Any>?,
                val paywallAvailable: Boolean

            ) : CarouselCell()

            /**
             * Only title is required among the display fields; badge and notRounded are nullable,
             * so for notRounded null is a third state beside true and false.
             */
            data class ClubCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val title: String,
                val imageUrl: String?,
                val deeplink: String?,
                val labelIcon: String?,
                val badge: Int?,
                val notRounded: Boolean?
            ) : CarouselCell()

            /**
             * Unlike VerticalImageCell, deeplink is non-null here and isRead is required.
             */
            data class ReadableImageCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val deeplink: String,
                val isRead: Boolean,
                val accessUnlockMethods: List<Any>?,
                val paywallAvailable: Boolean
            ) : CarouselCell()

            /**
             * Nests its own UserEntity, a separate type from ZenroLiaItem.UserEntity and the
             * advertising UserEntity types even though all have the same four fields, so a value
             * must be rebuilt field by field to move between them.
             */
            data class ZenroLiaCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val user: UserEntity,
                val title: String?,
                val pictureUrl: String
            ) : CarouselCell() {
                data class UserEntity(
                    val id: String,
                    val pictureUrl: String,
                    val username: String,
                    val isCertified: Boolean
                )
            }

            /**
             * date and dateFormatType are both plain nullable strings; nothing here parses them or
             * ties one to the other.
             */
            data class CalendarCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?,
                val date: String?,
                val dateFormatType: String?
            ) : CarouselCell()
        }

        /**
         * No range is checked on construction, so any Int or Float, including zero or a negative
         * value, is accepted as given.
         */
        data class DisplayInfo(
            val visibleItemCount: Int,
            val lastItemVisiblePercentage: Float,
            val itemRatio: Float
        )
    }

    /**
     * backgroundColor is a String rather than a parsed color, so nothing here checks its format.
     */
    data class ColoredImageCellItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String,
        val deeplink: String,
        val backgroundColor: String,
        val imageUrl: String
    ) : FeedItem2(id)

    /**
     * Has no id parameter and no trackableData, so each instance gets a random id and carries only
     * display fields, of which only subtitle is non-null.
     */
    data class EmptyItem(
        val title: String?,
        val subtitle: String,
        val iconRes: Int?,
        val iconTint: Int?,
        val buttonTitle: String?
    ) : FeedItem2()

    /**
     * percentage is a Double with no bounds checked here.
     */
    data class PregnancyProgressItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String,
        val percentage: Double
    ) : FeedItem2(id)

    /**
     * Like every case that does not take an id, rebuilding this from the same data yields an item
     * that is equal under equals but has a different id.
     */
    data class SectionGroupButtonItem(
        val trackableData: TrackableDataEntity,
        val title: String,
        val deeplink: String
    ) : FeedItem2()

    /**
     * Every display field except isRead is nullable.
     */
    data class SectionGroupRowImageItem(
        val trackableData: TrackableDataEntity,
        val title: String?,
        val subtitle: String?,
        val imageUrl: String?,
        val deeplink: String?,
        val isRead: Boolean
    ) : FeedItem2()

    /**
     * Has the same date fields as CarouselCell.CalendarCell plus isRead, but is a distinct type,
     * so converting between them means copying fields.
     */
    data class SectionGroupRowCalendarItem(
        val trackableData: TrackableDataEntity,
        val imageUrl: String?,
        val title: String?,
        val deeplink: String?,
        val date: String?,
        val dateFormatType: String?,
        val isRead: Boolean
    ) : FeedItem2()

    data class SectionGroupSmallRowImageItem(
        val trackableData: TrackableDataEntity,
        val title: String?,
        val imageUrl: String?,
        val deeplink: String?,
        val isRead: Boolean
    ) : FeedItem2()

    /**
     * searchType is a free String rather than an enum, so any value is accepted.
     */
    data class SectionGroupSearchItem(
        val trackableData: TrackableDataEntity,
        val hint: String,
        val searchType: String
    ) : FeedItem2()

    /**
     * Carries only a title, with no trackableData.
     */
    data class SectionGroupTitleItem(
        val title: String
    ) : FeedItem2()

    /**
     * itemStart is required while itemMiddle and itemEnd are each nullable independently, so a row
     * holds one to three cells, and a null middle with a non-null end can be represented.
     */
    data class SectionGroupTrioItem(
        val itemStart: CaptionImageCellItem,
        val itemMiddle: CaptionImageCellItem?,
        val itemEnd: CaptionImageCellItem?
    ) : FeedItem2() {
        // A plain data class, not a FeedItem2 case, so it has no inherited id and keeps only the
        // id passed in.
        data class CaptionImageCellItem(
            val id: String,
            val trackableData: TrackableDataEntity,
            val title: String?,
            val imageUrl: String?,
            val deeplink: String?,
            val isRead: Boolean
        )
    }

    /**
     * A data object is a single instance, so its random id is generated once when the object is
     * first initialized and then stays the same for the rest of the process; equality depends only
     * on the type, and toString returns the object's name.
     */
    data object SectionGroupStartItem : FeedItem2()
    data object SectionGroupEndItem : FeedItem2()

    /**
     * isFirst and isLast are plain flags supplied by whoever builds the cell; nothing here derives
     * them from a position.
     */
    data class TimelineCell(
        val trackableData: TrackableDataEntity,
        val highlightedTitle: String?,
        val title: String,
        val subtitle: String,
        val labelText: String?,
        val labelIcon: String?,
        val imageUrl: String,
        val deeplink: String,
        val isRead: Boolean,
        val isPinned: Boolean?,
        val isFirst: Boolean,
        val isLast: Boolean,
        val notRounded: Boolean?
    ) : FeedItem2()

    /**
     * titleSize is a required Int while title itself is nullable; ctaText and ctaDeeplink are
     * nullable separately, so one may be set without the other.
     */
    data class TitleItem(
        val title: String?,
        val titleSize: Int,
        val ctaText: String?,
        val ctaDeeplink: String?
    ) : FeedItem2()

    /**
     * titleRes is an Int, as are iconRes and iconTint in EmptyItem.
     */
    data class TopicsItem(
        val titleRes: Int,
        val topicEntities: List<TopicEntity>
    ) : FeedItem2() {
        data class TopicEntity(val uuid: String, val name: String)
    }

    /**
     * Takes an explicit id; the ids of the nested TaskEntity values are separate and need not
     * relate to it.
     */
    data class TodoItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String,
        val taskEntities: List<TaskEntity>
    ) : FeedItem2(id) {
        data class TaskEntity(val id: String, val text: String)
    }

    /**
     * left is always present and right may be null, so a row holds one or two cells.
     */
    data class MosaicRowItem(
        val left: MosaicCell,
        val right: MosaicCell?
    ) : FeedItem2() {
        /**
         * Like CarouselCell, exposes id and trackableData abstractly so both subtypes can be read
         * without checking which one is present.
         */
        sealed class MosaicCell {
            abstract val id: String
            abstract val trackableData: TrackableDataEntity

            /**
             * Every field is non-null, whereas SquareImageCell allows a null title.
             */
            data class PosterCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val title: String,
                val subtitle: String,
                val imageUrl: String,
                val deeplink: String
            ) : MosaicCell()

            /**
             * Carries the same nullable accessUnlockMethods and required paywallAvailable pair as
             * the image carousel cells.
             */
            data class SquareImageCell(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val title: String?,
                val imageUrl: String,
                val deeplink: String,
                val accessUnlockMethods: List<Any>?,
                val paywallAvailable: Boolean
            ) : MosaicCell()
        }
    }

    data class PostItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val postEntity: PostEntity
    ) : FeedItem2(id) {
        /**
         * This id belongs to the post, while PostItem has its own id, so the two are not
         * required to match.
         */
        data class PostEntity(
            val id: String,
            val authorEntity: PostAuthorEntity,
            val reactionsCount: List<ItemReactionCountEntity>?,
            val commentsCount: Int,
            val description: String?,
            val imageUrl: String?,
            val video: PostContentVideoEntity?,
            val audio: PostContentAudioEntity?,
            val survey: PostContentSurveyEntity?,
            val chosenMaternityStages: List<Any>?,
            val chosenMaternityStagesForAnalytics: List<Any>?,
            val topics: List<TopicEntity>?,
            val createdAt: Long?,
            val reactionType: ItemReactionCountEntity.ReactionType?,
            val hasSensitiveAttachment: Boolean,
            val isSponsored: Boolean
        ) {
            /**
             * pictureUrl and userName may be null, while isCertified is always set.
             */
            data class PostAuthorEntity(
                val id: String,
                val pictureUrl: String?,
                val userName: String?,
                val isCertified: Boolean
            )

            /**
             * Pairs one reaction type with its count; nothing here stops a list from holding the
             * same type twice.
             */
            data class ItemReactionCountEntity(
                val type: ReactionType,
                val count: Int
            ) {
                /**
                 * Eight values, so a when over this enum without an else must handle all eight;
                 * PostEntity.reactionType is nullable, which adds a no-reaction state outside the
                 * enum.
                 */
                enum class ReactionType {
                    LIKE, FUN, HUG, CONGRATS, SAD, THANKS, SHOCKED, ANGRY
                }
            }

            /**
             * videoUrl and videoWatchTime are required; only the thumbnail may be null.
             */
            data class PostContentVideoEntity(
                val thumbnailUrl: String?,
                val videoUrl: String,
                val videoWatchTime: Long,
            )

            /**
             * duration may be null, so an audio of unknown length can be represented.
             */
            data class PostContentAudioEntity(
                val url: String,
                val duration: Long?
            )

            /**
             * answersCount is stored separately from the propositions and their votes, so nothing
             * here keeps it equal to the sum of votes.
             */
            data class PostContentSurveyEntity(
                val id: String?,
                val question: String?,
                val answersCount: Int,
                val propositions: List<PostSurveyPropositionEntity>
            ) {
                /**
                 * id and proposition are nullable while votes and hasSelected are always present.
                 */
                data class PostSurveyPropositionEntity(
                    val id: String?,
                    val proposition: String?,
                    val votes: Int,
                    val hasSelected: Boolean
                )
            }

            /**
             * This has the same shape as TopicsItem.TopicEntity, but it is a different type.
             */
            data class TopicEntity(val uuid: String, val name: String)
        }
    }

    //region ADVERTISING
    data class AdvertisingSurveyItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val question: String?,
        val imageUrl: String?,
        val answersCount: Int,
        val propositions: List<PropositionEntity>
    ) : FeedItem2(id) {
        /**
         * One of several same-shaped UserEntity types nested in the advertising cases; each is its
         * own type and they cannot be assigned to one another.
         */
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )

        /**
         * voteCount belongs to a single proposition, and the item's answersCount is held
         * independently of their sum.
         */
        data class PropositionEntity(
            val id: String,
            val proposition: String,
            val voteCount: Int,
            val hasSelected: Boolean
        )
    }

    /**
     * videoUrl is required while thumbnailUrl and ctaUrl may be null.
     */
    data class AdvertisingVideoItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val aspectRatio: Float?,
        val thumbnailUrl: String?,
        val videoUrl: String,
        val ctaUrl: String?
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )
    }

    /**
     * ctaUrl and ctaText are nullable separately; each entry in audios carries its own
     * trackableData in addition to the item's.
     */
    data class AdvertisingAudioItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val ctaUrl: String?,
        val ctaText: String?,
        val audios: List<AudioItem>
    ) : FeedItem2(id) {
        /**
         * waveform is a nullable list whose elements may themselves be null, so a null list, an
         * empty list and null entries are three different cases.
         */
        data class AudioItem(
            val id: String,
            val trackableData: TrackableDataEntity,
            val audioUrl: String,
            val title: String,
            val subtitle: String?,
            val description: String?,
            val waveform: List<Any?>?,
            val pictureUrl: String?
        )
    }

    /**
     * The conclusion, brand and redirection strings are all non-null, and items holds the quiz
     * entries in list order.
     */
    data class AdvertisingTrueFalseQuizItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val items: List<TrueFalseQuizItem>,
        val conclusionPictureUrl: String,
        val brandPictureUrl: String,
        val redirectionUrl: String
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )

        /**
         * The colors are plain Strings with no format checked here; explanation is the only
         * nullable field.
         */
        data class TrueFalseQuizItem(
            val id: String,
            val backgroundColor: String,
            val text: String,
            val fontColor: String,
            val propositionFontColor: String,
            val explanation: String?,
            val propositions: List<PropositionItem>
        ) {
            /**
             * Uses an Int id, unlike the String ids of most nested types; nothing here ensures
             * that exactly one proposition per entry has isRightAnswer set.
             */
            data class PropositionItem(
                val id: Int,
                val text: String,
                val isRightAnswer: Boolean
            )
        }
    }

    /**
     * Shares its user, conclusion, brand and redirection fields with the true/false quiz but is a
     * separate type with two extra picture URLs.
     */
    data class AdvertisingSequencedSurveyQuizItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val items: List<SequencedSurveyQuestionItem>,
        val conclusionPictureUrl: String,
        val brandPictureUrl: String,
        val redirectionUrl: String,
        val formatPictureUrl: String,
        val backgroundPictureUrl: String
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )

        /**
         * The question's answerCount and each proposition's answerCount are stored independently,
         * so nothing keeps the question total equal to the sum over its propositions.
         */
        data class SequencedSurveyQuestionItem(
            val id: Int,
            val text: String,
            val fontColor: String,
            val propositionFontColor: String,
            val answerCount: Int,
            val progressBackgroundColor: String,
            val propositions: List<SequencedSurveyPropositionItem>
        ) {
            data class SequencedSurveyPropositionItem(
                val id: Int,
                val text: String,
                val isRightAnswer: Boolean,
                val answerCount: Int
            )
        }
    }

    data class AdvertisingCarouselItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val carouselItems: List<CarouselItem>
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )

        /**
         * Each entry has its own nullable ctaUrl, so within one carousel some entries may link out
         * and others not.
         */
        data class CarouselItem(
            val id: String,
            val ctaUrl: String?,
            val pictureUrl: String
        )
    }

    //endregion

    data class JoinableGroupItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String,
        val deeplink: String,
        val hasJoined: Boolean,
        val imageUrl: String?,
        val labelText: String?,
        val labelIcon: String?
    ) : FeedItem2(id)

    /**
     * aspectRatio is required here, while AdvertisingVideoItem leaves it nullable.
     */
    data class CanvasItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val aspectRatio: Float,
        val backgroundImageUrl: String,
        val ctaType: CtaType?
    ) : FeedItem2(id) {
        /**
         * Six values, one of them DEFAULT, and the ctaType field is also nullable, so null and
         * DEFAULT are two distinct states.
         */
        enum class CtaType { ADVICE, PRODUCT, PROMO, NEWS, TIP, DEFAULT }

        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )
    }

    /**
     * startsAt is a Long with no unit fixed here, and the CTA colors are plain Strings.
     */
    data class CanvasV2Item(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val backgroundImageUrl: String,
        val pictureUrl: String,
        val brandImageUrl: String,
        val ctaBackgroundColor: String,
        val ctaTextColor: String,
        val startsAt: Long
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )
    }

    /**
     * Takes an explicit id but, unlike ButtonItem, carries no trackableData.
     */
    data class PaywallButtonItem(
        override val id: String,
        val title: String,
        val deeplink: String
    ) : FeedItem2(id)

    /**
     * nextWeek and previousWeek are var with a null default, so they can be set after
     * construction; as constructor properties they count toward equals and hashCode, so changing
     * one changes both results.
     */
    data class BabyNavigationItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        var nextWeek: Int? = null,
        var previousWeek: Int? = null
    ) : FeedItem2(id)

    /**
     * Has the same fields as CarouselCell.ZenroLiaCell, but it is a top-level feed case rather
     * than a carousel cell.
     */
    data class ZenroLiaItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val user: UserEntity,
        val title: String?,
        val pictureUrl: String
    ) : FeedItem2(id) {
        data class UserEntity(
            val id: String,
            val pictureUrl: String,
            val username: String,
            val isCertified: Boolean
        )
    }

    /**
     * Carries only a title beside its id and trackableData.
     */
    data class ComingSoonItem(
        override val id: String,
        val trackableData: TrackableDataEntity,
        val title: String
    ) : FeedItem2(id)

    /**
     * Nested inside FeedItem2 but not a subclass of it, so it is not one of the cases a when over
     * FeedItem2 has to handle.
     */
    enum class PurchaseType {
        SUBSCRIPTION, IAP, REWARDED
    }
}
