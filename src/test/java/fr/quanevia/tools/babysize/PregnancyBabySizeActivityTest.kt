package fr.quanevia.tools.babysize

import android.app.Activity
import android.widget.TextView
import app.resources.ViewIds
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.mybump.PregnancyMyBumpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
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
    }

    /** The my-bump link for month 3 selects the third of the nine month tabs. */
    @Test
    fun monthFromTheLinkIsSelected() {
        ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PregnancyMyBumpActivity.start(host, "deeplink", 3)
        // Not made visible: the screen's endless bubble animation would keep Robolectric's first draw busy.
        val activity = Robolectric.buildActivity(PregnancyMyBumpActivity::class.java, shadowOf(host).nextStartedActivity).create().start().resume().get()

        val tags = activity.findViewById<TagHorizontalListView>(ViewIds.tagListId).tags
        assertEquals(9, tags.size)
        assertEquals(2, tags.indexOfFirst { it.isSelected })
    }
}
