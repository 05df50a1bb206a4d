/*
 * Fetches gamification levels from the backend on the job queue and reports the result on the
 * default EventBus. A successful run posts the levels in a received event. A cancelled job posts
 * an error event instead, so a subscriber can stop waiting.
 */
package fr.quanevia.business.gamification.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.gamification.event.GamificationLevelsReceivedEvent
import fr.quanevia.business.gamification.event.GamificationLevelsReceptionErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.gamification.ApiGamification

import org.greenrobot.eventbus.EventBus

/**
 * Params(1) gives this job a queue priority of 1.
 */
class GamificationLevelJob : AbstractJob(Params(1)) {

    @Throws(Throwable::class)
    public override fun onRun() {
        val levels = ApiGamification.getLevels()
        EventBus.getDefault().post(GamificationLevelsReceivedEvent(levels.levels))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(GamificationLevelsReceptionErrorEvent())
    }
}
