/*
 * Turns feed items, notifications, tests, events, POIs and brand search results into Impression
 * records and saves them. Each save queues an UploadTrackingJob in the background through JobMgr.
 * The shared instance lives in the companion, and creating it also queues an upload before
 * anything is saved.
 */
package fr.quanevia.analytics.impressions

import fr.quanevia.dao.Impression
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Event
import fr.quanevia.models.Notification
import fr.quanevia.models.POI
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Testing
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.items.UploadTrackingJob

class ImpressionsMgr {

    companion object {
        val mgr = ImpressionsMgr()
    }

    init {
        JobMgr.getMgr().addJobInBackground(UploadTrackingJob())
    }

    fun save(item: Item) {
        val i = Impression()
        i.init(item)
        // An item whose impression fails isValid() is neither saved nor uploaded. Notification and
        // testing impressions skip this check.
        if (!i.isValid()) return
        i.save()
        trigger()
    }

    fun save(notification: Notification) {
        val i = Impression()
        i.init(notification)
        i.save()
        trigger()
    }

    fun save(testing: Testing) {
        val i = Impression()
        i.init(testing)
        i.save()
        trigger()
    }

    fun save(event: Event, from: String, kind: String) {
        val i = Impression()
        // Event and POI impressions are built field by field: trackingType tells the two apart,
        // and the caller supplies from and kind.
        i.uuid = event.uuid
        i.trackingType = "event"
        i.from = from
        i.kind = kind
        i.save()
        trigger()
    }

    fun save(poi: POI, from: String, kind: String) {
        val i = Impression()
        i.uuid = poi.getUuid()
        i.trackingType = "poi"
        i.from = from
        i.kind = kind
        i.save()
        trigger()
    }

    fun save(resultUser: ResultUser) {
        // Only brand results are tracked, so no Impression is built for others.
        if (!resultUser.isBrand) return
        val i = Impression()
        i.init(resultUser)
        if (!i.isValid()) return
        i.save()
        trigger()
    }

    /**
     * Saves an impression the caller already built, without checking it.
     */
    fun save(impression: Impression) {
        impression.save()
        trigger()
    }

    private fun trigger() {
        // A new job is queued on every save, and this class does no batching of its own.
        JobMgr.getMgr().addJobInBackground(UploadTrackingJob())
    }
}
