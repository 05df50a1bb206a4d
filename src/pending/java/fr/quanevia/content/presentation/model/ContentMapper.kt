package fr.quanevia.content.presentation.model

import android.content.Context
import app.resources.ColorResources
import appres.PluralIds
import app.res.StringIds
import coreres.CoreStringIds
import extensions.getPluralString
import app.feed.item.FeedItem2
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.common.domain.usecase.GetPregnancyWeeksUseCase
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.ScreenUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import maternity.describeStage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The when has no else branch, so each new FeedItem2 subtype must get a branch here before this
 * compiles. Function names do not always match the item type they map, so the branch, not the
 * name, says which mapper runs. Only mappers that format text or measure the screen receive the
 * context.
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
 * Section starts become the shared separator object, with no per-item data.
 */
fun FeedItem2.SectionGroupStartItem.toNoneUIModel() = SeparatorItemUIModel

fun FeedItem2.SectionGroupTitleItem.toDefaultUIModel(): SectionGroupTitleItemUIModel =
    SectionGroupTitleItemUIModel(title = title)

fun FeedItem2.EmptyItem.toBannerUIModel(): BaseItemUIModel.EmptyItemUIModel =
    BaseItemUIModel.EmptyItemUIModel(
        title = title,
        subtitle = subtitle,
        imageRes = iconRes,
        imageTintRes = iconTint,
        buttonTitle = buttonTitle,
    )

fun FeedItem2.SectionGroupTrioItem.toSplitUIModel(): SectionGroupTrioItemUIModel =
    SectionGroupTrioItemUIModel(
        itemStart = itemStart.run {
            // The first cell is required and the middle and end cells are optional, but all three
            // use the same mapping.
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                deeplink = deeplink,
                isRead = isRead,
            )
        },
        itemMiddle = itemMiddle?.run {
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                deeplink = deeplink,
                isRead = isRead,
            )
        },
        itemEnd = itemEnd?.run {
            SectionGroupTrioItemUIModel.CaptionImageCellItemUIModel(
                trackableData = trackableData,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                deeplink = deeplink,
                isRead = isRead,
            )
        }
    )

/**
 * Section ends become the shared placeholder object, with no per-item data.
 */
fun FeedItem2.SectionGroupEndItem.toEmptyUIModel() = PlaceholderItemUIModel

fun FeedItem2.BabyNavigationItem.toBabyNavigationUIModel(context: Context): BabyNavigationItemUIModel {
    // An extension function has no constructor to inject into, so a throwaway KoinComponent
    // resolves the use case from Koin on every call and reads the week table once for both weeks.
    val pregnancyWeeks = object : KoinComponent {
        val pregnancyWeeksUseCase: GetPregnancyWeeksUseCase by inject()
    }.pregnancyWeeksUseCase.execute()
    return BabyNavigationItemUIModel(
        trackableData = trackableData,
        previousWeek = previousWeek?.let { week ->
            BabyNavigationItemUIModel.WeekUIModel(
                fruitImageResId = pregnancyWeeks[week].fruitImageResId,
                label = context.resources.getPluralString(PluralIds.pregnancyWeek, week),
                weekNumber = week,
            )
        },
        nextWeek = nextWeek?.let { week ->
            BabyNavigationItemUIModel.WeekUIModel(
                fruitImageResId = pregnancyWeeks[if (week <= 40) week else 40].fruitImageResId,
                label = context.resources.getPluralString(PluralIds.pregnancyWeek, week),
                weekNumber = week,
            )
        },
    )
}

fun FeedItem2.CanvasItem.toCanvasUIModel(context: Context): CanvasItemUiModel =
    CanvasItemUiModel(
        id = id,
        trackableData = trackableData,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        authorId = user.id,
        backgroundHeight = (ScreenUtils.getScreenWidth(context) * aspectRatio).toInt(),
        backgroundImageUrl = backgroundImageUrl,
        ctaInfos = when (ctaType) {
            // With no CTA type the canvas has no button. All types share the same colours and
            // differ only in their label string.
            null -> null
            FeedItem2.CanvasItem.CtaType.TIP ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaTip
                )
            FeedItem2.CanvasItem.CtaType.ADVICE ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaAdvice
                )
            FeedItem2.CanvasItem.CtaType.PRODUCT ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaProduct
                )
            FeedItem2.CanvasItem.CtaType.NEWS ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaNews
                )
            FeedItem2.CanvasItem.CtaType.PROMO ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaPromo
                )
            FeedItem2.CanvasItem.CtaType.DEFAULT ->
                CanvasItemUiModel.CtaStyle(
                    textColor = ColorResources.canvasCtaText,
                    buttonBackgroundColor = ColorResources.canvasCtaBackground,
                    stringResId = StringIds.canvasCtaDefault
                )
        },
    )

