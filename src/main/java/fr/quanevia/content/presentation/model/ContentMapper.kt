/*
 * Turns feed domain items (the FeedItem2 variants) into the UI models the feed screen renders. The
 * entry point toUIModel sends each variant to its own extension mapper. Most mappers copy fields
 * one to one, but some derive values: a height from the screen width, localized dates and plurals,
 * checks against the current user, premium flags, and tag lists. Only mappers that read resources
 * or the screen size take a Context. Some mappers also read global state at call time (a
 * Koin-injected use case, CurrentUser, AppPreferences), so the same item can map differently as
 * that state changes.
 */
package fr.quanevia.content.presentation.model

import android.content.Context
import app.resources.ColorResources
import appres.PluralIds
import app.res.StringIds
import coreres.CoreStringIds
import app.extensions.getPluralString
import app.feed.item.FeedItem2
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import app.maternity3.describeStage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Single dispatch point from a feed item to its UI model. The `when` is used as an expression with
 * no else branch, so it must cover every FeedItem2 variant, and a new variant will not compile
 * until a branch is added here. The Context is passed on only to the mappers that format strings
 * or measure the screen: baby navigation, canvas, carousel, post and row-calendar. Mapper names do
 * not always match the variant names, so follow the branch rather than the name when tracing a
 * variant.
 */
fun FeedItem2.toUIModel(context: Context): BaseItemUIModel =
    when (this) {
        is FeedItem2.SectionGroupStartItem -> toNoneUIModel()
        is FeedItem2.SectionGroupTitleItem -> toDefaultUIModel()
        is FeedItem2.SectionGroupRowImageItem -> toPreviewUIModel()
        is FeedItem2.SectionGroupTrioItem -> toSplitUIModel()
        is FeedItem2.BabyNavigationItem -> toBabyNavigationUIModel(context)
        is FeedItem2.NativeAdItem -> toHeaderUIModel()
        is FeedItem2.CanvasItem -> toCanvasUIModel(context)
        is FeedItem2.TopicsItem -> toQuizUIModel()
        is FeedItem2.SectionGroupEndItem -> toEmptyUIModel()
        is FeedItem2.ColoredImageCellItem -> toColoredImageUIModel()
        is FeedItem2.CarouselCardsItem -> toCarouselUIModel(context)
        is FeedItem2.EmptyItem -> toBannerUIModel()
        is FeedItem2.PregnancyProgressItem -> toHighlightUIModel()
        is FeedItem2.TitleItem -> toCountdownUIModel()
        is FeedItem2.TodoItem -> toPollListUIModel()
        is FeedItem2.ZenroLiaItem -> toFeatureUIModel()
        is FeedItem2.SectionGroupButtonItem -> toTitleUIModel()
        is FeedItem2.SectionGroupSearchItem -> toLinkUIModel()
        is FeedItem2.ButtonItem -> toButtonUIModel()
        is FeedItem2.PostItem -> toPostUIModel(context)
        is FeedItem2.SectionGroupRowCalendarItem -> toDatedUIModel(context)
        is FeedItem2.SectionGroupSmallRowImageItem -> toTagUIModel()
        is FeedItem2.JoinableGroupItem -> toJoinableGroupUIModel()
        is FeedItem2.TimelineCell -> toTimelineCellUIModel()
        is FeedItem2.MosaicRowItem -> toPairUIModel()
        is FeedItem2.AdvertisingAudioItem -> toAudioUIModel()
        is FeedItem2.AdvertisingSurveyItem -> toSurveyCardUIModel()
        is FeedItem2.AdvertisingCarouselItem -> toStoryUIModel()
        is FeedItem2.AdvertisingVideoItem -> toGalleryUIModel()
        is FeedItem2.AdvertisingTrueFalseQuizItem -> toProductUIModel()
        is FeedItem2.AdvertisingSequencedSurveyQuizItem -> toQuestionnaireUIModel()
        is FeedItem2.ComingSoonItem -> toComingSoonUIModel()
        is FeedItem2.CanvasV2Item -> toCanvasUIModelV2()
        is FeedItem2.PaywallButtonItem -> toSectionUIModel()
    }

/**
 * Returns the shared SeparatorItemUIModel value itself, with no per-item data, so every section
 * start maps to the same instance.
 */
fun FeedItem2.SectionGroupStartItem.toNoneUIModel() = SeparatorItemUIModel

