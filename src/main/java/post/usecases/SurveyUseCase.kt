/*
 * Sends survey actions to the repository in the background, each call in its own new coroutine
 * scope on Dispatchers.Default. Calls return at once and report nothing back. Exceptions from the
 * repository are swallowed, so a caller cannot tell whether an action succeeded. Dismiss and
 * remind take an Int id, while answer and skip take String ids plus a proposition id.
 */
package post.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import post.repositories.SurveyRepository

class SurveyUseCase(private val surveyRepository: SurveyRepository) {
    fun dismissSurvey(surveyId: Int) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            // Only Exception is caught; anything thrown that is not an Exception escapes the
            // launched coroutine.
            try {
                surveyRepository.dismissSurvey(surveyId)
            } catch (ignored: Exception) {

            }
        }
    }

    fun remindSurvey(surveyId: Int) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            try {
                surveyRepository.remindSurvey(surveyId)
            } catch (ignored: Exception) {

            }
        }
    }

    fun answerSurvey(surveyId: String, surveyPropositionId: String) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            try {
                surveyRepository.answerSurvey(surveyId, surveyPropositionId)
            } catch (ignored: Exception) {

            }
        }
    }

    fun skipSurvey(surveyId: String, surveyPropositionId: String) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            try {
                surveyRepository.skipSurvey(surveyId, surveyPropositionId)
            } catch (ignored: Exception) {

            }
        }
    }
}
