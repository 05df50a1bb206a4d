package events

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App-wide post events: a request here makes an open post screen reload its post and comments.
 */
object PostEvents {
    val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
