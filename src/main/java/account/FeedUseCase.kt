/*
 * Wraps repository calls in flows of Resource for a profile screen: a feed of posts or media, a
 * user, and that user's relatives. When the id equals CurrentUser.getId(), the user and relatives
 * are read from cache first and fetched only if missing. Other ids go straight to their
 * repositories, and each flow passes through withErrorHandling.
 */
package account

import app.extensions.withErrorHandling
import app.feed.item.ContentListEntity
import app.repository.CurrentUserRepository
import app.repository.ProfileContentRepository
import app.repository.RelativesRepository
import app.repository.UserRelativeRepository
import app.repository.UserRepository
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relatives
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class FeedUseCase(private val repository: ProfileContentRepository,
                  private val profileRepository: UserRepository,
                  private val relativesRepository: RelativesRepository,
                  private val userRelativesRepository: UserRelativeRepository,
                  private val userRepository: CurrentUserRepository) {

    /**
     * Chooses which call getFeed makes: POSTS uses getPosts and MEDIA uses getMedia, each with the
     * same three arguments.
     */
    enum class FeedMode {
        POSTS, MEDIA
    }

    fun getFeed(userId: String,
                feedSessionId: String?,
                feedMode: FeedMode,
                trackingFrom: String): Flow<Resource<ContentListEntity>> = flow {
        // Loading is emitted before the call so collectors see it first; getCurrentUser and
        // getRelatives skip it and emit only success.
        emit(Resource.loading())

        val items = when (feedMode) {
            FeedMode.POSTS -> repository.getPosts(userId, feedSessionId, trackingFrom)
            FeedMode.MEDIA -> repository.getMedia(userId, feedSessionId, trackingFrom)
        }

        emit(Resource.success(items))
    }.withErrorHandling()

    fun getCurrentUser(userId: String): Flow<Resource<User?>> = flow {
        var user: User? = if (userId != CurrentUser.getId()) {
            profileRepository.getUser(userId = userId)
        } else {
            // Own profile: prefer the cached user, fetch only when missing
            var user = userRepository.getCachedUser()
            if (user == null) {
                user = userRepository.fetchUser()
            }
            user
        }

        emit(Resource.success<User?>(user))
    }.withErrorHandling()

    fun getRelatives(userId: String): Flow<Resource<Relatives?>> = flow {
        var relatives: Relatives? = if (userId != CurrentUser.getId()) {
            relativesRepository.getRelatives(userId = userId)
        } else {
            var relatives = userRelativesRepository.getCachedRelatives()
            // A null cache and a cached object with a null or empty list both count as missing, so
            // an own profile with no relatives refetches on every call.
            val hasNoRelatives = relatives?.relatives.isNullOrEmpty()
            if (hasNoRelatives) {
                relatives = userRelativesRepository.fetchRelatives()
            }
            relatives
        }

        emit(Resource.success<Relatives?>(relatives))
    }.withErrorHandling()

    fun getUserAndRelatives(userId: String): Flow<Pair<Resource<User?>, Resource<Relatives?>>> {
        // combine emits only after both flows have emitted, then pairs the latest value of each; a
        // later emission from one side is paired with the other's last value.
        return getCurrentUser(userId).combine(getRelatives(userId)) { user, relatives -> user to relatives
        }
    }

}
