/*
 * Loads the backend's "tools" content list once per collection and gives the header the signed-in
 * member from the shared session.
 */
package t20

import app.extensions.mapErrorsToResource
import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import app.session.UserSession
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import repository.ContentRepository

/** The tools feed: the backend's "tools" layout, and the member shown in its header. */
class ToolsViewModel(
    private val contentRepository: ContentRepository,
    userSession: UserSession,
) : ContentFeedViewModel(userSession = userSession) {

    override val sourceId: String
        get() = "tools"

    /**
     * Only Success items pass mapNotNull, so a failed load yields no list rather than an error.
     */
    override fun observeContent(sourceId: String?): Flow<ContentListEntity> = flow<Resource<ContentListEntity>> {
        // Uses the fixed "tools" id whatever sourceId is passed.
        emit(Resource.success(contentRepository.getContentList(this@ToolsViewModel.sourceId)))
    }.mapErrorsToResource().mapNotNull { (it as? Resource.Success)?.data }

    /**
     * Reads the session at each call, so it returns null whenever the session holds no user.
     */
    fun currentUser(): User? = userSession.user
}
