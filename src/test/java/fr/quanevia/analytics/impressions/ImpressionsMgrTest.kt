/*
 * Runs the real impression pipeline end to end against LocalBackend. Preferences and the job
 * manager are set up, and a member is signed up with her token and uid stored, so the tracking job
 * uploads under her account. The item's visible and hidden calls then record one impression, which
 * a background job posts. The test polls the backend because the upload is asynchronous.
 */
package fr.quanevia.analytics.impressions

import backend.LocalBackend
import backend.TrackingRoutes
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImpressionsMgrTest {

    /** A legacy feed item that was shown and then hidden is counted once, stored, and uploaded to the server by the tracking job. */
    @Test
    fun aShownItemIsUploadedAsAnImpression() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("imp-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-imp")
        SessionUtils.saveUserToken(session.authToken)
        SessionUtils.setUid(session.user!!.uid)

        val item = Item(ItemType.POST).apply { id = "post-${System.nanoTime()}"; tracking = "post"; trackingFrom = "feed" }
        item.visible()
        // The second hidden call checks that a repeated hide adds no second impression; the size
        // assertion below expects exactly 1.
        item.hidden()
        item.hidden()

        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 200 ms for up to 30 s and stops as soon as any impression arrives.
        while (TrackingRoutes.impressionsOf(item.id).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(200)
        val uploaded = TrackingRoutes.impressionsOf(item.id)
        assertEquals(1, uploaded.size)
        assertEquals("impression", uploaded[0].get("kind").asString)
        assertEquals("feed", uploaded[0].get("from").asString)
        // The uploaded row carries the uid stored with SessionUtils, so the job used the saved
        // session.
        assertEquals(session.user!!.uid, uploaded[0].get("user_id").asString)
    }
}
