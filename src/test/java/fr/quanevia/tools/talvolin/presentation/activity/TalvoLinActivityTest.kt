/*
 * Robolectric tests drive the food guide from its introduction screen, through the category and
 * food lists, to a food's bottom sheet, whose tag button starts FeedTopicActivity with a Topic
 * extra. Each test starts the Koin graph with trackers and loads the foods on the IO dispatcher
 * before the activity is built, so the lists have data when they bind. Waiting mixes idling the
 * main looper with real sleeps so work on other threads can post its results. stopKoin in tearDown
 * clears the graph between the two tests.
 */
package fr.quanevia.tools.talvolin.presentation.activity

import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.pregnancy.TalvoLinRepository
import app.resources.ViewIds
import app.talvolin.ui.TalvoLinAdapter
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.models.items.Topic
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.talvolin.presentation.fragment.FoodDetailBottomDialog
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * NATIVE graphics mode draws views for real, which the screenshots need. The en-rUS qualifier
 * fixes the locale so the English resources and strings are used.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rUS")
class TalvoLinActivityTest {

    /**
     * Leaves the global Koin context empty, so the next test's startWithTrackers begins on a fresh
     * graph.
     */
    @After
    fun tearDown() = stopKoin()

    /** Food guide: a food's risk opens the feed topic the app derives for that risk (the English table of uuid.UuidTable). */
    @Test
    fun aFoodsRiskOpensItsFeedTopic() {
        ToolsKoin.startWithTrackers()
        // runBlocking holds the test thread until the foods are loaded, before the activity
        // exists.
        runBlocking(Dispatchers.IO) { ToolsKoin.get<TalvoLinRepository>().loadFoods() }
        // setup() takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(TalvoLinActivity::class.java).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // Advances the looper's clock by 500 ms and runs every post due within that window.
        looper.idleFor(Duration.ofMillis(500))

        // Polls for up to 5 s: it runs 50 ms of looper time, then sleeps 20 ms of real time so
        // background threads can post. It returns quietly on timeout, and the next getChildAt then
        // fails on its own.
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 5_000
            while (!done() && System.currentTimeMillis() < deadline) {
                looper.idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
        // The guide opens on its introduction over the list: she taps through it to the foods.
        activity.findViewById<android.view.View>(ViewIds.titleScreenPrimaryButton).run { assertShown(activity.findViewById(ViewIds.titleScreenHeader), this); performClick() }
        // Runs the work the click posted, so the category list is attached before it is looked up.
        looper.idle()
        // The grid's all-foods header lists every food by name: Comte (risk code 2) first.
        val categories = activity.findViewById<RecyclerView>(ViewIds.search_recycler)
        waitFor { categories.childCount > 0 }
        categories.getChildAt(0).performClick()
        val foods = activity.findViewById<RecyclerView>(ViewIds.results_recycler)
        waitFor { foods.childCount > 0 }
        AppStart.screenshot(activity.window.decorView, "food_guide.png")
        assertRows(foods, 2)
        foods.getChildAt(0).performClick()
        looper.idle()
        // The sheet is found by the tag equal to its class name. The cast throws if no fragment
        // carries that tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag(FoodDetailBottomDialog::class.java.name) as FoodDetailBottomDialog
        AppStart.show(activity)
        // A dialog draws in its own window, so the sheet is captured from that window's decor
        // view, not the activity's.
        val sheet = dialog.requireDialog().window!!.decorView
        AppStart.screenshot(sheet, "food_sheet.png")
        assertShown(*listOf(ViewIds.bodyText, ViewIds.titleText, ViewIds.countText, ViewIds.dateText, ViewIds.labelText, ViewIds.tagButton)
            .map { sheet.findViewById<android.view.View>(it) }.toTypedArray())
        dialog.requireDialog().findViewById<android.view.View>(ViewIds.tagButton).performClick()

        // nextStartedActivity removes the recorded intent from the shadow's queue, so it can be
        // read only once.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FeedTopicActivity::class.java.name, next.component?.className)
        // getParcelableExtra(String) is deprecated since API 33. The suppression covers the
        // statement below.
        @Suppress("DEPRECATION")
        assertEquals("72da4f94-ed84-11ec-a13e-9e19babe88e0", (next.getParcelableExtra<Topic>("Topic"))!!.uuid)
    }

    /** Food guide: the raw-fish risk (code 4) opens its feed topic by a well-formed uuid of the English table. */
    @Test
    fun theRawFishRiskOpensATopicByAWellFormedUuid() {
        ToolsKoin.startWithTrackers()
        runBlocking(Dispatchers.IO) { ToolsKoin.get<TalvoLinRepository>().loadFoods() }
        val activity = Robolectric.buildActivity(TalvoLinActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(500))

        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 5_000
            while (!done() && System.currentTimeMillis() < deadline) {
                looper.idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
        activity.findViewById<android.view.View>(ViewIds.titleScreenPrimaryButton).performClick()
        looper.idle()
        val categories = activity.findViewById<RecyclerView>(ViewIds.search_recycler)
        waitFor { categories.childCount > 0 }
        categories.getChildAt(0).performClick()
        val foods = activity.findViewById<RecyclerView>(ViewIds.results_recycler)
        waitFor { foods.childCount > 0 }
        // The position in the adapter's snapshot is used as a child index. This holds only while
        // the list shows rows from the first one and that row is laid out. If no item has riskId
        // 4, the index is -1 and getChildAt returns null.
        val rawFish = (foods.adapter as TalvoLinAdapter).snapshot().indexOfFirst { it?.riskId == 4 }
        foods.getChildAt(rawFish).performClick()
        looper.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(FoodDetailBottomDialog::class.java.name) as FoodDetailBottomDialog
        dialog.requireDialog().findViewById<android.view.View>(ViewIds.tagButton).performClick()

        @Suppress("DEPRECATION")
        val uuid = shadowOf(activity).nextStartedActivity.getParcelableExtra<Topic>("Topic")!!.uuid
        // UUID.fromString throws on a malformed string, and toString renders the canonical
        // lowercase 8-4-4-4-12 form. Equality therefore holds only when the extra is already in
        // that form.
        assertEquals(uuid, UUID.fromString(uuid).toString())
    }
}
