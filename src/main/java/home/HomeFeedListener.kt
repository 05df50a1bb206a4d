package home

/** The host of the feed tab (HomeFeedFragment): what the feed's header asks of it. */
interface HomeFeedListener {
    /** The member's picture in the feed's header was tapped. */
    fun openHeader()
}
