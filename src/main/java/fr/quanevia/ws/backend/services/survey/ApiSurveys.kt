/*
 * Sends a survey answer as one blocking call and returns nothing. It builds the surveys service,
 * passes the survey uuid and proposition id, and turns failures into exceptions.
 */
package fr.quanevia.ws.backend.services.survey

import fr.quanevia.models.Survey
import fr.quanevia.models.PostSurveyProposition
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import java.io.IOException
import retrofit2.Response

object ApiSurveys {

    @Throws(WSGenericException::class)
    fun answer(survey: Survey, surveyProposition: PostSurveyProposition) {
        val call = WSServiceGenerator.createService(WSSurveysService::class.java)
            .answer(survey.uuid, surveyProposition.id)
        // Only an IOException from execute is mapped to NoInternetConnexionException; other
        // exceptions pass through unchanged.
        val response: Response<Void> = try {
            call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        // The response is handed to WSUtils.throwsIfNotSuccessful, and the Void body carries
        // nothing to return.
        WSUtils.throwsIfNotSuccessful(response)
    }
}
