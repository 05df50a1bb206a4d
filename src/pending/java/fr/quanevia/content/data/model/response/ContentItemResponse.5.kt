package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import feed.FeedItem
import fr.quanevia.content.domain.entity.TrackableDataEntity

@Keep
sealed class ContentItemResponse(@SerializedName("id") private val id: String? = null) {

    @Keep
    data class MonoItemResponse(
        val items: List<MonoItemCellResponse>,
    ) : ContentItemResponse() {

        /**
         * Subclasses never pass an id, so it starts as null. Gson fills this inherited field from
         * the JSON "id" key when it parses a subclass.
         */
        sealed class MonoItemCellResponse(@SerializedName("id") val id: String? = null) {
            @Keep
            data class AdvertisingSurveyItemResponse(
                val user: UserDataModel,
                @SerializedName("question") val question: String?,
                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("answers_count") val answersCount: Int,
                @SerializedName("propositions") val propositions: List<PropositionDataModel>,
            ) : MonoItemCellResponse() {

                // Maps this survey cell to its feed entity; a missing certification counts as not certified.
                fun toEntity(trackingFrom: String): FeedItem.AdvertisingSurveyItem {
                    // The id here comes from the cell, not from the outer ContentItemResponse,
                    // whose id is private.
                    return FeedItem.AdvertisingSurveyItem(
                        id,
                        toTrackable(trackingFrom),
                        FeedItem.AdvertisingSurveyItem.UserEntity(user.id, user.pictureUrl, user.username, user.isCertified ?: false),
                        question,
                        imageUrl,
                        answersCount,
                        propositions.map { propositionDataModel -> FeedItem.AdvertisingSurveyItem.PropositionEntity(propositionDataModel.id, propositionDataModel.proposition, propositionDataModel.voteCount, propositionDataModel.hasSelected) }
                    )
                }

                /**
                 * isCertified is nullable so a missing "is_certified" key can parse, and toEntity
                 * then treats it as false.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?,
                )

                @Keep
                data class PropositionDataModel(
                    val id: String,
                    val proposition: String,
                    @SerializedName("vote_count") val voteCount: Int,
                    @SerializedName("has_selected") val hasSelected: Boolean,
                )
            }
        }
    }
}
