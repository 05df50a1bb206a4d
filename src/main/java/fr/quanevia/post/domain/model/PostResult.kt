package fr.quanevia.post.domain.model

import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Post
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic

/**
 * The outcome of a post creation, sent by the post repository once the upload is over. A failure carries every
 * input of the post, in the order the repository's createPost takes them, so it can be sent again.
 */
sealed class PostResult {
    class PostSuccess(val post: Post) : PostResult()

    class PostFailure(
        val throwable: Throwable,
        val title: String?,
        val photoUrl: String?,
        val videoUrl: String?,
        val audioUrl: String?,
        val audioDuration: Long?,
        val postType: PostType?,
        val club: SimpleClub?,
        val questions: List<String>?,
        val topics: List<Topic>?,
        val stages: List<MaternityStageEntity>?,
        val isVisibleOnMoodle: Boolean,
        val isWarnNoMedical: Boolean,
        val hasSensitiveAttachment: Boolean?,
        val parentId: String?,
        val parentType: String?
    ) : PostResult()
}
