/*
 * Fetches one club by uuid and posts it as a GetClubEvent. If the job queue cancels the job, for
 * example after onRun throws, listeners get a GetClubErrorEvent instead.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.GetClubErrorEvent
import fr.quanevia.business.network.events.GetClubEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class GetClubJob(private val uuid: String) :AbstractJob(Params(1)) {

	override fun onRun() {
		val club = ApiClubs.getClub(uuid)
		EventBus.getDefault().post(GetClubEvent(club))
	}

	override fun onCancel(cancelReason: Int, throwable: Throwable?) {
		EventBus.getDefault().post(GetClubErrorEvent())
	}
}
