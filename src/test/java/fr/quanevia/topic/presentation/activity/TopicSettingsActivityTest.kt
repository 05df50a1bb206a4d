/*
 * A single test opens the topic settings screen from an intent built by ContentScreenSession. It
 * selects the second tab, taps the suggested "Baby" chip and then reads the in-memory LocalBackend
 * store until the session's user has a followed topic. Access to LocalBackend.store is wrapped in
 * synchronized, because the app's calls reach the store from other threads. The two helpers are a
 * tree search by type and a polling await.
 */
package fr.quanevia.topic.presentation.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.google.android.material.tabs.TabLayout
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import fr.quanevia.design.atoms.buttons.ButtonSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The feed settings' suggested topics: a topic tapped there is followed, and the backend holds it. */
@RunWith(RobolectricTestRunner::class)
class TopicSettingsActivityTest {
    /**
     * Clears the Koin graph after the test.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Collects every view of the type, depth first. A match is included, and its children are
     * searched as well.
     */
    private fun <T : View> under(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { under(g.getChildAt(it), type) } } ?: emptyList())

    /**
     * Returns the first non-null value, or null after 10 s. Each round advances the looper 20 ms
     * and sleeps 20 ms, and the callers' !! turns a timeout into a failure.
     */
    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var found = what()
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            found = what()
        }
        return found
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSuggestedTopicTappedIsFollowed() {
        val session = ContentScreenSession()
        // Reads the id of the topic named "Baby" under the store's lock. first() throws if no such
        // topic is seeded.
        val baby = synchronized(LocalBackend.store) { LocalBackend.store.topics.values.first { it.name == "Baby" }.id }
        val intent = session.started { TopicSettingsActivity.start(it, "feed_home", "feed settings") }
        val activity = Robolectric.buildActivity(TopicSettingsActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        // The second tab holds the topics suggested to her.
        under(root, TabLayout::class.java).single().getTabAt(1)!!.select()
        // The chip is the ButtonSubject with a "Baby" TextView somewhere beneath it. It is awaited
        // because the tab's content loads asynchronously.
        val chip = await {
            under(root, ButtonSubject::class.java).firstOrNull { c -> under(c, TextView::class.java).any { it.text.toString() == "Baby" } }
        }!!
        AppStart.screenshot(root, "topic-settings.png")
        assertShown(chip, activity.findViewById(R.id.searchBar), activity.findViewById(R.id.searchTabs), activity.findViewById(R.id.searchBackImage))
        chip.performClick()

        // takeIf maps an empty set to null, so await keeps polling until a topic is followed. The
        // list then must equal exactly [baby], meaning one followed topic.
        val followed = await { synchronized(LocalBackend.store) { LocalBackend.store.selectedTopics[session.user.uuid]?.takeIf { it.isNotEmpty() }?.toList() } }
        assertEquals(listOf(baby), followed)
    }
}
