package filters

/** The mode a feed shows (a profile's answers, questions or interactions), picked in the feed's header. */
enum class FeedAction { ANSWERS, QUESTIONS, INTERACTIONS }

/** The order a feed is sorted by, picked in the feed's header. */
data class FeedEvent(val sort: String)

/** A filter picked in the feed's header: rows of [itemType] are taken out of the feed. */
data class FeedItemDeleted(val itemType: String)
