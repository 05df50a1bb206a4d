/*
 * Reads the signed-in user's topics and topic count from the session, compares the count with the
 * use case's limit, and forwards removals to the user-topics use case.
 */
package app.topics

import androidx.lifecycle.ViewModel
import app.extensions.UserFlowProvider
import app.session.UserSession
import app.topics2.RecommendedTopicsUseCase
import app.topics2.UserTopicsUseCase
import fr.quanevia.models.items.Topic

class UserTopicsViewModel(
    private val userSession: UserSession,
    private val recommendedTopicsUseCase: RecommendedTopicsUseCase,
    private val userTopicUseCase: UserTopicsUseCase,
) : ViewModel() {

    var topicUpdates = UserFlowProvider.observe(userSession.topicsFlow)
        private set

    fun getTopicCount(): Int = userSession.user?.topics?.size ?: 0
    fun getTopics(): List<Topic>? = userSession.user?.topics

    /**
     * True only when the count exceeds the limit, e.g. four topics against a limit of 3; an absent
     * user counts as zero.
     */
    fun isLimitReached(): Boolean = getTopicCount() > recommendedTopicsUseCase.topicLimit

    fun removeTopic(topic: Topic) {
        userTopicUseCase.remove(topic)
    }
}
