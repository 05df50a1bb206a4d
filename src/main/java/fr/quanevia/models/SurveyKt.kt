/*
 * Builds the survey UI model and marks authorship by comparing host and session user uids.
 */
@file:JvmName("SurveyKt")

package fr.quanevia.models

import app.session.UserSession

import fr.quanevia.design.molecules.post.model.SurveyUIModel

fun Survey.convertToSurveyViewModel() : SurveyUIModel {
    return SurveyUIModel(
        id = this.uuid,
        authorIsCurrentUser = this.host?.uid == UserSession.getInstance().user?.uid,
        hasAnswered = this.hasAnswered,
        propositions = this.propositions?.map {
            // Survey holds no selection state, so every proposition starts unselected; null
            // propositions stay null.
            SurveyUIModel.SurveyPropositionUIModel(
                id = it.id,
                proposition = it.proposition,
                hasSelected = false,
                votes = it.votes
            )
        }
    )
}
