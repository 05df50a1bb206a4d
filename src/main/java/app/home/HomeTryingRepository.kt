package app.home

import app.feed.item.ContentListEntity

/** The home of a user trying to conceive: the layout the backend renders for it. */
interface HomeTryingRepository {
    /** Loads the trying home; [homePath] is the screen the items are shown on. */
    suspend fun loadHomeContent(homePath: String): ContentListEntity
}
