package repository

import post.repositories.SurveyRepository
import post.repositories.SurveyService

/** SurveyRepository over the survey endpoints; a failed call throws to SurveyUseCase, which drops it. */
class SurveyRepositoryImpl(private val service: SurveyService) : SurveyRepository {
    override suspend fun dismissSurvey(surveyId: Int) = service.dismiss(surveyId)

    override suspend fun remindSurvey(surveyId: Int) = service.remind(surveyId)

    override suspend fun answerSurvey(surveyId: String, surveyPropositionId: String) =
        service.answer(surveyId, surveyPropositionId)

    override suspend fun skipSurvey(surveyId: String, surveyPropositionId: String) =
        service.skip(surveyId, surveyPropositionId)
}