fun FeedItem2.SectionGroupTitleItem.toDefaultUIModel(): SectionGroupTitleItemUIModel =
    SectionGroupTitleItemUIModel(title = title)

/**
 * Copies the empty-state fields unchanged; the icon resource and tint are passed through as given,
 * with no lookup here.
 */
fun FeedItem2.EmptyItem.toBannerUIModel(): BaseItemUIModel.EmptyItemUIModel =
    BaseItemUIModel.EmptyItemUIModel(
        title = title,
        subtitle = subtitle,
        iconRes = iconRes,
        iconTint = iconTint,
        buttonTitle = buttonTitle,
    )

/**
 * Builds a row of up to three cells. The start cell is always present, and the middle and end
 * cells stay null when the source cell is null, so the view must handle rows of one or two cells.
 */
fun FeedItem2.SectionGroupTrioItem.toSplitUIModel(): SectionGroupTrioItemUIModel =
    SectionGroupTrioItemUIModel(
        itemStart = itemStart.run {
            // Each of the three cell blocks runs inside `run`, so the unqualified names refer to
            // that cell's own fields, not to the trio item's.
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                id = id,
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                deeplink = deeplink,
                isRead = isRead,
            )
        },
        itemMiddle = itemMiddle?.run {
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                id = id,
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                deeplink = deeplink,
                isRead = isRead,
            )
        },
        itemEnd = itemEnd?.run {
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                id = id,
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                deeplink = deeplink,
                isRead = isRead,
            )
        }
    )

/**
 * Like the section start, returns the single shared PlaceholderItemUIModel value with no item
 * data.
 */
fun FeedItem2.SectionGroupEndItem.toEmptyUIModel() = PlaceholderItemUIModel

/**
 * Builds the previous/next week arrows. Each side is null when its week is null, so the first or
 * last week shows only one arrow. The icon comes from the pregnancy week list, indexed directly by
 * week number, and the title is a plural string for that week number.
 */
fun FeedItem2.BabyNavigationItem.toBabyNavigationUIModel(context: Context): BabyNavigationItemUIModel {
    // A top-level function cannot use Koin's `inject` directly, so a throwaway KoinComponent
    // object is created to resolve the use case. The list is fetched again on every call.
    val pregnancyWeeks = object : KoinComponent {
        val pregnancyWeeksUseCase: PregnancyWeekInfoUseCase by inject()
    }.pregnancyWeeksUseCase.getPregnancyWeekInfoList()
    // The right arrow caps its lookup index at 40, so a next week of 41 still shows the week-40
    // fruit image, while its title and `week` keep 41. The left arrow uses its week as the index
    // with no cap.
    return BabyNavigationItemUIModel(
        trackableData = trackableData,
        left = previousWeek?.let { week ->
            BabyNavigationItemUIModel.NavigationItemUiModel(
                iconRes = pregnancyWeeks[week].fruitImageResId,
                title = context.resources.getPluralString(PluralIds.pregnancyWeek, week),
                week = week,
            )
        },
        right = nextWeek?.let { week ->
            BabyNavigationItemUIModel.NavigationItemUiModel(
                iconRes = pregnancyWeeks[if (week <= 40) week else 40].fruitImageResId,
                title = context.resources.getPluralString(PluralIds.pregnancyWeek, week),
                week = week,
            )
        },
    )
}

/**
 * Maps a canvas card. Its background height is the screen width in pixels times the item's
 * aspectRatio, truncated to Int. For example, a width of 1080 and a ratio of 1.25 give a height of
 * 1350.
 */
fun FeedItem2.CanvasItem.toCanvasUIModel(context: Context): CanvasItemUIModel =
    CanvasItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        ownerId = user.id,
        backgroundHeight = (ViewUtils.getScreenWidth(context) * aspectRatio).toInt(),
        backgroundImageUrl = backgroundImageUrl,
        ctaStyle = when (ctaType) {
            // A missing CTA type gives a null ctaStyle, so no CTA is styled. Every non-null type
            // uses the same text and background colors, and only the label string differs.
            null -> null
            FeedItem2.CanvasItem.CtaType.TIP ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaTip
                )
            FeedItem2.CanvasItem.CtaType.ADVICE ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaAdvice
                )
            FeedItem2.CanvasItem.CtaType.PRODUCT ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaProduct
                )
            FeedItem2.CanvasItem.CtaType.NEWS ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaNews
                )
            FeedItem2.CanvasItem.CtaType.PROMO ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaPromo
                )
            FeedItem2.CanvasItem.CtaType.DEFAULT ->
                CanvasItemUIModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    backgroundColor = ColorResources.canvasCtaBackground,
                    text = StringIds.canvasCtaDefault
                )
        },
    )

