package fr.quanevia.story.presentation.dialog

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.story.presentation.model.StoryParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The story deep link's dialog: it shows the first story's page from the backend, pages to the next, and closes past the last. */
@RunWith(RobolectricTestRunner::class)
class StoryBottomDialogTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun storiesPageThroughTheirPagesAndCloseAfterTheLast() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = StoryParams(listOf(StoryParams.Story("s-1", null), StoryParams.Story("s-2", null)), "deeplink")
        StoryBottomDialog.show(activity.supportFragmentManager, params)
        shadowOf(activity.mainLooper).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("StoryBottomDialog") as StoryBottomDialog
        val pager = dialog.requireView() as ViewPager2
        fun shownUrl(): String? {
            val list = pager.getChildAt(0) as RecyclerView
            val holder = list.findViewHolderForAdapterPosition(pager.currentItem) ?: return null
            return shadowOf(holder.itemView as WebView).lastLoadedUrl
        }
        val credentials = "user_id=${session.user.uuid}&auth_token=${session.token}"
        assertEquals("${session.origin}/#/stories/s-1?$credentials&darkmode=false", shownUrl())

        pager.setCurrentItem(2, false)
        shadowOf(activity.mainLooper).idle()
        assertEquals("${session.origin}/#/stories/s-2?$credentials&darkmode=false", shownUrl())

        pager.setCurrentItem(3, false)
        shadowOf(activity.mainLooper).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("StoryBottomDialog"))
    }
}
