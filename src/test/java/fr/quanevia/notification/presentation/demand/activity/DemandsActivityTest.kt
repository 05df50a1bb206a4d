/*
 * Opens the follow-requests screen on a demand seeded straight into the local backend and waits
 * for the asker's row. It checks the row's layout, taps accept, then checks both the screen's
 * label and the backend's state. until pumps the looper and lays the window out at a fixed size,
 * and shown finds a visible text, so together they drive each wait.
 */
package fr.quanevia.notification.presentation.demand.activity

import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import org.robolectric.annotation.GraphicsMode
import app.repository.UserRepository2
import backend.BackendStore
import backend.FollowRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A follow request, accepted from the requests screen: it shows as accepted and the asker follows the member. The
 * requests' list fills the screen under its header.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemandsActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the matching shown TextView, or null, so the caller can both assert on it and click
     * it.
     */
    private fun shown(activity: Activity, text: String) =
        views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * A measure spec that forces exactly px pixels.
     */
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /**
     * Up to 10 s of looper passes. Each pass sleeps 20 ms and lays the window out at 1080 by 1920;
     * the final check is returned rather than thrown.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        }
        return done()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun acceptingARequestMakesTheAskerAFollower() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille"; fields["username"] = "camille" }
        // The demand runs from the asker to the signed-in member, is stamped in seconds and starts
        // pending.
        val demand = FollowRoutes.Demand(UUID.randomUUID().toString(), camille.uuid, session.user.uuid, System.currentTimeMillis() / 1000)
        // The user and the demand go in together under the store's lock.
        synchronized(LocalBackend.store) {
            LocalBackend.store.users[camille.uuid] = camille
            FollowRoutes.demands[demand.id] = demand
        }

        // The member's own profile, as the app keeps it once signed in.
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        val activity = Robolectric.buildActivity(DemandsActivity::class.java).setup().get()
        assertTrue("Camille's request is listed", until(activity) { shown(activity, "Camille") != null })
        activity.window.decorView.requestLayout()
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "follow_requests.png")
        assertShown(shown(activity, "Camille")!!, shown(activity, activity.getString(R.string.demand_accept))!!, shown(activity, activity.getString(R.string.demand_refuse))!!)
        val screen = activity.window.decorView
        val list = activity.findViewById<RecyclerView>(ViewIds.endlessList)

        // Measured against the laid-out window: full width, more than half its height (over 960 of
        // 1920 px), and a first row with a height.
        assertTrue("the list fills the screen under the header", list.width == screen.width && list.height > screen.height / 2 && list.getChildAt(0).height > 0)
        shown(activity, activity.getString(R.string.demand_accept))!!.performClick()

        assertTrue("it shows as accepted", until(activity) { shown(activity, activity.getString(R.string.demand_accepted)) != null })
        // The backend updates this same demand object on another thread, so the status is polled
        // before it is asserted.
        until(activity) { demand.status != "pending" }
        assertEquals("accepted", demand.status)
        // Accepting makes the asker follow the member: her id is in the asker's follow set.
        assertTrue(synchronized(LocalBackend.store) { LocalBackend.store.follows[camille.uuid]?.contains(session.user.uuid) == true })
    }
}
