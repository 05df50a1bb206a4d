package fr.quanevia.post.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.body.MaternityStageDataBody

/**
 * A text-only post as a JSON body. The keys are those of the multipart form the same post takes with media
 * (PostPublisher): description, radius, club_id, topic_ids, chosen_maternity_stages, post_survey, parent_id/parent_type.
 */
data class PostBody(
    @Expose @SerializedName("description") val title: String,
    @Expose @SerializedName("radius") val postType: String,
    @Expose @SerializedName("club_id") val clubUuid: String?,
    @Expose @SerializedName("topic_ids") val topics: List<String>?,
    @Expose @SerializedName("chosen_maternity_stages") val maternityStage: List<MaternityStageDataBody>?,
    @Expose @SerializedName("post_survey") val survey: PostSurveyBody?,
    @Expose @SerializedName("parent_id") val parentId: String?,
    @Expose @SerializedName("parent_type") val parentType: String?,
)
