package fr.quanevia.listeners

/** Callbacks of the feed's list (FeedRecyclerView). */
object FeedListeners {

    interface FeedInteractions {
        /** The list is near its last row: the next page is due. */
        fun onEndReached()

        /** Scrolling came to rest. */
        fun onScrollIdle() {}
    }
}
