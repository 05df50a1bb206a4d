package tracking

import android.app.Application
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.debug.ConfigRepository
import app.di.AppModules
import backend.BackendStore
import backend.LocalBackend
import backend.TrackingRoutes
import dao.ImpressionDao
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.items.UploadTrackingWorker
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A feed item shown then scrolled away: its impression is kept on the device, then uploaded to the backend. */
@RunWith(RobolectricTestRunner::class)
class ImpressionTrackerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun impressionsOfADisplayedItemReachTheBackend() {
        LocalBackend.start()
        val user = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        val token = synchronized(LocalBackend.store) {
            LocalBackend.store.users[user.uuid] = user
            LocalBackend.store.newSession(user)
        }
        AppPreferences.init(app)
        // androidx.startup's provider starts WorkManager on a device; Robolectric doesn't run it.
        // Once per JVM: another test of the run may have started it already.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyStarted: IllegalStateException) {
        }
        CurrentUser.setUid(user.uuid)
        CurrentUser.saveAuthToken(token)
        val debugFlagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module { single<ConfigRepository> { debugFlagsOff } })
        }
        val koin = GlobalContext.get()

        val item = TrackableDataEntity(id = "post-42", trackingType = "post", trackingFrom = "feed", createdAt = 1_700_000_000L)
        val tracker = koin.get<ImpressionTracker>()
        tracker.startImpression(item)
        tracker.markAllDisplayEnded()

        // The impression is stored on the device first ...
        val dao = koin.get<ImpressionDao>()
        val stored = { background { dao.getRecent(50) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (stored().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("post-42"), stored().map { it.uuid })

        // ... and the upload worker the tracker schedules sends it to items/tracking/bulk.
        assertEquals(ListenableWorker.Result.success(), background { UploadTrackingWorker(app, workerParameters()).doWork() })
        val sent = TrackingRoutes.impressionsOf("post-42")
        assertEquals(listOf("impression"), sent.map { it["kind"].asString })
        assertEquals(user.uuid, sent.single()["user_id"].asString)
        assertTrue(stored().isEmpty())
    }

    /** Room refuses the main thread, as WorkManager's worker threads are not. */
    private fun <T> background(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { work() }).get()

    private fun workerParameters() = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
        WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() },
    )
}