/**
 * Maps the topics list, keeping the topics' order and capitalizing only the first letter of each
 * name through capitalize.
 */
fun FeedItem2.TopicsItem.toQuizUIModel(): TopicsItemUIModel =
    TopicsItemUIModel(
        titleRes = titleRes,
        topics = topicEntities.map {
            TopicsItemUIModel.TopicUIModel(
                uuid = it.uuid,
                name = capitalize(it.name)
            )
        }
    )

fun FeedItem2.SectionGroupRowImageItem.toPreviewUIModel(): SectionGroupRowImageItemUIModel =
    SectionGroupRowImageItemUIModel(
        id = id,
        trackableData = trackableData,
        imageUrl = imageUrl,
        deeplink = deeplink,
        title = title,
        subtitle = subtitle,
        isRead = isRead
    )

/**
 * Turns a row's raw date into a display string. dateFormatType "from" wraps the short date in the
 * postAgeFromDate string, "exact" shows the short date alone, and any other value, null included,
 * hides the date.
 */
fun FeedItem2.SectionGroupRowCalendarItem.toDatedUIModel(context: Context): SectionGroupRowCalendarItemUIModel {
    // The pattern "MMM dd" in the device locale turns, for example, the 5th of March into "Mar 05"
    // for an English locale. A new formatter is created on each call.
    val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
    // When the item has no date, parsedDate and formattedDate both stay null.
    val parsedDate = date?.let { date -> DateUtils.parseDate(date) }
    val formattedDate = parsedDate?.let { date -> dateFormat.format(date) }

    return SectionGroupRowCalendarItemUIModel(
        id = id,
        imageUrl = imageUrl,
        deeplink = deeplink,
        title = title,
        date = when (dateFormatType) {
            "from" -> context.getString(StringIds.postAgeFromDate, formattedDate)
            "exact" -> formattedDate
            else -> null
        },
        trackableData = trackableData,
        isRead = isRead
    )
}

fun FeedItem2.TitleItem.toCountdownUIModel(): TitleItemUIModel {
    return TitleItemUIModel(
        title = title,
        titleSize = titleSize,
        ctaText = ctaText,
        ctaDeeplink = ctaDeeplink
    )
}

fun FeedItem2.SectionGroupSmallRowImageItem.toTagUIModel(): SectionGroupSmallRowImageItemUIModel =
    SectionGroupSmallRowImageItemUIModel(
        id = id,
        trackableData = trackableData,
        title = title,
        imageUrl = imageUrl,
        deeplink = deeplink,
        isRead = isRead,
    )

fun FeedItem2.ButtonItem.toButtonUIModel(): ButtonItemUIModel =
    ButtonItemUIModel(
        trackableData = trackableData,
        title = title,
        deeplink = deeplink
    )

/**
 * Tasks always start unchecked here: any checked state from the source is not read, so the
 * checkbox state has to be applied after mapping.
 */
fun FeedItem2.TodoItem.toPollListUIModel(): TodoItemUIModel =
    TodoItemUIModel(
        trackableData = trackableData,
        title = title,
        tasks = taskEntities.map {
            TodoItemUIModel.TaskUIModel(
                id = it.id,
                text = it.text,
                isChecked = false,
            )
        }
    )

/**
 * isPinned is nullable in the source, and `== true` turns both null and false into false. The
 * other flags are copied unchanged.
 */
fun FeedItem2.TimelineCell.toTimelineCellUIModel(): TimelineCellUIModel =
    TimelineCellUIModel(
        // base
        id = id,
        trackableData = trackableData,
        // cell
        highlightedTitle = highlightedTitle,
        title = title,
        subtitle = subtitle,
        labelText = labelText,
        labelIcon = labelIcon,
        imageUrl = imageUrl,
        deeplink = deeplink,
        isRead = isRead,
        isPinned = isPinned == true,
        isFirst = isFirst,
        isLast = isLast,
        notRounded = notRounded,
    )

fun FeedItem2.JoinableGroupItem.toJoinableGroupUIModel(): JoinableGroupItemUIModel =
    JoinableGroupItemUIModel(
        id = id,
        imageUrl = imageUrl,
        title = title,
        deeplink = deeplink,
        trackableData = trackableData,
        hasJoined = hasJoined,
        labelIcon = labelIcon,
        labelText = labelText,
    )

