package users

/** The member a feed row shows (a post's author), as handed to the feed's owner when tapped. */
data class FeedItemData(val userId: String, val name: String?)
