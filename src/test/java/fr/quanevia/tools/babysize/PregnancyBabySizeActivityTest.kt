package fr.quanevia.tools.babysize

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.mybump.PregnancyMyBumpActivity
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PregnancyBabySizeActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** The baby-size link for week 12 selects the twelfth week tab (index 11) and shows that entry's fruit. */
    @Test
    fun weekFromTheLinkShowsItsFruit() {
        val app = ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PregnancyBabySizeActivity.start(host, "deeplink", 12)
        val activity = Robolectric.buildActivity(PregnancyBabySizeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val tags = activity.findViewById<TagHorizontalListView>(ViewIds.tag_list).tags
        assertEquals(11, tags.indexOfFirst { it.isSelected })
        val selected = tags[11].identifier as PregnancyWeekInfo
        val fruit = activity.findViewById<TextView>(ViewIds.info_text).text.toString()
        assertEquals(app.getString(app.resources.getIdentifier(selected.fruitNameResIdName, "string", app.packageName)), fruit)
        // The week's fruit, length and weight laid out under the week tabs and the picture carousel.
        AppStart.screenshot(AppStart.show(activity).window.decorView, "baby_size.png")
        assertShown(*intArrayOf(ViewIds.tag_list, ViewIds.items_recycler, ViewIds.info_text, ViewIds.details_caption, ViewIds.extra_subtitle)
            .map { activity.findViewById<android.view.View>(it) }.toTypedArray())
    }

    /**
     * The my-bump link for month 3 selects the third of the nine month tabs; opened without a month, the screen
     * selects her own month (the fifth, at 20 weeks and 3 days), as the backend counts it for her unborn baby.
     */
    @Test
    fun monthFromTheLinkOrHersIsSelected() {
        ContentScreenSession()
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(20 * 7 + 3).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The screen's bubble animation never ends: its frames wait for the clock, which AppStart.show moves on.
        ShadowChoreographer.setPaused(true)
        fun open(month: Int?): Activity {
            PregnancyMyBumpActivity.start(host, "deeplink", month)
            return AppStart.show(Robolectric.buildActivity(PregnancyMyBumpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get())
        }
        fun selected(activity: Activity) = activity.findViewById<TagHorizontalListView>(ViewIds.tagListId).tags.let { tags ->
            listOf(tags.size, tags.indexOfFirst { it.isSelected })
        }
        val fromLink = open(3)
        val hers = open(null)
        assertEquals(listOf(listOf(9, 2), listOf(9, 4)), listOf(selected(fromLink), selected(hers)))
        // Her month's page shows its picture.
        val page = hers.findViewById<RecyclerView>(ViewIds.itemListId).layoutManager!!.findViewByPosition(4)!!.findViewById<ImageView>(ViewIds.cardImage)
        assertShown(page)
        assertNotNull(page.drawable)
        AppStart.screenshot(hers.window.decorView, "my_bump.png")
    }
}
