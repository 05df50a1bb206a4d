package post.repositories

import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The survey endpoints. answer is the legacy WSSurveysService's path; dismiss, remind and skip follow the same
 * surveys/{id}/<action> form, named after SurveyUseCase's methods.
 */
interface SurveyService {
    @POST("surveys/{survey_id}/answer/{survey_proposition_id}")
    suspend fun answer(@Path("survey_id") surveyId: String, @Path("survey_proposition_id") surveyPropositionId: String)

    @POST("surveys/{survey_id}/skip/{survey_proposition_id}")
    suspend fun skip(@Path("survey_id") surveyId: String, @Path("survey_proposition_id") surveyPropositionId: String)

    @POST("surveys/{survey_id}/dismiss")
    suspend fun dismiss(@Path("survey_id") surveyId: Int)

    @POST("surveys/{survey_id}/remind")
    suspend fun remind(@Path("survey_id") surveyId: Int)
}
