/*
 * Feeds a topic screen. Content pages come from the topic resource flow, under a fixed source id.
 * A separate header state holds the topic name, follow flag and weekly post count. The header
 * starts from the topic's formatted name and the session's follow status, and reset refreshes it
 * from fetched topic details before delegating to the parent's reset. Follow and unfollow call the
 * use case and update the local flag together, new posts are inserted at the top of the current
 * content list, and failed posts are retried through the post creation use case.
 */
package evvebex

import androidx.lifecycle.viewModelScope
import app.feed2.ContentFeedViewModel
import app.maternity2.TopicResourceFlow
import app.topics2.UserTopicsUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Post
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostResult
import kotlinx.coroutines.launch
import post.usecases.CreatePostUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

class EvveBexViewModel(
    private val params: FeedTopicParams,
    private val useCase: TopicResourceFlow,
    private val topicUseCase: UserTopicsUseCase,
    private val createPostUseCase: CreatePostUseCase,
) : ContentFeedViewModel() {
    private val feedName = "feed_topic"
    private val postCreationFlow = createPostUseCase.result

    fun getPostCreationFlow() = postCreationFlow

    data class FeedTopicParams(
        val topic: Topic,
    )

    /**
     * Paging continues after lastId, and the source id passed along is always "feed_topic".
     */
    override fun observeContent(lastId: String) = useCase.fetchTopicFrom(params.topic, lastId, sourceId)

    data class HeaderState(
        val topicName: String,
        val isFollowed: Boolean,
        val nbPost: Int?,
    )

    /**
     * nbPost stays null until a successful details result arrives in reset.
     */
    private val _state = MutableStateFlow(
        HeaderState(
            params.topic.formattedName,
            userSession.isTopicFollowed(params.topic),
            null,
        ),
    )
    val state: StateFlow<HeaderState> = _state

    init {
        reset()
    }

    fun getTopic(): Topic = params.topic

    fun onFollow() {
        topicUseCase.follow(params.topic, sourceId)
        // The flag is set right away without waiting for the use case. A later reset overwrites it
        // with the fetched value.
        _state.value = _state.value.copy(isFollowed = true)
    }

    override val sourceId: String
        get() = feedName

    fun prependPost(post: Post) {
        val currentState = contentStateFlow.value
        // Copies the items into a new list so the previous state object is not mutated. Index 0
        // places the post before every loaded item.
        val updatedItems = currentState.items.toMutableList()
        val postUi = post.toUIModel(application)

        // Tags the new post with this feed's source id before it is inserted.
        postUi.trackableData.sourceId = sourceId
        updatedItems.add(0, postUi)

        contentState.value = currentState.copy(items = updatedItems)
    }

    fun onPostFailed(postFailed: PostResult.PostFailure) {
        viewModelScope.launch {
            createPostUseCase.retryPost(postFailed)
        }
    }

    fun isFollowed(): Boolean = userSession.isTopicFollowed(
        params.topic,
    )

    fun onUnfollow() {
        topicUseCase.unfollow(params.topic)
        _state.value = _state.value.copy(isFollowed = false)
    }

    override fun reset() {
        viewModelScope.launch {
            useCase.fetchTopicDetails(params.topic).collect { result ->
                if (result is Resource.Success) {
                    _state.value = _state.value.copy(
                        topicName = result.data.name.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                        isFollowed = result.data.isFollowed,
                        nbPost = result.data.postsCountLastWeek,
                    )
                }
            }
        }
        // Runs right after the details coroutine is launched, without waiting for any details
        // result.
        super.reset()
    }
}
