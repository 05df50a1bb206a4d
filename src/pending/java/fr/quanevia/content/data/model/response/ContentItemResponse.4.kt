package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.feed.item.FeedItem2.AdvertisingSequencedSurveyQuizItem
import fr.quanevia.content.domain.entity.TrackableDataEntity

@Keep
sealed class ContentItemResponse(
    @SerializedName("id") private val id: String
) {

    @Keep
    data class MonoItemResponse(
        val items: List<MonoItemCellResponse>
    ) : ContentItemResponse(null.toString()) {

        /**
         * The default "" base id is what toEntity passes on as the item id; Gson sets fields
         * reflectively, so a subclass has no constructor path that fills it from the payload, and
         * a JSON "id" would clash with this same name in the subclass hierarchy only if a subclass
         * redeclared it.
         */
        sealed class MonoItemCellResponse(@SerializedName("id") val id: String = "") {

            @Keep
            data class AdvertisingSequencedSurveyItemResponse(
                @SerializedName("user") val user: UserDataModel,
                @SerializedName("sequenced_survey_questions") val items: List<SequencedSurveyQuestionItemResponse>,
                @SerializedName("conclusion_picture_url") val conclusionPictureUrl: String,
                @SerializedName("brand_picture_url") val brandPictureUrl: String,
                @SerializedName("redirection_url") val redirectionUrl: String,
                @SerializedName("format_picture_url") val formatPictureUrl: String,
                @SerializedName("background_picture_url") val backgroundPictureUrl: String
            ) : MonoItemCellResponse() {

                /**
                 * trackingFrom is passed only to toTrackable, so the same response maps to
                 * distinct tracking sources; question and proposition order from the payload is
                 * kept as is.
                 */
                fun toEntity(trackingFrom: String) =
                    AdvertisingSequencedSurveyQuizItem(
                        id = id,
                        trackable = toTrackable(trackingFrom),
                        user = AdvertisingSequencedSurveyQuizItem.UserEntity(
                            id = user.id,
                            pictureUrl = user.pictureUrl,
                            username = user.username,
                            isCertified = user.isCertified ?: false
                        ),
                        items = items.map {
                            // When proposition_font_color is absent or null the question's
                            // font_color is reused, so propositions always get a colour.
                            AdvertisingSequencedSurveyQuizItem.SequencedSurveyQuestionItem(
                                id = it.id,
                                text = it.text,
                                fontColor = it.fontColor,
                                propositionFontColor = it.propositionFontColor
                                    ?: it.fontColor,
                                answerCount = it.answerCount,
                                progressBackgroundColor = it.progressBackgroundColor,
                                propositions = it.propositions.map { proposition ->
                                    AdvertisingSequencedSurveyQuizItem.SequencedSurveyQuestionItem.SequencedSurveyPropositionItem(
                                        id = proposition.id,
                                        text = proposition.text,
                                        isRightAnswer = proposition.isRightAnswer,
                                        answerCount = proposition.answerCount
                                    )
                                }
                            )
                        },
                        conclusionPictureUrl = conclusionPictureUrl,
                        brandPictureUrl = brandPictureUrl,
                        redirectionUrl = redirectionUrl,
                        formatPictureUrl = formatPictureUrl,
                        backgroundPictureUrl = backgroundPictureUrl
                    )

                /**
                 * is_certified may be missing or null in the payload; toEntity turns both into
                 * false.
                 */
                @Keep
                data class UserDataModel(
                    val id: String,
                    @SerializedName("picture_url") val pictureUrl: String,
                    val username: String,
                    @SerializedName("is_certified") val isCertified: Boolean?
                )

                /**
                 * Question ids are Int here while the cell id is a String; both pass through
                 * unchanged.
                 */
                @Keep
                data class SequencedSurveyQuestionItemResponse(
                    val id: Int,
                    @SerializedName("text") val text: String,
                    @SerializedName("font_color") val fontColor: String,
                    @SerializedName("proposition_font_color") val propositionFontColor: String?,
                    @SerializedName("answer_count") val answerCount: Int,
                    @SerializedName("progress_background_color") val progressBackgroundColor: String,
                    @SerializedName("propositions") val propositions: List<SequencedSurveyPropositionItemResponse>
                ) {

                    @Keep
                    data class SequencedSurveyPropositionItemResponse(
                        val id: Int,
                        val text: String,
                        @SerializedName("is_right_answer") val isRightAnswer: Boolean,
                        @SerializedName("answer_count") val answerCount: Int
                    )
                }
            }
        }
    }
}
