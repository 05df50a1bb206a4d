/*
 * Holds an Event being created or edited plus a separately chosen picture. createOrUpdate queues a
 * background job that creates the event when it has no uuid, or updates it otherwise.
 */
package fr.quanevia.business.events.ui.create

import fr.quanevia.business.events.jobs.CreateEventJob
import fr.quanevia.business.events.jobs.UpdateEventJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Event

class CreateEventModel(listener: CreateEventMvp.Presenter, private var event: Event) {
    /**
     * Newly selected picture, passed to the job alongside the event rather than written into it;
     * hasPicture accepts either this or the event's own picture.
     */
    private var picture: String? = null

    fun updateName(name: String) {
        event.name = name
    }

    fun updateDescription(description: String) {
        event.description = description
    }

    fun updateLimit(limit: Int) {
        event.limit = limit
    }

    fun updatePicture(picture: String) {
        this.picture = picture
    }

    fun updateDate(timestamp: Long) {
        event.happensAt = timestamp
    }

    fun createOrUpdate() {
        if(event.uuid == null) {
            JobMgr.getMgr().addJobInBackground(CreateEventJob(event, picture))
        } else {
            JobMgr.getMgr().addJobInBackground(UpdateEventJob(event, event.uuid!!, picture))
        }
    }

    fun hasPicture(): Boolean {
        return event.picture != null || picture != null
    }

    fun hasLocation(): Boolean {
        return event.longitude != null && event.latitude != null
    }

    fun destroy() {
    }
}
