package post.usecases

import fr.quanevia.common.model.Resource
import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostFailed
import fr.quanevia.post.domain.model.PostType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import post.repositories.CreatePostRepository

class CreatePostUseCase(
    private val createPostRepository: CreatePostRepository
) {
    /**
     * Status of every post creation comes from the repository's shared result, not from
     * createPost, which returns nothing; this flow is the only way to learn the outcome.
     */
    val result: Flow<Resource<Unit>> = createPostRepository.result.asFlow()

    fun createPost(
        title: String?,
        body: String?,
        language: String?,
        country: String?,
        groupId: Long?,
        postType: PostType?,
        club: SimpleClub?,
        isPublic: Boolean,
        images: List<String>?,
        videos: List<String>?,
        files: List<String>?,
        isDraft: Boolean = false,
        commentsEnabled: Boolean?,
        sharedUrl: String?,
        draftId: String?
    ) {
        // Each call starts a fresh scope with no owner, so the request keeps running after the
        // caller goes away and cannot be cancelled from here. SupervisorJob stops a failure in one
        // post from cancelling any other job.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            createPostRepository.createPost(
                title,
                body,
                language,
                country,
                groupId,
                postType,
                club,
                isPublic,
                images,
                videos,
                files,
                isDraft,
                commentsEnabled,
                sharedUrl,
                draftId
            )
        }
    }

    fun retryPost(postFailed: PostFailed) {
        // isDraft is not passed, so a retried post always goes out with the default false, even
        // when the failed one was a draft.
        createPost(
            postFailed.title,
            postFailed.body,
            postFailed.language,
            postFailed.country,
            postFailed.groupId,
            postFailed.postType,
            postFailed.club,
            postFailed.isPublic,
            postFailed.images,
            postFailed.videos,
            postFailed.files,
            commentsEnabled = postFailed.commentsEnabled,
            sharedUrl = postFailed.sharedUrl,
            draftId = postFailed.draftId
        )
    }
}