/**
 * The UI model is created with nativeAd set to null; this mapper loads no ad and sets only the
 * tracking data.
 */
fun FeedItem2.NativeAdItem.toHeaderUIModel(): NativeAdItemUIModel =
    NativeAdItemUIModel(
        trackableData = trackableData,
        nativeAd = null
    )

fun FeedItem2.ColoredImageCellItem.toColoredImageUIModel(): ColoredImageCellItemUIModel =
    ColoredImageCellItemUIModel(
        id = id,
        trackableData = trackableData,
        title = title,
        deeplink = deeplink,
        backgroundColor = backgroundColor,
        imageUrl = imageUrl,
    )

fun FeedItem2.ZenroLiaItem.toFeatureUIModel(): ZenroLiaItemUIModel =
    ZenroLiaItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        title = title,
        pictureUrl = pictureUrl
    )

/**
 * isHighlight is always false for items built by this mapper, whatever the source says.
 */
fun FeedItem2.SectionGroupButtonItem.toTitleUIModel(): SectionGroupButtonItemUIModel =
    SectionGroupButtonItemUIModel(
        id = id,
        trackableData = trackableData,
        title = title,
        deeplink = deeplink,
        isHighlight = false
    )

/**
 * Builds the post card, with several values derived rather than copied. The author's name is
 * trimmed, and null becomes "". Sponsored posts get the sponsoredPostLabel and no relative date,
 * while other posts get formatTimeAgo of createdAt and no label. The image is blurred only when
 * the post has a sensitive attachment and was not written by the current user, so authors always
 * see their own images unblurred. The analytics stages are turned into strings with toString.
 */
fun FeedItem2.PostItem.toPostUIModel(context: Context): PostItemUIModel {
    return PostItemUIModel(
        // base
        id = id,
        trackableData = trackableData,
        // post
        author = PostItemUIModel.AuthorUIModel(
            id = postEntity.authorEntity.id,
            userName = postEntity.authorEntity.userName?.trim().orEmpty(),
            pictureUrl = postEntity.authorEntity.pictureUrl,
            isCertified = postEntity.authorEntity.isCertified,
        ),
        description = postEntity.description,
        imageUrl = postEntity.imageUrl,
        video = postEntity.video?.run {
            // The post's own CTA URL is always null here. Only the advertising video mapper sets
            // ctaUrl.
            PostItemUIModel.PostContentVideoUIModel(
                thumbnailUrl = thumbnailUrl,
                videoUrl = videoUrl,
                videoWatchTime = videoWatchTime,
                ctaUrl = null,
            )
        },
        audio = postEntity.audio?.run {
            // The audio entry takes the post item's id through the labeled `this@toPostUIModel`,
            // not an id from the audio object. It uses the author's trimmed name as its title, an
            // empty subtitle, no waveform points and no tracking data.
            AudioPlayerManager.Audio(
                id = this@toPostUIModel.id,
                url = url,
                title = postEntity.authorEntity.userName?.trim().orEmpty(),
                subtitle = "",
                imageUrl = postEntity.authorEntity.pictureUrl,
                waveform = persistentListOf(),
                description = null,
                duration = duration,
                trackableData = null,
            )
        },
        survey = postEntity.survey?.run {
            // authorIsCurrentUser compares the current user id with the post author's id, computed
            // once at mapping time. hasAnswered is true as soon as any proposition has
            // hasSelected. For example, propositions with hasSelected false and true give true.
            SurveyUIModel(
                id = id,
                authorIsCurrentUser = CurrentUser.userId() == postEntity.authorEntity.id,
                propositions = propositions.map {
                    SurveyUIModel.SurveyPropositionUIModel(
                        proposition = it.proposition,
                        id = it.id,
                        hasSelected = it.hasSelected,
                        votes = it.votes,
                    )
                },
                hasAnswered = propositions.any { it.hasSelected }
            )
        },
        reactionsCount = postEntity.reactionsCount?.map {
            // A null reaction-count list stays null, and a present list is copied into a mutable
            // list. Each reaction type goes through toReactionType, which also converts the user's
            // current reaction just below.
            PostItemUIModel.ItemReactionCountUIModel(
                type = toReactionType(it.type),
                count = it.count,
            )
        }?.toMutableList(),
        currentReaction = postEntity.reactionType?.let { toReactionType(it) },
        commentsCount = postEntity.commentsCount,
        horizontalTags = mutableListOf<TagHorizontalListView.TagHorizontal>().apply {
            // Tag order matters: the single maternity-stage tag, when present, is always added
            // first, then one tag for each topic. The stage tag's title is built by describeStage
            // from only the elements that are MaternityStageEntity, while its identifier keeps the
            // whole original list.
            if (!postEntity.chosenMaternityStages.isNullOrEmpty()) {
                add(
                    TagHorizontalListView.TagHorizontal(
                        title = describeStage(postEntity.chosenMaternityStages.filterIsInstance<MaternityStageEntity>(), context),
                        identifier = postEntity.chosenMaternityStages
                    )
                )
            }
            // Copying postEntity.topics into a local value lets the isNullOrEmpty check smart-cast
            // it to non-null for the map below.
            val topics = postEntity.topics
            if (!topics.isNullOrEmpty()) {
                addAll(
                    topics.map {
                        // colorHashed comes from the topic's uuid string hashCode, so the same
                        // uuid always gets the same hash value across posts. The tag's identifier
                        // keeps both the uuid and the raw, uncapitalized name.
                        val hash = it.uuid.hashCode()
                        TagHorizontalListView.TagHorizontal(
                            title = capitalize(it.name),
                            identifier = PostItemUIModel.TopicUIModel(it.uuid, it.name),
                            colorHashed = hash
                        )
                    }
                )
            }
        },
        chosenMaternityStagesForAnalytics = postEntity.chosenMaternityStagesForAnalytics?.map { it.toString() },
        displayDate = if (postEntity.isSponsored) null else formatTimeAgo(context, postEntity.createdAt),
        createdAt = postEntity.createdAt,
        blurImage = postEntity.hasSensitiveAttachment &&
            postEntity.authorEntity.id != CurrentUser.userId(),
        sponsoredLabel = if (postEntity.isSponsored)
            context.getString(StringIds.sponsoredPostLabel)
        else
            null
    )
}

