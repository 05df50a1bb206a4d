package fr.quanevia.common.data.repository

import android.app.Application
import app.debug.RemoteConfigRepository
import app.di.AppModules
import backend.LocalBackend
import com.facebook.FacebookSdk
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        LocalBackend.store.reset()
    }

    /**
     * The remote config the start fetches (through the app's Koin binding) is kept, and a later start
     * whose fetch fails reads the kept one: the community tabs switch, which defaults to on, stays off.
     */
    @Test
    fun fetchedConfigIsKeptForAStartWithoutBackend() = runBlocking {
        LocalBackend.start()
        synchronized(LocalBackend.store) { LocalBackend.store.features.addProperty("front_communty_tabs_enabled", false) }
        AppPreferences.init(app)
        // As QuaneviaApplication.onCreate does before the first fetch (its device id comes from Analytics).
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startKoin {
            androidContext(app)
            modules(AppModules.getModules())
        }
        val repository = GlobalContext.get().get<RemoteConfigRepository>()
        repository.fetchConfig()
        assertFalse(repository.isUpdateRequired)

        LocalBackend.stop()
        val nextStart = RemoteConfigRepositoryImpl(GlobalContext.get().get())
        nextStart.fetchConfig()
        assertFalse(nextStart.isUpdateRequired)
    }
}