fun FeedItem2.TopicsItem.toQuizUIModel(): TopicsItemUIModel =
    TopicsItemUIModel(
        titleRes = titleRes,
        items = topicEntities.map {
            // Topic names are capitalized the same way as post topic tags.
            TopicsItemUIModel.TopicUIModel(
                itemId = it.uuid,
                text = capitalize(it.name)
            )
        }
    )

fun FeedItem2.SectionGroupRowImageItem.toPreviewUIModel(): SectionGroupRowImageItemUIModel =
    SectionGroupRowImageItemUIModel(
        itemId = id,
        trackableData = trackableData,
        imageUrl = imageUrl,
        deeplink = deeplink,
        title = title,
        subtitle = subtitle,
        isRead = isRead
    )

fun FeedItem2.SectionGroupRowCalendarItem.toDatedUIModel(context: Context): SectionGroupRowCalendarItemUIModel {
    // The date is shown as month and day in the device locale. A null date leaves formattedDate
    // null. The subtitle exists only for "from" (wrapped in the from-date string) and "exact" (the
    // bare date), and any other type gives no subtitle.
    val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
    val parsedDate = date?.let { date -> DateUtils.parseDate(date) }
    val formattedDate = parsedDate?.let { date -> dateFormat.format(date) }

    return SectionGroupRowCalendarItemUIModel(
        itemId = id,
        imageUrl = imageUrl,
        deeplink = deeplink,
        title = title,
        subtitle = when (dateFormatType) {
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
        itemId = id,
        trackableData = trackableData,
        title = title,
        imageUrl = imageUrl,
        deeplink = deeplink,
        isRead = isRead,
    )

fun FeedItem2.ButtonItem.toButtonUIModel(): ButtonItemUiModel =
    ButtonItemUiModel(
        trackableData = trackableData,
        title = title,
        deeplink = deeplink
    )

fun FeedItem2.TodoItem.toPollListUIModel(): TodoItemUIModel =
    TodoItemUIModel(
        trackableData = trackableData,
        title = title,
        items = taskEntities.map {
            TodoItemUIModel.TaskUIModel(
                itemId = it.id,
                title = it.title,
                isDone = false,
            )
        }
    )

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
        image = imageUrl,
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
        isMember = hasJoined,
        labelIcon = labelIcon,
        labelText = labelText,
    )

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
        cardId = id,
        trackableData = trackableData,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        backgroundImageUrl = pictureUrl,
        text = title
    )

fun FeedItem2.SectionGroupButtonItem.toTitleUIModel(): SectionGroupButtonItemUIModel =
    SectionGroupButtonItemUIModel(
        id = id,
        trackableData = trackableData,
        text = title,
        deeplink = deeplink,
        isSelected = false
    )

