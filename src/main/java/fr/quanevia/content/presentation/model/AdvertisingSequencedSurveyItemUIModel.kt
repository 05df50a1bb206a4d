/*
 * Holds display data for a sponsored survey shown as an ordered series of steps, each either a
 * question with answer propositions or a closing picture, plus owner details and a redirection
 * link; it joins a list as a BaseItemUIModel and exposes its tracking data through TrackableItem.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class AdvertisingSequencedSurveyItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String,
    val ownerPictureUrl: String,
    val ownerUsername: String,
    private val ownerIsCertified: Boolean,
    val items: List<SequencedItemUIModel>,
    private val brandPictureUrl: String,
    val redirectionUrl: String
) : BaseItemUIModel(id), TrackableItem {

    /**
     * Being sealed, a when over items can cover question and conclusion steps exhaustively without
     * an else branch.
     */
    sealed class SequencedItemUIModel {
        data class QuestionItemUIModel(
            private val id: Int,
            val backgroundUrl: String,
            val formatPictureUrl: String,
            val text: String,
            val fontColor: String,
            val propositionFontColor: String,
            val progressBackgroundColor: String,
            val answerCount: Int,
            val brandPictureUrl: String,
            val propositions: List<PropositionItemUIModel>
        ) : SequencedItemUIModel() {

            /**
             * isRightAnswer is private yet, as a data class constructor property, still counts in
             * equals, hashCode and copy.
             */
            data class PropositionItemUIModel(
                val id: Int,
                val text: String,
                val answerCount: Int,
                private val isRightAnswer: Boolean
            )
        }

        data class ConclusionItemUIModel(
            val conclusionPictureUrl: String
        ) : SequencedItemUIModel()
    }
}
