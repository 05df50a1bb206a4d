/*
 * Exposes a user's notifications and pending follow demands as flows of Resource values. Each
 * observe method builds a cold flow that makes one remote fetch when collected, emits a success,
 * and turns thrown errors into failures through mapErrorsToResource. observeNotificationsAndBadge
 * combines the two fetches into one mixed feed list and emits progress first. markAsRead launches
 * the dismissal on the IO dispatcher, retrying with backoff.
 */
package notification.feed

import app.extensions.asyncRemoteCall
import app.extensions.mapErrorsToResource
import app.extensions.retryWithBackoff
import app.notification.NotificationRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import app.notifications.domain.BadgeService
import notification.model.NotificationEntity
import notification.model.NotificationFeedItem.PendingDemandsItem
import repository.UserRelationRepository

class NotificationFeedRepository(
    private val followRepository: UserRelationRepository,
    private val notificationRepository: NotificationRepository,
    private val notificationBadgeRepository: BadgeService
) {

    /**
     * Collectors get a progress state before the fetch result or failure.
     */
    fun observeNotificationsWithLoading(userId: Long): Flow<Resource<List<NotificationEntity>>> {
        return observeNotifications(userId)
            .onStart {
                emit(Resource.createProgress())
            }.mapErrorsToResource()
    }

    fun observeNotificationsAndBadge(userId: Long): Flow<Resource<List<Any>>> {
        val pendingItemFlow = observePendingDemandsCount()
        val notificationIdsFlow = observeNotifications(userId)

        // combine emits only after both flows have produced a value, and again whenever either
        // emits.
        return combine(pendingItemFlow, notificationIdsFlow) { pendingItemResource, notificationResource ->
            when {
                // A failure on either side fails the whole feed. The notification error wins over
                // the pending error, and a plain Exception is used if neither carries a throwable.
                pendingItemResource is Resource.Failure || notificationResource is Resource.Failure -> {
                    val error = (notificationResource as? Resource.Failure)?.throwable
                        ?: (pendingItemResource as? Resource.Failure)?.throwable

                    Resource.createFailure(error ?: Exception())
                }

                else -> {
                    // Any non-success state falls back to zero pending demands and an empty
                    // notification list, so the feed still builds.
                    val pendingItem = (pendingItemResource as? Resource.Success)?.data ?: PendingDemandsItem(0)
                    val notificationIds = (notificationResource as? Resource.Success)?.data.orEmpty()

                    val notificationsFeed = mutableListOf<Any>()

                    // The pending demands entry is only shown when there is at least one demand
                    if (pendingItem.count > 0) {
                        notificationsFeed.add(pendingItem)
                    }

                    // With 3 pending demands and 2 notifications, the feed is the pending item
                    // followed by the two entities, three elements in all.
                    notificationsFeed.addAll(notificationIds)

                    Resource.createSuccess(notificationsFeed.toList())
                }
            }
        }.onStart {
            emit(Resource.createProgress())
        }.mapErrorsToResource()
    }

    /**
     * Every collection runs a new fetch, because the flow builder does not cache its result.
     */
    fun observeNotifications(userId: Long): Flow<Resource<List<NotificationEntity>>> {
        return flow {
            val notifications: List<NotificationEntity> = notificationRepository.fetchNotifications(userId).map { it.toEntity() }

            emit(Resource.createSuccess(notifications))
        }.mapErrorsToResource()
    }

    fun observePendingDemandsCount(): Flow<Resource<PendingDemandsItem>> {
        return flow {
            // The demand count is read for CurrentUser.uid, not for any user passed in by the
            // caller.
            val response = followRepository.getDemandsCount(CurrentUser.uid)

            emit(Resource.createSuccess(PendingDemandsItem(response.count)))
        }.mapErrorsToResource()
    }

    /**
     * Returns the launched Job so the caller can cancel or join the dismissal.
     */
    fun markAsRead(notificationId: String): Job {
        return asyncRemoteCall(Dispatchers.IO) {
            retryWithBackoff {
                notificationRepository.dismissNotification(notificationId)
            }
        }
    }
}