/**
 * Copies the progress fields unchanged; percentage is passed through with no clamping or scaling.
 */
fun FeedItem2.PregnancyProgressItem.toHighlightUIModel(): PregnancyProgressItemUIModel =
    PregnancyProgressItemUIModel(
        percentage = percentage,
        trackableData = trackableData,
        title = title
    )

fun FeedItem2.SectionGroupSearchItem.toLinkUIModel(): SectionGroupSearchItemUIModel =
    SectionGroupSearchItemUIModel(
        id = id,
        trackableData = trackableData,
        hint = hint,
        searchType = searchType,
    )

fun FeedItem2.ComingSoonItem.toComingSoonUIModel(): ComingSoonUIModel =
    ComingSoonUIModel(
        id = id,
        trackableData = trackableData,
        title = title,
    )

/**
 * Maps a two-cell mosaic row. The left cell is required and the right cell may be null, which
 * leaves a one-cell row. Both sides use the same cell mapping, duplicated in the two blocks below,
 * so a change to one must be made to both.
 */
fun FeedItem2.MosaicRowItem.toPairUIModel(): MosaicRowItemUIModel =
    MosaicRowItemUIModel(
        left = left.run {
            // A square cell is premium only when it has at least one unlock method and
            // paywallAvailable is true. For example, an empty method list with paywallAvailable
            // true gives false. Poster cells carry no premium flag.
            when (this) {
                is FeedItem2.MosaicRowItem.MosaicCell.PosterCell -> MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    subtitle = this.subtitle,
                )
                is FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell -> MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    isPremium = !this.accessUnlockMethods.isNullOrEmpty() && this.paywallAvailable
                )
            }
        },
        right = right?.run {
            when (this) {
                is FeedItem2.MosaicRowItem.MosaicCell.PosterCell -> MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    subtitle = this.subtitle,
                )
                is FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell -> MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    isPremium = !this.accessUnlockMethods.isNullOrEmpty() && this.paywallAvailable
                )
            }
        },
    )

/**
 * Every Audio built here gets the advertising item's own id, because `this` inside the lambda is
 * the receiver item, not the element. So all audios in one ad share one id.
 */
fun FeedItem2.AdvertisingAudioItem.toAudioUIModel(): AdvertisingAudioItemUIModel =
    AdvertisingAudioItemUIModel(
        id = id,
        trackableData = trackableData,
        ctaUrl = ctaUrl,
        ctaText = ctaText,
        audios = audios.map {
            // Duration is always null for these audios. A missing waveform becomes an empty
            // persistent list, so the player never gets a null waveform.
            AudioPlayerManager.Audio(
                id = this.id,
                url = it.audioUrl,
                title = it.title,
                subtitle = it.subtitle,
                imageUrl = it.pictureUrl,
                waveform = it.waveform ?: persistentListOf(),
                description = it.description,
                duration = null,
                trackableData = it.trackableData
            )
        }
    )

