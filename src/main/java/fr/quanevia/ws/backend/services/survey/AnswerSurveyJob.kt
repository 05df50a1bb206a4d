/*
 * Queues a survey answer as a background job that needs network, with Params(1) as its priority,
 * and posts the chosen proposition when the queue runs it.
 */
package fr.quanevia.ws.backend.services.survey

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Survey
import fr.quanevia.models.PostSurveyProposition

class AnswerSurveyJob constructor(private val survey: Survey,
                                  private val surveyProposition: PostSurveyProposition) : AbstractJob(Params(1).requireNetwork()) {

    override fun onRun() {
        // Any exception from answer leaves onRun unhandled here.
        ApiSurveys.answer(survey, surveyProposition)
    }

}
