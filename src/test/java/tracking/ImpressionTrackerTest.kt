/*
 * Runs the app from launch to the main screen against the local backend and follows one post's
 * impression from display to upload. A post by another user is seeded, and a new user signs up and
 * is set in UserRepository along with an onboarding date. AppStart drives the launch to
 * MainActivity, and the Feed tab is clicked until the post's text appears. The test waits for
 * ImpressionDao to hold the post's id, then runs UploadTrackingWorker by hand. It checks that
 * TrackingRoutes received one display impression and that the device copy is gone.
 */
package tracking

import android.view.View
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.userdata.UserRepository
import backend.BackendStore
import backend.LocalBackend
import backend.TrackingRoutes
import dao.ImpressionDao
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.items.UploadTrackingWorker
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A post the main screen's Feed tab shows counts as displayed: the impression is kept on the device, and the upload
 * work the tracker schedules sends it to the backend's items/tracking/bulk.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class ImpressionTrackerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun impressionsOfADisplayedItemReachTheBackend() {
        // Started before the post is seeded and before signUp, which calls this backend.
        LocalBackend.start()
        val post = synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            val author = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret").apply { fields["first_name"] = "Lea" }
            store.users[author.uuid] = author
            BackendStore.Post(store.newId(), author.uuid, "Our first walk outside", store.now()).also { store.posts[it.id] = it }
        }
        val app = RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("impressions-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-imp")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        GlobalContext.get().get<UserRepository>().setUser(session.user!!)
        AppPreferences.onboardingDate = System.currentTimeMillis()
        // awaitNextActivity gives the intent that the launch leads to, or null. Its component
        // class must be MainActivity.
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = AppStart.show(Robolectric.buildActivity(MainActivity::class.java, next).setup().get())

        // The member opens the Feed tab, which shows the post.
        main.findViewById<View>(R.id.feedTab).performClick()
        var shown = emptyList<String>()
        val shownBy = System.currentTimeMillis() + 15_000
        // Each pass shows the activity again and collects the text of its view tree, until the
        // post's text appears or 15 seconds pass.
        while (shown.none { it.contains("Our first walk outside") } && System.currentTimeMillis() < shownBy) {
            AppStart.show(main)
            shown = AppStart.printTree(main.window.decorView, print = false)
        }
        assertTrue(shown.toString(), shown.any { it.contains("Our first walk outside") })

        // The impression is kept on the device (Room refuses the main thread) ...
        val dao = GlobalContext.get().get<ImpressionDao>()
        // Each call runs getRecent on a fresh single-thread executor and blocks for its result. It
        // looks for the post's id among up to 50 rows.
        fun kept() = Executors.newSingleThreadExecutor().submit(Callable { dao.getRecent(50) }).get().any { it.uuid == post.id }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds, since the impression can be written after the
        // post is shown.
        while (!kept() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(kept())

        // ... and the upload work the tracker schedules (WorkManager runs none under the test host) sends it.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        // The worker parameters carry no input data and use single-thread executors, and their two
        // updaters return futures that never complete. doWork runs off the main thread and must
        // report success.
        assertEquals(ListenableWorker.Result.success(), Executors.newSingleThreadExecutor().submit(Callable { UploadTrackingWorker(app, params).doWork() }).get())
        val sent = TrackingRoutes.impressionsOf(post.id)
        // Exactly one impression reached the backend for this post. It is of kind display and
        // carries the signed-up user's uid.
        assertEquals(listOf("display"), sent.map { it["kind"].asString })
        assertEquals(session.user!!.uid, sent.single()["user_id"].asString)
        // Once the upload succeeds, the impression is no longer kept on the device.
        assertFalse(kept())
    }
}