/**
 * Wraps the ad's propositions into a SurveyUIModel. authorIsCurrentUser is always false for ads,
 * hasAnswered is true once any proposition is selected, and each proposition's votes come from its
 * voteCount.
 */
fun FeedItem2.AdvertisingSurveyItem.toSurveyCardUIModel(): AdvertisingSurveyItemUIModel =
    AdvertisingSurveyItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        ownerId = user.id,
        answersCount = answersCount,
        question = question,
        imageUrl = imageUrl,
        survey = SurveyUIModel(
            id = id,
            authorIsCurrentUser = false,
            hasAnswered = propositions.any { it.hasSelected },
            propositions = propositions.map {
                SurveyUIModel.SurveyPropositionUIModel(
                    proposition = it.proposition,
                    id = it.id,
                    hasSelected = it.hasSelected,
                    votes = it.voteCount
                )
            },
        )
    )

/**
 * Carousel ads always show at most 2 items at a square 1.0 aspect ratio. These values are fixed
 * here and not read from the item.
 */
fun FeedItem2.AdvertisingCarouselItem.toStoryUIModel(): AdvertisingCarouselItemUIModel =
    AdvertisingCarouselItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerId = user.id,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        maxDisplayedItems = 2,
        aspectRatio = 1.0f,
        carouselItems = carouselItems.map {
            AdvertisingCarouselItemUIModel.CarouselItemUIModel(
                id = it.id,
                ctaUrl = it.ctaUrl,
                pictureUrl = it.pictureUrl
            )
        }
    )

/**
 * The quiz pages are the mapped questions, in source order, plus one conclusion page always added
 * at the end. So 3 questions give 4 pages, and 0 questions give only the conclusion.
 */
fun FeedItem2.AdvertisingTrueFalseQuizItem.toProductUIModel(): AdvertisingTrueFalseQuizItemUIModel =
    AdvertisingTrueFalseQuizItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerId = user.id,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        items = items.map {
            // Every question page repeats the quiz-level brandPictureUrl. Inside the nested map,
            // `it` refers to the proposition and shadows the outer question.
            AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.QuizItemUIModel(
                id = it.id,
                backgroundColor = it.backgroundColor,
                brandPictureUrl = brandPictureUrl,
                text = it.text,
                fontColor = it.fontColor,
                explanation = it.explanation,
                propositionFontColor = it.propositionFontColor,
                propositions = it.propositions.map {
                    AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.QuizItemUIModel.PropositionItemUIModel(
                        id = it.id,
                        isRightAnswer = it.isRightAnswer,
                        text = it.text
                    )
                }
            )
        }.toMutableList<AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel>().apply {
            // The conclusion page is added after the questions, so the conclusion is always the
            // last page, and the list must be mutable for this step.
            add(
                AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.ConclusionItemUIModel(
                    conclusionPictureUrl = conclusionPictureUrl
                )
            )
        },
        brandPictureUrl = brandPictureUrl,
        redirectionUrl = redirectionUrl
    )

/**
 * Same page layout as the true/false quiz: one question page per item, in order, then a conclusion
 * page always added last. The question list is built first so the conclusion can be added after
 * it.
 */
fun FeedItem2.AdvertisingSequencedSurveyQuizItem.toQuestionnaireUIModel(): AdvertisingSequencedSurveyItemUIModel =
    AdvertisingSequencedSurveyItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerId = user.id,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        items = items.map {
            // The quiz-level background, brand and format pictures are copied onto every question
            // page, while colors and answer counts come from each question. In the nested map,
            // `it` is the proposition.
            AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel(
                id = it.id,
                text = it.text,
                backgroundUrl = backgroundPictureUrl,
                fontColor = it.fontColor,
                answerCount = it.answerCount,
                brandPictureUrl = brandPictureUrl,
                formatPictureUrl = formatPictureUrl,
                progressBackgroundColor = it.progressBackgroundColor,
                propositionFontColor = it.propositionFontColor,
                propositions = it.propositions.map {
                    AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel.PropositionItemUIModel(
                        id = it.id,
                        text = it.text,
                        answerCount = it.answerCount,
                        isRightAnswer = it.isRightAnswer
                    )
                }
            )
        }.toMutableList<AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel>().apply {
            add(
                AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.ConclusionItemUIModel(
                    conclusionPictureUrl = conclusionPictureUrl
                )
            )
        },
        redirectionUrl = redirectionUrl,
        brandPictureUrl = brandPictureUrl
    )

