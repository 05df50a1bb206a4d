package post.repositories

/**
 * The survey calls of the backend (written from SurveyUseCase): the feed's survey card is dismissed or
 * put off by its id, a post's survey is answered or skipped by survey and proposition ids.
 */
interface SurveyRepository {
    suspend fun dismissSurvey(surveyId: Int)
    suspend fun remindSurvey(surveyId: Int)
    suspend fun answerSurvey(surveyId: String, surveyPropositionId: String)
    suspend fun skipSurvey(surveyId: String, surveyPropositionId: String)
}
