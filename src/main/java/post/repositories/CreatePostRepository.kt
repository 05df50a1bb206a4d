package post.repositories

import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.domain.model.PostType
import kotlinx.coroutines.channels.Channel

/**
 * Publishes a new post (written from its implementation repository.PostPublisher and CreatePostUseCase):
 * createPost uploads the media and the post, then sends the outcome to the upload events.
 */
interface CreatePostRepository {
    fun getUploadEvents(): Channel<PostResult>

    suspend fun createPost(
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
        isWarnNoMedical: Boolean,
        hasSensitiveAttachment: Boolean?,
        parentId: String?,
        parentType: String?
    )
}
