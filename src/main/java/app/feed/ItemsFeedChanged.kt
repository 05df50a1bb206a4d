/*
 * Bundles a generic item list with a state; equality and copy also include the private retry
 * count.
 */
package app.feed

data class ItemsFeedChanged<T>(
    val items: List<T>,
    val state: FeedState,
    private var retryCount: Int = 0
) {

    enum class FeedState {
        UPDATED
    }

}