fun FeedItem2.PostItem.toPostUIModel(context: Context): PostItemUIModel {
    return PostItemUIModel(
        // base
        id = id,
        trackableData = trackableData,
        // post
        postAuthor = PostItemUIModel.AuthorUIModel(
            userId = postEntity.authorEntity.id,
            userName = postEntity.authorEntity.userName?.trim().orEmpty(),
            pictureUrl = postEntity.authorEntity.pictureUrl,
            badge = postEntity.authorEntity.certified,
        ),
        postContentText = postEntity.description,
        postContentImage = postEntity.imageUrl,
        postContentVideo = postEntity.video?.run {
            // Post videos carry no aspect ratio, so the view must pick its own.
            PostItemUIModel.PostContentVideoUIModel(
                imageThumb = thumbnailUrl,
                postVideo = videoUrl,
                videoWatchTime = videoWatchTime,
                aspectRatio = null,
            )
        },
        postContentAudio = postEntity.audio?.run {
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
        postSurvey = postEntity.survey?.run {
            SurveyUIModel(
                surveyId = id,
                hasBeenSeenByAuthor = CurrentUser.userId() == postEntity.authorEntity.id,
                surveyPropositions = propositions.map {
                    SurveyUIModel.SurveyPropositionUIModel(
                        text = it.proposition,
                        surevyId = it.id,
                        hasSelected = it.hasSelected,
                        votes = it.votes,
                    )
                },
                showVotes = propositions.any { it.hasSelected }
            )
        },
        likesModel = postEntity.reactionsCount?.map {
            PostItemUIModel.ItemReactionCountUIModel(
                reactionType = toReactionType(it.type),
                count = it.count,
            )
        }?.toMutableList(),
        likeType = postEntity.reactionType?.let { toReactionType(it) },
        commentsCount = postEntity.commentsCount,
        tags = mutableListOf<TagHorizontalListView.TagHorizontal>().apply {
            // The maternity-stage tag, when present, always comes first, followed by one tag per
            // topic in source order.
            if (!postEntity.chosenMaternityStages.isNullOrEmpty()) {
                add(
                    TagHorizontalListView.TagHorizontal(
                        title = describeStage(postEntity.chosenMaternityStages, context),
                        identifier = postEntity.chosenMaternityStages
                    )
                )
            }
            val topics = postEntity.topics
            if (!topics.isNullOrEmpty()) {
                addAll(
                    topics.map {
                        // The colour is derived from the topic uuid's hashCode, so the same topic
                        // gets the same tag colour in every post.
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
        chosenMaternityStages = postEntity.chosenMaternityStagesForAnalytics,
        creationDate = if (postEntity.sensitiveAttachment) null else formatTimeAgo(context, postEntity.createdAt),
        creationTimestamp = postEntity.createdAt,
        blurImage = postEntity.hasSensitiveAttachment &&
            postEntity.authorEntity.id != CurrentUser.userId(),
        sponsored = if (postEntity.sensitiveAttachment)
            context.getString(StringIds.sponsoredPostLabel)
        else
            null
    )
}

fun FeedItem2.PregnancyProgressItem.toHighlightUIModel(): PregnancyProgressItemUIModel =
    PregnancyProgressItemUIModel(
        percentage = percentage,
        trackableData = trackableData,
        text = title
    )

fun FeedItem2.SectionGroupSearchItem.toLinkUIModel(): SectionGroupSearchItemUIModel =
    SectionGroupSearchItemUIModel(
        itemId = id,
        trackableData = trackableData,
        title = hint,
        objectType = searchType,
    )

fun FeedItem2.ComingSoonItem.toComingSoonUIModel(): ComingSoonUIModel =
    ComingSoonUIModel(
        itemId = id,
        trackableData = trackableData,
        text = title,
    )

fun FeedItem2.MosaicRowItem.toPairUIModel(): MosaicRowItemUIModel =
    MosaicRowItemUIModel(
        mosaicLeft = left.run {
            when (this) {
                is FeedItem2.MosaicRowItem.MosaicCell.PosterCell -> MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    imageIcon = this.subtitle,
                )
                is FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell -> MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    isPremium = !this.accessUnlockMethods.isNullOrEmpty() && this.isPremium
                )
            }
        },
        mosaicRight = right?.run {
            when (this) {
                is FeedItem2.MosaicRowItem.MosaicCell.PosterCell -> MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    imageIcon = this.subtitle,
                )
                is FeedItem2.MosaicRowItem.MosaicCell.SquareImageCell -> MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel(
                    id = this.id,
                    deeplink = this.deeplink,
                    imageUrl = this.imageUrl,
                    trackableData = this.trackableData,
                    title = this.title,
                    isPremium = !this.accessUnlockMethods.isNullOrEmpty() && this.isPremium
                )
            }
        },
    )

fun FeedItem2.AdvertisingAudioItem.toAudioUIModel(): AdvertisingAudioItemUIModel =
    AdvertisingAudioItemUIModel(
        id = id,
        trackableData = trackableData,
        ctaUrl = ctaUrl,
        ctaText = ctaText,
        audios = audios.map {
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

fun FeedItem2.AdvertisingSurveyItem.toSurveyCardUIModel(): AdvertisingSurveyItemUIModel =
    AdvertisingSurveyItemUIModel(
        id = id,
        trackableData = trackableData,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        authorId = user.id,
        answersCount = answersCount,
        question = question,
        formatPictureUrl = imageUrl,
        surveyUIModel = SurveyUIModel(
            surveyId = id,
            hasBeenSeenByAuthor = false,
            showVotes = propositions.any { it.hasSelected },
            surveyPropositions = propositions.map {
                SurveyUIModel.SurveyPropositionUIModel(
                    text = it.proposition,
                    surevyId = it.id,
                    hasSelected = it.hasSelected,
                    votes = it.votes
                )
            },
        )
    )

fun FeedItem2.AdvertisingCarouselItem.toStoryUIModel(): AdvertisingCarouselItemUIModel =
    AdvertisingCarouselItemUIModel(
        id = id,
        trackableData = trackableData,
        authorId = user.id,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        visibleItemCount = 2,
        itemRatio = 1.0f,
        carouselItems = carouselItems.map {
            AdvertisingCarouselItemUIModel.CarouselItemUIModel2(
                id = it.id,
                ctaUrl = it.ctaUrl,
                imageUrl = it.pictureUrl
            )
        }
    )

fun FeedItem2.AdvertisingTrueFalseQuizItem.toProductUIModel(): AdvertisingTrueFalseQuizItemUiModel =
    AdvertisingTrueFalseQuizItemUiModel(
        id = id,
        trackableData = trackableData,
        authorId = user.id,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        items = items.map {
            // The brand picture comes from the parent item, so every quiz page shows the same
            // brand.
            AdvertisingTrueFalseQuizItemUiModel.QuizContentUiModel.QuizItemUiModel(
                id = it.id,
                backgroundColor = it.backgroundColor,
                brandPictureUrl = brandPictureUrl,
                text = it.text,
                textFontColor = it.fontColor,
                explanation = it.explanation,
                propositionFontColor = it.propositionFontColor,
                propositions = it.propositions.map {
                    AdvertisingTrueFalseQuizItemUiModel.QuizContentUiModel.QuizItemUiModel.PropositionItemUiModel(
                        id = it.id,
                        isCorrect = it.isCorrect,
                        text = it.text
                    )
                }
            )
        }.toMutableList<AdvertisingTrueFalseQuizItemUiModel.QuizContentUiModel>().apply {
            add(
                AdvertisingTrueFalseQuizItemUiModel.QuizContentUiModel.ConclusionItemUiModel(
                    backgroundPictureUrl = conclusionPictureUrl
                )
            )
        },
        conclusionBrandPictureUrl = brandPictureUrl,
        redirectionUrl = redirectionUrl
    )

fun FeedItem2.AdvertisingSequencedSurveyQuizItem.toQuestionnaireUIModel(): AdvertisingSequencedSurveyItemUIModel =
    AdvertisingSequencedSurveyItemUIModel(
        id = id,
        trackableData = trackableData,
        authorId = user.id,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        items = items.map {
            AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.QuestionItemUIModel(
                id = it.id,
                text = it.text,
                backgroundPictureUrl = backgroundPictureUrl,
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
                        hasSelected = it.hasSelected
                    )
                }
            )
        }.toMutableList<AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel>().apply {
            add(
                AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.ConclusionItemUIModel(
                    backgroundPictureUrl = conclusionPictureUrl
                )
            )
        },
        redirectionUrl = redirectionUrl,
        conclusionBrandPictureUrl = brandPictureUrl
    )

fun FeedItem2.AdvertisingVideoItem.toGalleryUIModel(): AdvertisingVideoItemUiModel =
    AdvertisingVideoItemUiModel(
        id = id,
        trackableData = trackableData,
        authorId = user.id,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        ctaUrl = ctaUrl,
        video = PostItemUIModel.PostContentVideoUIModel(
            imageThumb = thumbnailUrl,
            postVideo = videoUrl,
            videoWatchTime = 0L,
            aspectRatio = aspectRatio,
        )
    )

fun FeedItem2.PaywallButtonItem.toSectionUIModel(): PaywallButtonItemUIModel =
    PaywallButtonItemUIModel(
        id = id,
        text = title,
        deeplink = deeplink
    )

fun FeedItem2.CanvasV2Item.toCanvasUIModelV2(): CanvasV2ItemUIModel =
    CanvasV2ItemUIModel(
        id = id,
        trackableData = trackableData,
        authorId = user.id,
        authorAvatarUrl = user.pictureUrl,
        authorDisplayName = user.userName,
        authorIsCertified = user.certified,
        heroBackgroundPictureUrl = backgroundImageUrl,
        brandPictureUrl = brandImageUrl,
        ctaBackground = ctaBackgroundColor,
        ctaTextColor = ctaTextColor,
        formatPictureUrl = pictureUrl,
        startsAt = startsAt,
        isRegistered = AppPreferences.canvasAlarmTitle != null,
    )

fun FeedItem2.CarouselCardsItem.toCarouselUIModel(
    context: Context,
): CarouselItemUIModel =
    CarouselItemUIModel(
        carouselItems = cards.toMutableList().mapIndexed { _, cell ->
            when (cell) {
                is FeedItem2.CarouselCardsItem.CarouselCell.ReadableImageCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel(
                        itemId = cell.id,
                        trackableData = cell.trackableData,
                        deeplink = cell.deeplink,
                        imageUrl = cell.imageUrl,
                        isRead = cell.isRead,
                        paywallAvailable = !cell.accessUnlockMethods.isNullOrEmpty() && cell.paywallAvailable,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.VerticalImageCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel(
                        itemId = cell.id,
                        trackableData = cell.trackableData,
                        title = cell.title,
                        imageUrl = cell.imageUrl,
                        deeplink = cell.deeplink,
                        paywallAvailable = !cell.accessUnlockMethods.isNullOrEmpty() && cell.paywallAvailable,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.CalendarCell -> {
                    // This uses the same month-day formatting and "from"/"exact" subtitle rule as
                    // the standalone calendar row.
                    val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
                    val parsedDate = cell.date?.let { date -> DateUtils.parseDate(date) }
                    val formattedDate = parsedDate?.let { date -> dateFormat.format(date) }
                    CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel(
                        // calendar cells carry the carousel's own id
                        itemId = this.id,
                        trackableData = cell.trackableData,
                        imageUrl = cell.imageUrl,
                        title = cell.title,
                        deeplink = cell.deeplink,
                        subtitle = when (cell.dateFormatType) {
                            "from" -> context.getString(StringIds.postAgeFromDate, formattedDate)
                            "exact" -> formattedDate
                            else -> null
                        },
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.ZenroLiaCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel(
                        itemId = cell.id,
                        trackableData = cell.trackableData,
                        name = cell.user.userName,
                        avatarUrl = cell.user.pictureUrl,
                        isCertified = cell.user.certified,
                        imageUrl = cell.pictureUrl,
                        text = cell.title,
                    )
                }
                is FeedItem2.CarouselCardsItem.CarouselCell.ClubCell -> {
                    CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel(
                        itemId = cell.id,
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
        displayInfo = displayInfo?.run {
            // These are positional arguments, so their order must match the constructor: visible
            // count, last-item visible percentage, then item ratio.
            CarouselItemUIModel.DisplayInfoUIModel(
                visibleItemCount,
                lastItemVisiblePercentage,
                itemRatio,
            )
        }
    )

/**
 * A null timestamp gives null. Otherwise the largest non-zero unit wins: years first, then months,
 * days, hours and minutes, and the seconds text when all are zero. A timestamp in the future also
 * gives a negative diff, so it shows the seconds text too.
 */
fun formatTimeAgo(context: Context, timestamp: Long?): String? {
    val HOUR_IN_MILLIS = 3600L * 1000L
    val MINUTE_IN_MILLIS = 60L * 1000L
    // Months are a fixed 31 days, so a year here is 12 × 31 = 372 days, not a calendar year.
    val DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS
    val MONTH_IN_MILLIS = 31 * DAY_IN_MILLIS
    if (timestamp == null) {
        return null
    }
    val now = System.currentTimeMillis()
    val diff = now - timestamp
    // Example: a post made 90 minutes ago has a diff of 5,400,000 ms, so years, months and days
    // are 0 and hours is 5,400,000 / 3,600,000 = 1. The result is "1" followed by the hour-ago
    // string.
    val years = (diff / (12 * MONTH_IN_MILLIS)).toInt()
    val months = (diff / (MONTH_IN_MILLIS)).toInt()
    val days = ((diff - months) / DAY_IN_MILLIS).toInt()
    val hours = ((diff - days) / HOUR_IN_MILLIS).toInt()
    val minutes = ((diff - hours) / MINUTE_IN_MILLIS).toInt()
    return when {
        // The count is joined straight to the localized suffix, so any space or wording must live
        // in the string resource.
        years > 0 -> years.toString() + context.getString(CoreStringIds.yearAgo)
        months > 0 -> months.toString() + context.getString(CoreStringIds.monthAgo)
        days > 0 -> days.toString() + context.getString(CoreStringIds.dayAgo)
        hours > 0 -> hours.toString() + context.getString(CoreStringIds.hourAgo)
        minutes > 0 -> minutes.toString() + context.getString(CoreStringIds.minuteAgo)
        else -> context.getString(CoreStringIds.secondAgo)
    }
}

/**
 * Only the first character changes, using the device locale. For example, "sommeil" becomes
 * "Sommeil", already-capitalized text is returned unchanged, and an empty string stays empty.
 */
fun capitalize(name: String): String {
    return name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

/**
 * Several names differ between the two enums: FUN becomes AHAH, HUG becomes SUPPORT and ANGRY
 * becomes GRRR. The when has no else branch, so a new source type will not compile until it is
 * mapped here.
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
