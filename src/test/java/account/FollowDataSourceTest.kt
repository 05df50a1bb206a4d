/*
 * Signs a member in against the local backend, starts the app's Koin graph, follows a second
 * member through the injected FollowDataSource, then reads that member's first page of followers
 * back. Both users and a session are written straight into the backend store, and the uid and
 * token are saved as the current user before Koin starts. The finally block removes the users and
 * the follower's follows from the shared store, and tearDown stops Koin and the backend after each
 * test.
 */
package account

import android.app.Application
import app.di.AppModules
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.common.model.Resource
import fr.quanevia.models.UserFollow
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.util.UUID
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Follows through the app's Koin graph and network stack: a member followed has the follower in her list. */
@RunWith(RobolectricTestRunner::class)
class FollowDataSourceTest {
    /**
     * The Robolectric application, used both for the preferences and as Koin's Android context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin's context is global, and startKoin fails if one is already running, so it is
        // stopped after every test.
        stopKoin()
        LocalBackend.stop()
    }

    @Test
    fun aFollowedMemberHasTheFollowerInHerList() {
        AppPreferences.init(app)
        LocalBackend.start()
        val store = LocalBackend.store
        val me = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret").apply { fields["first_name"] = "Lea" }
        val her = BackendStore.User(UUID.randomUUID().toString(), "zoe@example.fr", "secret").apply { fields["first_name"] = "Zoe" }
        // The store is shared with the running backend, so both users and the session are added
        // while holding its lock; the block's value is newSession's token.
        val token = synchronized(store) {
            store.users[me.uuid] = me
            store.users[her.uuid] = her
            store.newSession(me)
        }
        // The current user is saved before the graph is built.
        CurrentUser.saveUid(me.uuid)
        CurrentUser.saveAuthToken(token)
        startKoin {
            androidContext(app)
            modules(AppModules.getModules())
        }
        try {
            val follows = GlobalContext.get().get<FollowDataSource>()
            // last() suspends until the flow completes and returns only its final emission.
            val followed = runBlocking { follows.setFollowing(her.uuid, true).last() }
            // A failure is rethrown with its cause, so the report shows why the call failed.
            if (followed is Resource.Failure) throw AssertionError("the follow failed", followed.throwable)

            val page = runBlocking { follows.loadFollowers(her.uuid, 1).last() }
            if (page is Resource.Failure) throw AssertionError("her followers did not load", page.throwable)
            // Exactly one follower is expected: the signed-in member.
            assertEquals(listOf(me.uuid), (page as Resource.Success<ArrayList<UserFollow>>).data!!.map { it.id })
        } finally {
            // Runs even when an assertion fails, so later tests do not see these users.
            synchronized(store) {
                store.follows.remove(me.uuid)
                store.users.remove(me.uuid)
                store.users.remove(her.uuid)
            }
        }
    }
}
