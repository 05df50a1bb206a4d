package viewmodel

import androidx.lifecycle.viewModelScope
import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import app.service.SearchService
import app.userdata.UserRepository
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.models.Post
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.ws.backend.services.topics.ApiTopics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The feed of one topic (FeedTopicFragment): its posts page by page from the content layout narrowed to the topic,
 * the header (name, whether the member follows the topic), following and unfollowing it, and the posts the member
 * creates from the screen.
 */
class FeedTopicViewModel(
    private val params: TopicParams,
    private val service: SearchService,
    private val mapper: ContentListMapper,
    private val createPostUseCase: post.usecases.CreatePostUseCase,
    private val userRepository: UserRepository,
) : ContentFeedViewModel() {

    data class TopicParams(val topic: Topic)

    /** The header: the topic's name, its post count when known, and whether the member follows it. */
    data class TopicState(val title: String, val count: Int?, val isFollowing: Boolean)

    val topic: Topic get() = params.topic

    override val sourceId: String = "topic"

    val postState: Flow<PostResult> = createPostUseCase.result

    private val _topicState = MutableStateFlow(TopicState(topic.name, null, userSession.hasTopic(topic)))
    val topicState: StateFlow<TopicState> = _topicState

    init {
        reset()
    }

    override fun observeContent(sourceId: String?): Flow<ContentListEntity> = flow {
        val page = service.getContentFeed(FEED_ID, ContentFeedPaginationRequest(cursor = sourceId, aggregation = topic.uuid))
        emit(mapper.toContentList(page, this@FeedTopicViewModel.sourceId))
    }

    fun analyticsSource(): String = sourceId

    /** Posting from the topic's options goes with following it. */
    fun canPost(): Boolean = _topicState.value.isFollowing

    /** The created post goes to the top of the list. */
    fun onPostCreated(post: Post) {
        val value = contentState.value
        val list = value.items.toMutableList()
        list.add(0, post.toUIModel(application).apply { trackableData.trackingFrom = sourceId })
        contentState.value = value.copy(items = list)
    }

    fun onSubmit(postFailed: PostResult.PostFailure) {
        viewModelScope.launch { createPostUseCase.retryPost(postFailed) }
    }

    /** Stops following the topic. */
    fun onPrimaryAction() = setFollowing(false)

    /** Follows the topic. */
    fun onSecondaryAction() = setFollowing(true)

    /**
     * The header changes at once; the server is told on the IO dispatcher, and the member's topics are updated once
     * it has accepted. A refused call puts the header back.
     */
    private fun setFollowing(following: Boolean) {
        _topicState.value = _topicState.value.copy(isFollowing = following)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (following) ApiTopics.select(topic.uuid) else ApiTopics.unselect(topic.uuid)
                val topics = userSession.user?.topics.orEmpty().filter { it.uuid != topic.uuid }
                userRepository.updateTopics(if (following) topics + topic else topics)
            } catch (e: Exception) {
                _topicState.value = _topicState.value.copy(isFollowing = !following)
            }
        }
    }

    companion object {
        /** The content layout the topic feed is rendered from. */
        private const val FEED_ID = "topic"
    }
}
