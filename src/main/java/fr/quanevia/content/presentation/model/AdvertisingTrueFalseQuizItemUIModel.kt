/*
 * Immutable UI data for an advertising true/false quiz card, holding owner details, brand and
 * redirection URLs, and an ordered list of quiz entries.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class AdvertisingTrueFalseQuizItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String,
    val ownerPictureUrl: String,
    val ownerUsername: String,
    val ownerIsCertified: Boolean,
    val items: List<QuizContentUiModel>,
    val brandPictureUrl: String,
    val redirectionUrl: String
): BaseItemUIModel(id), TrackableItem {
    /**
     * Sealed, so a when over an entry can be exhaustive with only the question and conclusion
     * cases.
     */
    sealed class QuizContentUiModel {
        data class QuizItemUIModel(
            val id: String,
            val backgroundColor: String,
            val text: String,
            val fontColor: String,
            val propositionFontColor: String,
            val explanation: String?,
            val brandPictureUrl: String,
            val propositions: List<PropositionItemUIModel>
        ): QuizContentUiModel() {
            /**
             * Each choice carries its own isRightAnswer flag, so nothing in this type stops
             * several choices, or none, from being marked right.
             */
            data class PropositionItemUIModel(
                val id: Int,
                val text: String,
                val isRightAnswer: Boolean
            )
        }

        data class ConclusionItemUIModel(
            val conclusionPictureUrl: String
        ): QuizContentUiModel()
    }
}