/**
 * Wraps the ad video in the same video model posts use. It starts with a watch time of 0 and,
 * unlike posts, keeps the ad's ctaUrl.
 */
fun FeedItem2.AdvertisingVideoItem.toGalleryUIModel(): AdvertisingVideoItemUIModel =
    AdvertisingVideoItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerId = user.id,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        aspectRatio = aspectRatio,
        video = PostItemUIModel.PostContentVideoUIModel(
            thumbnailUrl = thumbnailUrl,
            videoUrl = videoUrl,
            videoWatchTime = 0L,
            ctaUrl = ctaUrl,
        )
    )

/**
 * This model carries only an id, a title and a deeplink; no tracking data is passed.
 */
fun FeedItem2.PaywallButtonItem.toSectionUIModel(): PaywallButtonItemUIModel =
    PaywallButtonItemUIModel(
        id = id,
        title = title,
        deeplink = deeplink
    )

/**
 * isRegistered does not come from the item. It is true whenever AppPreferences.canvasAlarmTitle is
 * non-null at mapping time, so it reads one app-wide value that is the same for every CanvasV2
 * item.
 */
fun FeedItem2.CanvasV2Item.toCanvasUIModelV2(): CanvasV2ItemUIModel =
    CanvasV2ItemUIModel(
        id = id,
        trackableData = trackableData,
        ownerId = user.id,
        ownerPictureUrl = user.pictureUrl,
        ownerUsername = user.username,
        ownerIsCertified = user.isCertified,
        backgroundImageUrl = backgroundImageUrl,
        brandImageUrl = brandImageUrl,
        ctaBackgroundColor = ctaBackgroundColor,
        ctaTextColor = ctaTextColor,
        pictureUrl = pictureUrl,
        startsAt = startsAt,
        isRegistered = AppPreferences.canvasAlarmTitle != null,
    )

/**
 * Maps each carousel card by its cell type, keeping the cards in order. The index from mapIndexed
 * is not used. displayInfoUIModel is null when the item has no display info.
 */
