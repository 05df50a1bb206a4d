/*
 * Opens the main screen with a deep link and checks that it starts the timeline activity. The
 * timeline is then built from that started intent. The test reads each chip's texts to check the
 * week order, the first chip, the single selected week and the one-row layout. It also checks that
 * the feed container begins below the chip group and shows the backend post.
 */
package fr.quanevia.feed.presentation.maternitystatus.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendStore
import backend.LocalBackend
import com.google.android.material.chip.ChipGroup
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.feed.FeedScreens
import fr.quanevia.main.presentation.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The stage timeline, opened by its link on the member's week of pregnancy: the weeks in their order on one row,
 * hers selected, after the chip of the stage before (trying), and the posts of the stage's feed from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BridaTraTimelineActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTimelineOfTheStageListsItsWeeksAndShowsItsPosts() {
        val session = ContentScreenSession()
        val author = session.member("Ines")
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            val post = BackendStore.Post(store.newId(), author.uuid, "Kicks every evening at week 22", store.now())
            store.posts[post.id] = post
        }
        // The link's path names the pregnancy stage and week 22. The main screen starts another
        // activity instead of showing the link itself.
        val link = Intent(session.app, MainActivity::class.java).setData(Uri.parse("quanevia://maternity_stage/pregnancy/current_weeks/22"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and the timeline is built from it below.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BridaTraTimelineActivity::class.java.name, opened?.component?.className)
        val activity = Robolectric.buildActivity(BridaTraTimelineActivity::class.java, opened).setup().get()

        val shown = FeedScreens.awaitText(activity, "Kicks every evening at week 22")
        assertTrue(shown.toString(), shown.any { it.contains("Kicks every evening at week 22") })
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "stage_timeline.png")

        val chips = activity.findViewById<ChipGroup>(R.id.collapsing_profile_chip_group)
        // Pairs each chip with all the texts found in it, joined by spaces, so a label split over
        // several texts still reads as one.
        val labels = (0 until chips.childCount).map { chips.getChildAt(it) }.map { it to ComposeTexts.texts(it).joinToString(" ") }
        // Keeps the number after "Week " in each label. For example, "Week 22 of pregnancy" gives
        // 22, while the trying chip has no match and is dropped.
        val weeks = labels.mapNotNull { (_, text) -> Regex("Week (\\d+)").find(text)?.groupValues?.get(1)?.toInt() }
        // Only the first 39 week chips must read 1 to 39 in order; more week chips may follow.
        assertEquals((1..39).toList(), weeks.take(39))
        assertTrue(labels.first().second, labels.first().second.contains("trying", ignoreCase = true))
        // Exactly one chip may be selected, and it must be her week.
        val selected = labels.filter { (chip, _) -> chip.isSelected }.map { it.second }
        assertEquals(listOf("Week 22 of pregnancy"), selected)
        // One row: every chip on the row's line, laid out.
        assertTrue(labels.all { (chip, _) -> chip.top == chips.getChildAt(0).top && chip.width > 0 && chip.height > 0 })
        val feed = activity.findViewById<View>(R.id.collapsing_profile_fragment_container)
        // Window y of a view's top. Window coordinates are used because the feed and the chips
        // have different parents, so their local tops can't be compared.
        fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // The feed must start at or below the chip group's bottom edge and must have a height.
        assertTrue("${y(feed)} < ${y(chips) + chips.height}", y(feed) >= y(chips) + chips.height && feed.height > 0)
    }
}
