package app.common

/** A feed ad asked of [EltaTraBuffer]: the ad unit it is loaded from. */
data class FeedAdRequest(val key: String)
