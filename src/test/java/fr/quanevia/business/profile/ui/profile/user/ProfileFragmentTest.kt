/*
 * Opens ProfileActivity for another member through a push's deep link, and for the signed-in
 * member through startMyProfile. For the other member it checks the name, the bio and the hidden
 * username, and that tapping the follow control records the follow on the backend. For the
 * signed-in member it checks that an edited bio is stored, and that the badges entry opens
 * BadgesActivity, which lists two categories once consent is given. started builds a plain host,
 * runs a start call and returns the intent it recorded, and opened builds the profile screen from
 * that intent.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import fr.quanevia.business.profile.ui.badges.BadgesActivity
import org.robolectric.annotation.GraphicsMode
import backend.LocalBackend
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.DeeplinkNavigationHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older profile screen a push's deep link opens: another member's profile, and the member's own. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class ProfileFragmentTest {
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    /**
     * Unlike the other screens' waits, this one does not lay views out; it only advances the
     * looper in 50 ms steps, for up to 10 seconds.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    /** A signed-in reader, from the app's start, which writes her older user row. */
    private fun reader(): String = OlderStart.signedIn("Lea").user!!.uid

    /** The intent a screen's `start` call sends from a plain activity. */
    private fun started(start: (FragmentActivity) -> Unit): Intent {
        // A fresh host for each call, so its queue of started intents holds only this call's.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(from)
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Builds and runs ProfileActivity through its full setup from the intent given.
     */
    private fun opened(intent: Intent): Activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()

    @Test
    fun herProfileWithoutUsernameShowsHerNameAndBioAndFollowingHerIsKeptByTheBackend() {
        val me = reader()
        val camille = OlderStart.member("Camille")
        // She set no username: the API gives none.
        synchronized(LocalBackend.store) { camille.fields["description"] = "Mum of twins"; camille.fields.remove("username") }

        val activity = opened(started { DeeplinkNavigationHelper.redirect(it, Uri.parse("quanevia://user/${camille.uuid}"), "notif") })
        val name = activity.findViewById<TextView>(R.id.firstname)
        assertTrue("her name is shown", until(activity) { name.text.toString() == "Camille" })
        val bio = activity.findViewById<BioLayout>(R.id.bio).bio
        assertEquals("Mum of twins", bio.text.toString())
        // The fragment manager is reached through a FragmentActivity, and single() requires
        // exactly one ProfileFragment.
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // With no username, the view is GONE rather than shown empty.
        assertEquals(android.view.View.GONE, fragment.username.visibility)
        // A further 100 ms of looper time lets the screen settle before visibility is checked.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
        assertShown(name, activity.findViewById<BioLayout>(R.id.bio), activity.findViewById(R.id.demandLayout))

        activity.findViewById<android.view.View>(R.id.demandLayout).performClick()
        // Collects every id whose followed set contains the other member's id, meaning her
        // followers.
        val followers = { synchronized(LocalBackend.store) { LocalBackend.store.follows.filterValues { camille.uuid in it }.keys.toList() } }
        until(activity) { followers().isNotEmpty() }
        // Exactly one follower is expected: the signed-in member.
        assertEquals(listOf(me), followers())
    }

    /** Her own profile keeps the bio she edits; its badges open the badges screen, which lists their categories once she agrees. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myProfileKeepsTheBioIEdit() {
        val me = reader()

        // As the older feed opens it (ItemActionHandler).
        val activity = opened(started { ProfileActivity.startMyProfile(it) })
        // The name arrives asynchronously, so it is polled below.
        val name = activity.findViewById<TextView>(R.id.firstname)
        assertTrue("my name is shown", until(activity) { name.text.toString() == "Lea" })
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
        AppStart.screenshot(activity.window.decorView, "profile_mine.png")
        // No city or age has been set, so their empty layouts are the ones expected to show.
        assertShown(name, activity.findViewById(R.id.picture_62f), activity.findViewById(R.id.bio), activity.findViewById(R.id.edit),
            activity.findViewById<CityLayout>(R.id.city).emptyCityLayout, activity.findViewById<AgeLayout>(R.id.age).emptyAgeLayout)
        activity.findViewById<android.view.View>(R.id.edit).performClick()
        // ButterKnife takes one click per frame: the next tap comes after it.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
        activity.findViewById<BioLayout>(R.id.bio).bioEdit.setText("Due in May")
        activity.findViewById<android.view.View>(R.id.save).performClick()

        // The !! throws if the signed-in member has no user row; a description that is not yet set
        // reads as null.
        val stored = { synchronized(LocalBackend.store) { LocalBackend.store.users[me]!!.fields["description"]?.toString() } }
        // Waits until a description is stored; the next line checks that it is the edited bio.
        until(activity) { stored() != null }
        assertEquals("Due in May", stored())

        // Runs every pending looper task before the badges tap.
        shadowOf(activity.mainLooper).idle()
        activity.findViewById<View>(R.id.badges_5f2).findViewById<View>(R.id.onEditClicked).performClick()
        // The badges screen among the screens started (the start's background work may have started another before).
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val opened = started.firstOrNull { it.component?.className == BadgesActivity::class.java.name }
        assertTrue("the badges screen opens: $started", opened != null)
        val badges = Robolectric.buildActivity(BadgesActivity::class.java, opened).setup().get()
        // She agrees to show her badges first.
        badges.findViewById<View>(R.id.rgpd_dialog_accept).performClick()
        val list = badges.findViewById<RecyclerView>(R.id.activity_badges)
        // Only children with a nonzero height count, and each row gives the text of its title.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.height > 0 }.map { it.findViewById<TextView>(R.id.title).text.toString() } }
        // Waits until exactly two rows have been laid out.
        until(badges) { rows().size == 2 }
        AppStart.screenshot(badges.window.decorView, "badges.png")
        // The categories are expected in this order.
        assertEquals(listOf("Family", "Pregnancy"), rows())
    }
}