fun FeedItem2.CarouselCardsItem.toCarouselUIModel(
    context: Context,
): CarouselItemUIModel =
    CarouselItemUIModel(
        cards = cards.toMutableList().mapIndexed { _, cell ->
            when (cell) {
                is FeedItem2.CarouselCardsItem.CarouselCell.ReadableImageCell -> {
                    // Both image cell types mark a card premium only when it has at least one
                    // unlock method and paywallAvailable is true, the same rule as mosaic cells.
                    CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel(
                        id = cell.id,
                        trackableData = cell.trackableData,
                        deeplink = cell.deeplink,
                        imageUrl = cell.imageUrl,
                        isRead = cell.isRead,
                        isPremium = !cell.accessUnlockMethods.isNullOrEmpty() && cell.paywallAvailable,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.VerticalImageCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel(
                        id = cell.id,
                        trackableData = cell.trackableData,
                        title = cell.title,
                        imageUrl = cell.imageUrl,
                        deeplink = cell.deeplink,
                        isPremium = !cell.accessUnlockMethods.isNullOrEmpty() && cell.paywallAvailable,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.CalendarCell -> {
                    // Formats dates the same way as toDatedUIModel: "from" gives the wrapped
                    // string, "exact" gives the short "MMM dd" date, and any other type gives no
                    // date.
                    val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
                    val parsedDate = cell.date?.let { date -> DateUtils.parseDate(date) }
                    val formattedDate = parsedDate?.let { date -> dateFormat.format(date) }
                    CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel(
                        // calendar cells carry the carousel's own id
                        id = this.id,
                        trackableData = cell.trackableData,
                        imageUrl = cell.imageUrl,
                        title = cell.title,
                        deeplink = cell.deeplink,
                        date = when (cell.dateFormatType) {
                            "from" -> context.getString(StringIds.postAgeFromDate, formattedDate)
                            "exact" -> formattedDate
                            else -> null
                        },
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.ZenroLiaCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel(
                        id = cell.id,
                        trackableData = cell.trackableData,
                        ownerUsername = cell.user.username,
                        ownerPictureUrl = cell.user.pictureUrl,
                        ownerIsCertified = cell.user.isCertified,
                        pictureUrl = cell.pictureUrl,
                        title = cell.title,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.ClubCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel(
                        id = cell.id,
                        trackableData = cell.trackableData,
                        title = cell.title,
                        imageUrl = cell.imageUrl,
                        deeplink = cell.deeplink,
                        labelIcon = cell.labelIcon,
                        badge = cell.badge,
                        notRounded = cell.notRounded,
                    )
                }
            }
        },
        displayInfoUIModel = displayInfoEntity?.run {
            // Passes visibleItemCount, lastItemVisiblePercentage and itemRatio by position, so
            // their order must match the DisplayInfoUIModel constructor.
            CarouselItemUIModel.DisplayInfoUIModel(
                visibleItemCount,
                lastItemVisiblePercentage,
                itemRatio,
            )
        }
    )

/**
 * Returns a short relative age: a count of the largest non-zero unit followed by that unit's "ago"
 * string. Below one minute it returns the secondAgo string with no number, and a null timestamp
 * returns null.
 */
fun formatTimeAgo(context: Context, timestamp: Long?): String? {
    // The unit sizes are fixed: a month is 31 days, and a year is 12 such months, which is 372
    // days.
    val HOUR_IN_MILLIS = 3600L * 1000L
    val MINUTE_IN_MILLIS = 60L * 1000L
    val DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS
    val MONTH_IN_MILLIS = 31 * DAY_IN_MILLIS
    if (timestamp == null) {
        return null
    }
    // The age is measured against the device clock at the moment of mapping, so the same post
    // shows a different age each time it is mapped again.
    val now = System.currentTimeMillis()
    val diff = now - timestamp
    // Integer division truncates each unit. For example, a 400-day difference gives 400 / 372 = 1
    // year, and a 40-day difference gives 0 years and 40 / 31 = 1 month.
    val years = (diff / (12 * MONTH_IN_MILLIS)).toInt()
    val months = (diff / (MONTH_IN_MILLIS)).toInt()
    val days = ((diff - months) / DAY_IN_MILLIS).toInt()
    val hours = ((diff - days) / HOUR_IN_MILLIS).toInt()
    val minutes = ((diff - hours) / MINUTE_IN_MILLIS).toInt()
    // The branches are checked from the largest unit down, so only the first non-zero unit is
    // shown. A 400-day age prints "1" plus the yearAgo string and never shows a month count.
    return when {
        years > 0 -> years.toString() + context.getString(CoreStringIds.yearAgo)
        months > 0 -> months.toString() + context.getString(CoreStringIds.monthAgo)
        days > 0 -> days.toString() + context.getString(CoreStringIds.dayAgo)
        hours > 0 -> hours.toString() + context.getString(CoreStringIds.hourAgo)
        minutes > 0 -> minutes.toString() + context.getString(CoreStringIds.minuteAgo)
        else -> context.getString(CoreStringIds.secondAgo)
    }
}

/**
 * Only the first character changes, and only when it is lowercase; it is title-cased in the device
 * locale. For example, "sleep" gives "Sleep", "Sleep" is returned unchanged, and an empty string
 * stays empty.
 */
fun capitalize(name: String): String {
    return name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

/**
 * Maps the feed's reaction enum to the design system's one, branch by branch. Most names match,
 * but FUN maps to AHAH, HUG to SUPPORT and ANGRY to GRRR. The `when` has no else branch, so a new
 * source reaction will not compile until it is mapped here.
 */
fun toReactionType(reactionType: FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType): ReactionType = when (reactionType) {
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.LIKE -> fr.quanevia.design.molecules.post.model.ReactionType.LIKE
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.FUN -> fr.quanevia.design.molecules.post.model.ReactionType.AHAH
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.HUG -> fr.quanevia.design.molecules.post.model.ReactionType.SUPPORT
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.CONGRATS -> fr.quanevia.design.molecules.post.model.ReactionType.CONGRATS
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.SAD -> fr.quanevia.design.molecules.post.model.ReactionType.SAD
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.THANKS -> fr.quanevia.design.molecules.post.model.ReactionType.THANKS
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.SHOCKED -> fr.quanevia.design.molecules.post.model.ReactionType.SHOCKED
    FeedItem2.PostItem.PostEntity.ItemReactionCountEntity.ReactionType.ANGRY -> fr.quanevia.design.molecules.post.model.ReactionType.GRRR
}
