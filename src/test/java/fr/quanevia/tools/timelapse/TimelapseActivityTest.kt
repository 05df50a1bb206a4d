/*
 * Two tests create a timelapse through TimelapseInteractor on the IO dispatcher, then reach
 * TimelapseActivity by routing the gallery deep link on a bare FragmentActivity. The activity is
 * built from the intent the router started. The interactor and the list load off the main thread,
 * so every check sits in a polling loop with a 10 s deadline. Each round idles the main looper and
 * sleeps briefly. The first test follows the timelapse from the stored row, to the gallery list,
 * to the post screen's intent. The second saves the video to Downloads and checks that no toast
 * appeared.
 */
package fr.quanevia.tools.timelapse

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.timelapse.presentation.TimelapseActivity
import fr.quanevia.utils.DeepLinkRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import fr.quanevia.content.assertRows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import timelapse.dao.WeightTrackerDao
import timelapse2.TimelapseInteractor

@RunWith(RobolectricTestRunner::class)
class TimelapseActivityTest {

    /**
     * Clears the Koin graph so the next test's startWithTrackers starts afresh.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * A photo taken starts a timelapse in the Timelapse table; the `timelapse_gallery` link then lists it by name. With a
     * second photo, her timelapse opened from the gallery is posted: its video is saved (with the watermark) and the
     * post screen opens on it.
     */
    @Test
    fun aTimelapseStartedFromAPhotoShowsInTheGallery() {
        val app = ToolsKoin.startWithTrackers()
        // A 400×500 bitmap filled with one opaque colour (alpha 0xFF) serves as the photo.
        val photo = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFE0B0A0.toInt()) }
        val created = runBlocking(Dispatchers.IO) {
            // first { it !is Resource.Progress } suspends past the progress emissions. The cast
            // throws if the outcome is not Success, so the test fails right here.
            ToolsKoin.get<TimelapseInteractor>().addPhoto(0, "Week 20", app.filesDir.absolutePath, photo)
                .first { it !is Resource.Progress } as Resource.Success
        }.data!!
        // Reads the stored row for the new timelapse's id, to check the name given to addPhoto.
        val row = runBlocking(Dispatchers.IO) { ToolsKoin.get<WeightTrackerDao>().findByUuid(created.id) }
        assertEquals("Week 20", row.name)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.route(host, Uri.parse("quanevia://timelapse_gallery"), "deeplink", "deeplink")
        // The router only records the intent on the host's shadow and nothing launches it, so the
        // activity is built from that intent here.
        val activity = Robolectric.buildActivity(TimelapseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val deadline = System.currentTimeMillis() + 10_000
        var names = emptyList<String>()
        // Loops until some row shows a name. findViewById is nullable here because the list may
        // not be inflated yet, and mapNotNull skips rows without a name view.
        while (names.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            names = activity.findViewById<RecyclerView?>(ViewIds.list)?.let { list ->
                (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(fr.quanevia.R.id.timelapseName)?.text?.toString() }
            }.orEmpty()
            Thread.sleep(20)
        }
        // Exactly one row, named as given to addPhoto.
        assertEquals(listOf("Week 20"), names)
        assertRows(activity.findViewById(ViewIds.list))

        runBlocking(Dispatchers.IO) {
            // Adds a second photo, index 1, to the same timelapse before the row is opened.
            ToolsKoin.get<TimelapseInteractor>().uploadPhoto(1, app.filesDir.absolutePath, photo, created.id).first { it !is Resource.Progress }
        }
        activity.findViewById<RecyclerView>(ViewIds.list).getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idle()
        // Flattens the view tree depth first, each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // first() throws if no TextView carries the post label.
        views(activity.window.decorView).first { it is TextView && it.text.toString() == activity.getString(fr.quanevia.R.string.cta_post) }.performClick()
        var next: android.content.Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // The post screen's intent is recorded only after the video is written, so the loop polls
        // the shadow until one appears.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(activity.mainLooper).idle()
            next = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        // The post screen receives the timelapse's own video path in its video_uri extra.
        assertEquals(created.videoPath, next?.getStringExtra("video_uri"))
        assertTrue("the video is saved", File(created.videoPath).exists())
    }

    /** Saving a timelapse from the gallery puts its video in Downloads, with no error shown. */
    @Test
    fun aTimelapseSavedFromTheGalleryShowsNoError() {
        val app = ToolsKoin.startWithTrackers()
        // The bitmap is left unfilled; this test checks only the save path.
        val photo = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888)
        val created = runBlocking(Dispatchers.IO) {
            ToolsKoin.get<TimelapseInteractor>().addPhoto(0, "Week 21", app.filesDir.absolutePath, photo).first { it !is Resource.Progress } as Resource.Success
        }.data!!
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.route(host, Uri.parse("quanevia://timelapse_gallery"), "deeplink", "deeplink")
        val activity = Robolectric.buildActivity(TimelapseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var share: View? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (share == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            // findViewById returns the first share icon in the hierarchy. It stays null until a
            // list row is bound.
            share = activity.findViewById(fr.quanevia.R.id.shareIcon)
            Thread.sleep(20)
        }
        share!!.performClick()
        // findViewsWithText matches views whose text contains the label, ignoring case. single()
        // then requires exactly one, and its parent is clicked as the clickable row.
        val save = ShadowDialog.getLatestDialog().window!!.decorView.let { d -> ArrayList<View>().also { d.findViewsWithText(it, activity.getString(fr.quanevia.R.string.cta_enregistrer), View.FIND_VIEWS_WITH_TEXT) } }
        (save.single().parent as View).performClick()
        // The expected copy is in the public Downloads directory, under the video's own file name.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), File(created.videoPath).name)
        val end = System.currentTimeMillis() + 10_000
        while (!saved.exists() && System.currentTimeMillis() < end) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        // The outcome of the save reaches the screen just after the copy.
        repeat(25) { shadowOf(activity.mainLooper).idle(); Thread.sleep(20) }
        // The file must exist, and no toast may have been shown during the test.
        assertTrue("the video is in Downloads", saved.exists())
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
