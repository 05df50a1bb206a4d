/*
 * Converts a feed content-list response into a ContentListEntity whose items are a flat list of
 * FeedItem2 rows. Each top-level response item is mapped by the toEntity function for its kind.
 * Groups that produce rows may get a title row in front of them, and the results are then joined
 * in response order. Premium access is read once per call and passed into mono-item mapping, where
 * it hides paywall button cells. Advertising video cells also start video caching while they are
 * mapped.
 */
package app.content2

import app.debug.RemoteConfigRepository
import app.feed.item.ContentListEntity
import app.feed.item.FeedItem2
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.content.data.model.response.ContentItemResponse.MonoItemResponse.MonoItemCellResponse
import fr.quanevia.content.data.model.response.ContentListResponse
import fr.quanevia.utils.UrlScheme
import paywall2.BillingClientUseCase
import player.PlayerCacheManager

class ContentListMapper(
    private val playerCacheManager: PlayerCacheManager,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val billingClientUseCase: BillingClientUseCase
) {

    /**
     * Each response item adds zero or more rows, in response order, and feedSessionId and hasMore
     * are passed through unchanged.
     */
    suspend fun toContentList(
        response: ContentListResponse,
        feedSource: String
    ): ContentListEntity {
        // This is read once per call rather than once per cell, so every mono item in the same
        // response sees the same premium state.
        val hasPremium = billingClientUseCase.hasPremiumAccess()
        val items = response.items
            .flatMap { itemResponse ->
                buildList {
                    // Undefined items give null and an unmapped carousel gives an empty list, and
                    // both are handled the same way below.
                    val entityItems = when (itemResponse) {
                        is ContentItemResponse.CarouselItemResponse ->
                            itemResponse.toEntity(feedSource)?.let { listOf(it) }.orEmpty()

                        is ContentItemResponse.SectionGroupItemResponse -> itemResponse.toEntity(feedSource)
                        is ContentItemResponse.MosaicItemResponse -> itemResponse.toEntity(feedSource)
                        is ContentItemResponse.MonoItemResponse -> itemResponse.toEntity(
                            feedSource,
                            hasPremium
                        )

                        is ContentItemResponse.VerticalItemResponse -> itemResponse.toEntity(feedSource)
                        is ContentItemResponse.PodcastPlayerItemResponse -> itemResponse.toEntity(feedSource)
                        is ContentItemResponse.UndefinedResponse -> null
                    }
                    // A group that yields no rows is dropped entirely, including its title, so no
                    // header appears above nothing.
                    entityItems
                        ?.takeUnless { it.isEmpty() }
                        ?.also { entities ->
                            if (!itemResponse.title.isNullOrEmpty() || !itemResponse.titleCtaText.isNullOrEmpty()) {
                                // The CTA URL is only kept when it resolves to a known scheme type
                                val ctaUrl = itemResponse.titleCtaUrl?.takeIf { UrlScheme(it).type != 0 }
                                // The title row is added only when there is a title or CTA text.
                                // CTA text is kept only if a CTA URL survives the filter, so text
                                // with a filtered-out URL gives a title row with no CTA.
                                add(
                                    FeedItem2.TitleItem(
                                        title = itemResponse.title,
                                        titleSize = 20,
                                        ctaText = itemResponse.titleCtaText.takeIf { !ctaUrl.isNullOrEmpty() },
                                        ctaDeeplink = ctaUrl
                                    )
                                )
                            }
                            // The group's rows come directly after its title row.
                            addAll(entities)
                        }
                }
            }
        return ContentListEntity(
            feedSessionId = response.feedSessionId,
            items = items,
            hasMore = response.hasMore
        )
    }

    /**
     * Cells map in order, and any cell whose mapping gives null is dropped, as are paywall buttons
     * for premium users. An empty result becomes null so that the caller skips the whole group.
     */
    private suspend fun ContentItemResponse.MonoItemResponse.toEntity(
        feedSource: String,
        hasPremium: Boolean
    ): List<FeedItem2>? = items
        .mapNotNull { cellResponse ->
            when (cellResponse) {
                is MonoItemCellResponse.ButtonItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.NativeAdItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.PostItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.PregnancyProgressItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.TitleItemResponse -> cellResponse.toEntity()
                is MonoItemCellResponse.TodoItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.UndefinedResponse -> null
                is MonoItemCellResponse.CanvasItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.CanvasV2ItemResponse -> cellResponse.toEntity(feedSource)
                is MonoItemCellResponse.AdvertisingVideoItemResponse -> {
                    // Caching is requested before the entity is built, so it still happens even if
                    // toEntity then returns null and the cell is dropped.
                    playerCacheManager.cacheVideo(cellResponse.videoUrl)
                    cellResponse.toEntity(feedSource)
                }

                is MonoItemCellResponse.AdvertisingSurveyItemResponse -> cellResponse.toEntity(
                    feedSource
                )

                is MonoItemCellResponse.AdvertisingTrueFalseQuizItemResponse -> cellResponse.toEntity(
                    feedSource
                )

                is MonoItemCellResponse.AdvertisingSequencedSurveyItemResponse ->
                    cellResponse.toEntity(feedSource)

                is MonoItemCellResponse.ZenroLiaItemResponse ->
                    cellResponse.toEntity(feedSource)

                is MonoItemCellResponse.AdvertisingCarouselItemResponse ->
                    cellResponse.toEntity(feedSource)

                is MonoItemCellResponse.BabyNavigationItemResponse ->
                    cellResponse.toEntity(feedSource)

                is MonoItemCellResponse.PaywallButtonItemResponse ->
                    if (hasPremium) null
                    else cellResponse.toEntity()

                is MonoItemCellResponse.ComingSoonItemResponse -> cellResponse.toEntity(feedSource)
            }
        }
        .takeIf { it.isNotEmpty() }
}
