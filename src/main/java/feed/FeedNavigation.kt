package feed

/**
 * Which list the Feed tab opens on: the main feed, or the feed of the member's groups (the Feed
 * tab stands in for the Groups tab when that tab is off).
 */
enum class FeedNavigation {
    MAIN_FEED,
    GROUPS,
}
