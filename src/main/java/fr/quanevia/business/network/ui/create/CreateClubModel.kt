/*
 * The model holds the club being edited, applies the presenter's field changes to it and queues
 * the save as a background job. createOrUpdate returns at once and reports no result itself.
 */
package fr.quanevia.business.network.ui.create

import fr.quanevia.business.network.jobs.CreateClubJob
import fr.quanevia.business.network.jobs.UpdateClubJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Club
import fr.quanevia.models.Topic

class CreateClubModel(listener: CreateClubMvp.Presenter, club: Club, private val from: String?) {

    var club: Club = club
        private set

    fun updateName(name: String) {
        club.name = name
    }

    fun updatePicture(picture: String) {
        club.picture = picture
    }

    fun destroy() {

    }

    fun createOrUpdate(topic: Topic?) {
        // A null uuid means the club was never saved, so a create job tagged with from is queued.
        // Otherwise an update job is keyed by that uuid.
        if (club.uuid == null) {
            JobMgr.getMgr().addJobInBackground(CreateClubJob(club, topic, from))
        } else {
            JobMgr.getMgr().addJobInBackground(UpdateClubJob(club.uuid!!, club, topic))
        }
    }

    /**
     * Either a newly picked local picture or an existing URL counts, so an edited club that
     * already has an image passes without choosing a new one.
     */
    fun hasPicture(): Boolean {
        return club.picture != null || club.pictureUrl != null
    }
}
