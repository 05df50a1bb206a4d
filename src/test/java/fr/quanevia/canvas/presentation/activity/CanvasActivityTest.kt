/*
 * One Robolectric test. It registers a canvas in EditorialRoutes and opens CanvasActivity for it,
 * expecting the page URL to be built from the session's origin and the canvas id. It then opens an
 * id that was never registered and expects the activity to be finishing.
 */
package fr.quanevia.canvas.presentation.activity

import backend.EditorialRoutes
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.domain.entity.TrackableDataEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A canvas card opens the canvas the backend serves; an unknown canvas closes the screen. */
@RunWith(RobolectricTestRunner::class)
class CanvasActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCanvasShowsItsPageFromTheBackendAndAnUnknownOneCloses() {
        val session = ContentScreenSession()
        // "c-7" is registered under the store's lock. "c-404" never is.
        synchronized(LocalBackend.store) { EditorialRoutes.canvases["c-7"] = EditorialRoutes.Canvas("c-7", "Sleep tips") }

        val intent = session.started { CanvasActivity.startCanvas(it, "c-7", TrackableDataEntity("c-7", trackingType = "canvas"), "home") }
        val activity = Robolectric.buildActivity(CanvasActivity::class.java, intent).setup().get()
        // Example: origin plus "/canvas_pages/" plus "c-7".
        assertEquals("${session.origin}/canvas_pages/c-7", session.loadedUrl(activity, session.webViewOf(activity)))

        val unknown = session.started { CanvasActivity.startCanvasFromNotification(it, "c-404", "push") }
        val closed = Robolectric.buildActivity(CanvasActivity::class.java, unknown).setup().get()
        // The result is ignored; the call comes before isFinishing is read.
        session.loadedUrl(closed, session.webViewOf(closed))
        assertTrue(closed.isFinishing)
    }
}
