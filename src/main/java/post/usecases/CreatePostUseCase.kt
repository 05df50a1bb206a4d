/*
 * Starts post creation in the background and exposes upload outcomes as a flow. The outcomes come
 * from the repository's upload event channel, not from createPost itself. createPost launches and
 * returns at once, so callers learn of success or failure only by collecting result. retryPost
 * replays a failed attempt by feeding the fields kept in a PostResult.PostFailure back into
 * createPost.
 */
package post.usecases

import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.domain.model.PostType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import post.repositories.CreatePostRepository

class CreatePostUseCase(
    private val createPostRepository: CreatePostRepository
) {
    /**
     * Built once when the use case is created. With receiveAsFlow each event reaches just one
     * collector, so two collectors would split the events between them.
     */
    val result: Flow<PostResult> = createPostRepository.getUploadEvents().receiveAsFlow()

    fun createPost(
        title: String?,
        photoUrl: String?,
        newVideoUrl: String?,
        newAudioUrl: String?,
        audioDuration: Long?,
        postType: PostType?,
        club: SimpleClub?,
        isVisibleOnMoodle: Boolean,
        questions: List<String>?,
        topics: List<Topic>?,
        stages: List<MaternityStageEntity>?,
        isWarnNoMedical: Boolean = false,
        hasSensitiveAttachment: Boolean?,
        parentId: String?,
        parentType: String?
    ) {
        // Each call makes its own scope whose SupervisorJob nothing keeps, so the launched work
        // cannot be cancelled from here and can outlive the caller. Nothing in this method catches
        // exceptions from the repository call.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            createPostRepository.createPost(
                title,
                photoUrl,
                newVideoUrl,
                newAudioUrl,
                audioDuration,
                postType,
                club,
                isVisibleOnMoodle,
                questions,
                topics,
                stages,
                isWarnNoMedical,
                hasSensitiveAttachment,
                parentId,
                parentType
            )
        }
    }

    /**
     * Every value comes from the failure, so the retried post carries the same content as the
     * failed one. Its outcome arrives on result like any first attempt.
     */
    fun retryPost(postFailed: PostResult.PostFailure) {
        createPost(
            postFailed.title,
            postFailed.photoUrl,
            postFailed.videoUrl,
            postFailed.audioUrl,
            postFailed.audioDuration,
            postFailed.postType,
            postFailed.club,
            postFailed.isVisibleOnMoodle,
            postFailed.questions,
            postFailed.topics,
            postFailed.stages,
            postFailed.isWarnNoMedical,
            hasSensitiveAttachment = postFailed.hasSensitiveAttachment,
            parentId = postFailed.parentId,
            parentType = postFailed.parentType
        )
    }
}
