package params

import fr.quanevia.common.domain.model.FeedItem

/**
 * What InterstitialActivity hands its InterstitialViewModel through Koin's parameters: the feed item
 * shown as an interstitial and when the screen started (the view model resets it on creation).
 * Written from its two callers; the activity named it InterstitialParams(interstitialItem, startTime).
 */
data class InterstitialViewModelParams(
    val item: FeedItem.Item,
    val displayStartsAt: Long,
)
