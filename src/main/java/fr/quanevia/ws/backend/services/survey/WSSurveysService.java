/*
 * Posts a survey answer, with both the survey and the chosen proposition identified in the URL
 * path.
 */
package fr.quanevia.ws.backend.services.survey;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface WSSurveysService {

    @POST("surveys/{survey_id}/answer/{survey_proposition_id}")
    Call<Void> answer(@Path("survey_id") String surveyId, @Path("survey_proposition_id") String surveyPropositionId);
}
