/*
 * Unsubscribes from a club by its uuid, then posts UnsubscribeFromClubEvent with the same club.
 * The uuid must be non-null or onRun throws. If the job is cancelled, listeners get the error
 * event instead.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.UnsubscribeFromClubErrorEvent
import fr.quanevia.business.network.events.UnsubscribeFromClubEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Club
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class UnsubscribeFromClubJob(private val club: Club): AbstractJob(Params(1)) {

	override fun onRun() {
		ApiClubs.unsubscribe(club.uuid!!)
		EventBus.getDefault().post(UnsubscribeFromClubEvent(club))
	}

	override fun onCancel(cancelReason: Int, throwable: Throwable?) {
		EventBus.getDefault().post(UnsubscribeFromClubErrorEvent())
	}

}
